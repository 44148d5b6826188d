/*
 * Hosts the app's three main tabs (home, query, mine) under a bottom navigation bar, and on start
 * requests data that is saved in SPManager. initParms reads the login type from the launch bundle.
 * initData requests the POS list and the real-name info, plus the default settlement card when
 * none is recorded, and a version check only for login type "4". initViews builds the tab bar and
 * fragments, shows the first fragment and may show a declaration dialog. Tab switches hide the old
 * fragment, show or add the new one and recolour the status bar.
 */
package com.jalberen.jdb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.githang.statusbar.StatusBarCompat;
import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.CheckUpdateController;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.IBankCardController;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.impl.BankCardController;
import com.jalberen.jdb.controller.impl.CheckUpdateControllerImpl;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.fragment.HomePageFragment;
import com.jalberen.jdb.fragment.MineFragment;
import com.jalberen.jdb.fragment.QueryFragment;
import com.jalberen.jdb.utils.APPUpgradeUtil;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {

    @BindView(R.id.navigate_main)
    BottomNavigationBar mNavigateBar;
    @BindView(R.id.fl_container_main)
    FrameLayout mContainerFl;
    /**
     * Value of "register_result_type" from the launch bundle, or an empty string when the key is
     * missing; it stays null if no bundle was passed.
     */
    private String loginType;

    /**
     * One fragment per tab, with the index matching the tab position (0 home, 1 query, 2 mine).
     * Created once in initViews.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void initParms(Bundle parms, Bundle saveInstance) {
        if (null != parms) {
            loginType = parms.getString("register_result_type", "");
        }
    }

    @Override
    protected void initData() {
        getPosList();
        getRealInfo();
        getDefaultSettleCard();
        // The update check runs only for this login type; any other value, null included, skips
        // it.
        if ("4".equals(loginType)) {
            checkUpdate();
        }
    }

    @Override
    protected void initViews() {
        mNavigateBar.setMode(BottomNavigationBar.MODE_FIXED);
        mNavigateBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // Item order sets the tab positions, which must match the fragment order from
        // getFragments.
        mNavigateBar.addItem(new BottomNavigationItem(R.drawable.home_selector, "首页").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.query_selector, "查询").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.mine_selector, "我的").setActiveColorResource(R.color.colorPrimary))
                .setFirstSelectedPosition(0)
                .initialise();
        fragments = getFragments();
        // The home fragment goes in with replace here; later tab switches use add, show and hide
        // on the same container.
        setDefaultFragment();
        mNavigateBar.setTabSelectedListener(this);
        // The declaration dialog appears only when a token is stored and "show_warning" has not
        // been set to true.
        if (!TextUtils.isEmpty(SPManager.getString("TOKEN_ID")) && !SPManager.getBoolean("show_warning", false)) {
            DialogUtils.showDeclareTipInfo(mContext);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Saves the real name and ID card number to preferences; errors are ignored.
     */
    private ILoginController.LoginCallBack logCallback = new ILoginController.LoginCallBack() {
        @Override
        public void onRealInfo(ResponseModel.RealName realNameInfo) {
            SPManager.commitString("real_name", realNameInfo.getName());
            SPManager.commitString("idcard_no", realNameInfo.getIdcardno());
        }

        @Override
        public void onError(String message) {

        }
    };

    private IBankCardController.BankCardCallback bankCardCallback = new IBankCardController.BankCardCallback() {
        @Override
        public void onGetDefaultSettleCard(ResponseModel.GetDefaultSettleCard body) {
            // Records whether the server returned a default settlement card; once true,
            // getDefaultSettleCard no longer sends the request.
            if (body.getData() != null ) {
                SPManager.commitBoolean("HAS_DEFAULT_SETTLE_CARD", true);
            }else {
                SPManager.commitBoolean("HAS_DEFAULT_SETTLE_CARD", false);
            }
        }

        @Override
        public void onError(String message) {

        }
    };
    private DeviceController deviceController;
    private void getPosList() {
        deviceController = new DeviceControllerImpl(this, deviceCallback);
        deviceController.getPosList();
    }
    private void getRealInfo() {
        logController = new LoginControllerImpl(this,logCallback,null);
        logController.getRealInfo();
    }
    private void getDefaultSettleCard() {
        // The request is sent only while the flag is false or unset.
        if (!SPManager.getBoolean("HAS_DEFAULT_SETTLE_CARD", false)){
            bankCardController = new BankCardController(this, bankCardCallback);
            bankCardController.getDefaultSettleCard();
        }
    }

    private LoginControllerImpl logController;
    private BankCardController bankCardController;
    private CheckUpdateController checkUpdateController;

    /**
     * Chooses the dialog from IS_UPGRADE: "F" shows one with a cancel button and "M" one with null
     * cancel text. Any other value shows nothing.
     */
    private CheckUpdateController.CheckUpdateCallback updateCallback = new CheckUpdateController.CheckUpdateCallback() {
        @Override
        public void onUpdate(ResponseModel.CheckUpdate.VersionBean versionBean) {
            if ("F".equals(versionBean.getIS_UPGRADE())) {
                DialogUtils.getBorderRadiusDialog(mContext,
                        Utils.getResourceString(mContext, R.string.dialog_title_text),
                        Utils.getResourceString(mContext, R.string.dialog_upgrade_force),
                        Utils.getResourceString(mContext, R.string.dialog_button_cancle),
                        Utils.getResourceString(mContext, R.string.dialog_upgrade_confirm),
                        new DialogUtils.DialogCallBack() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // appUpgradeUtil is created on the first confirm only, so later
                                // confirms in this activity start no new download dialog.
                                if (appUpgradeUtil == null) {
                                    appUpgradeUtil = new APPUpgradeUtil(mContext);
                                    appUpgradeUtil.showDownloadDialog(versionBean.getURL());
                                }
                            }
                        });
            } else if ("M".equals(versionBean.getIS_UPGRADE())) {
                DialogUtils.getBorderRadiusDialog(mContext,
                        Utils.getResourceString(mContext, R.string.dialog_title_text),
                        Utils.getResourceString(mContext, R.string.dialog_upgrade_force),
                        null,
                        Utils.getResourceString(mContext, R.string.dialog_upgrade_confirm),
                        new DialogUtils.DialogCallBack() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                if (appUpgradeUtil == null) {
                                    appUpgradeUtil = new APPUpgradeUtil(mContext);
                                    appUpgradeUtil.showDownloadDialog(versionBean.getURL());
                                }
                            }
                        });
            }
        }

        @Override
        public void onNoUpdate() {
            LogUtils.d("无需更新");
        }

        @Override
        public void onError(String message) {
            // Version-check errors are shown to the user as a toast.
            ToastUtils.showCustomToast(mContext, message);
        }
    };
    private APPUpgradeUtil appUpgradeUtil;

    /**
     * 检查更新
     */
    private void checkUpdate() {
        checkUpdateController = new CheckUpdateControllerImpl(mContext, updateCallback);
        checkUpdateController.checkVersion();
    }
    private DeviceController.DeviceBindCallback deviceCallback = new DeviceController.DeviceBindCallback() {
        @Override
        public void onError(String message) {

        }

        @Override
        public void onGetPosList(ResponseModel.PosList postList) {

        }

    };
    /*加载首页*/
    private void setDefaultFragment() {
        // replace empties the container and adds the home fragment; plain commit requires that the
        // activity state has not been saved yet.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_container_main, fragments.get(0));
        transaction.commit();
    }

    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Each fragment is created once here and reused; the order must match the tab items in
        // initViews.
        fragmentList.add(HomePageFragment.newInstance());
        fragmentList.add(QueryFragment.newInstance());
        fragmentList.add(MineFragment.newInstance());
        return fragmentList;
    }

    @Override
    public void onTabSelected(int position) {
        // Positions beyond the list are ignored. A fragment that is already added is shown rather
        // than added again, so it keeps its state. commitAllowingStateLoss lets the switch proceed
        // even after state was saved.
        if (null != fragments && position < fragments.size()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fragments.get(position);
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(R.id.fl_container_main, fragment);
            }
            ft.commitAllowingStateLoss();
            // The home tab gets a white status bar and the other two get home_top_start. The final
            // true asks for dark status-bar text.
            switch (position) {
                //状态栏字体改成黑色
                case 0:
                    StatusBarCompat.setStatusBarColor(Objects.requireNonNull((Activity) mContext), ContextCompat.getColor(mContext, R.color.white), true);
                    break;
                case 1:
                    StatusBarCompat.setStatusBarColor(Objects.requireNonNull((Activity) mContext), ContextCompat.getColor(mContext, R.color.home_top_start), true);
                    break;
                case 2:
                    StatusBarCompat.setStatusBarColor(Objects.requireNonNull((Activity) mContext), ContextCompat.getColor(mContext, R.color.home_top_start), true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {
        // The leaving fragment is hidden, not removed, so onTabSelected can show it again later.
        if (null != fragments && position < fragments.size()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = fragments.get(position);
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_main;
    }

}
