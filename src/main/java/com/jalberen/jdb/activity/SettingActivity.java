/*
 * Settings screen that shows the app version and links to password change, phone change, notices,
 * help and logout. initData builds a login controller with a callback, and onClick dispatches each
 * bound view by its id. Both outcomes of the logout request lead to exitApp.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.utils.AppUtils;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.Utils;

/**
 * 设置页面，含退出登录
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    private LoginControllerImpl logController;
    /**
     * Success and failure are handled alike: exitApp runs either way, so the user leaves the app
     * even when the logout call reports an error.
     */
    private ILoginController.LoginCallBack logCallback = new ILoginController.LoginCallBack() {
        @Override
        public void onLogout() {
            exitApp();
        }

        @Override
        public void onError(String message) {
            exitApp();
        }
    };

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        setRelogin(false);
        // Created here because the exit button's click calls logout on this controller.
        logController = new LoginControllerImpl(SettingActivity.this,logCallback,null);
    }

    @Override
    protected void initViews() {
        // The version text comes from AppUtils when the views are set up, not from a layout
        // resource.
        tvSettingVersion.setText("当前版本：" + AppUtils.getAppVersion());
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.title_setting);
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_setting_modify_pwd, R.id.tv_setting_modify_phone, R.id.tv_setting_notice, R.id.tv_setting_help, R.id.btn_setting_exit})
    @Override
    public void onClick(View view) {
        // The base class handles every click first, before the id switch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_setting_modify_pwd:
                NavigationUtils.getInstance().jumpTo(ModifyPwdActivity.class);
                break;
            case R.id.tv_setting_modify_phone:
                // Phone change is offered only when Utils.checkRealInfo() returns true. The jump
                // happens only if the user confirms the dialog; cancel does nothing.
                if (Utils.checkRealInfo()) {
                    DialogUtils.getBorderRadiusDialog(this, "提示", getString(R.string.modify_phone_hint_before), "取消", "确认", new DialogUtils.DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            NavigationUtils.getInstance().jumpTo(ModifyPhoneActivity.class);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            case R.id.tv_setting_notice:
                NavigationUtils.getInstance().jumpTo(NoticeListActivity.class);
                break;
            case R.id.btn_setting_exit:
                logController.logout();
                break;
            case R.id.tv_setting_help:
                // Help opens as a web page at ServerUrl.app_help, titled with the help_center
                // string.
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), com.jalberen.jdb.utils.ServerUrl.app_help);
                break;
            default:break;
        }

    }

}
