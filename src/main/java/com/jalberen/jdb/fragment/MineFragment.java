/*
 * Shows the user's own page: a header with the stored real name and account, a VIP badge with its
 * due date, and a three-column grid of menu entries that open other screens. initView builds the
 * grid and its adapter, and initListener attaches an item listener to that adapter, so initView
 * must run before initListener. VIP status is requested from a login controller when the activity
 * is created and again whenever the fragment becomes visible. The answer arrives through
 * mineCallback, which shows or hides the badge views. Clicks on the three header views go through
 * onClick.
 */
package com.jalberen.jdb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.DeviceManageActivity;
import com.jalberen.jdb.activity.MineInfoActivity;
import com.jalberen.jdb.activity.ModifyPhoneActivity;
import com.jalberen.jdb.activity.NoticeListActivity;
import com.jalberen.jdb.activity.SettingActivity;
import com.jalberen.jdb.activity.SettleAccountActivity;
import com.jalberen.jdb.activity.VipServerActivity;
import com.jalberen.jdb.adapter.MineListAdapter;
import com.jalberen.jdb.base.BaseFragment;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.entity.ItemModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.Utils;

import java.util.ArrayList;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private static String Tag = MineFragment.class.getSimpleName();
    /**
     * Positions in mineList, in the order initListView adds the entries; if that order changes,
     * these values must change with it, or grid taps will open the wrong screen.
     */
    private final int DEVICE_MANAGER = 0;
    private final int BALANCE_ACCOUNT = 1;
    private final int MODIFY_NO = 2;
    private final int NOTICE = 3;
    private final int HELP = 4;
    private final int COMPLETE_INFO = 5;
    private final int VIP_SERVER = 6;

    @BindView(R.id.rv_mine)
    RecyclerView rvMine;
    @BindView(R.id.tv_mine_realname)
    TextView tvMineRealname;
    @BindView(R.id.tv_mine_account)
    TextView tvMineAccount;
    @BindView(R.id.iv_mine_icon)
    ImageView ivMineIcon;
    @BindView(R.id.iv_mine_vip)
    ImageView ivMineVip;
    @BindView(R.id.tv_vip_due)
    TextView tvMineVipDue;
    @BindView(R.id.rl_mine_user)
    RelativeLayout rlMineUser;
    private ArrayList<ItemModel> mineList;
    private MineListAdapter mAdapter;

    public static Fragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the controller for VIP status; the answer comes back through mineCallback, which
        // updates the badge views.
        new LoginControllerImpl(getContext(), mineCallback, null).isVip();
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.fragment_mine;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Colours the host activity's status bar before the base class inflates the layout.
        StatusBarCompat.setStatusBarColor(getActivity(),ContextCompat.getColor(mContext, R.color.home_top_start),true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment does not run onActivityCreated again, so VIP status is
        // requested again here to keep the badge current each time the page is shown.
        if (!hidden) {
            new LoginControllerImpl(getContext(), mineCallback, null).isVip();
        }
    }


    @Override
    @OnClick(value = {R.id.iv_mine_message, R.id.iv_mine_setting, R.id.ll_mine_info})
    public void onClick(View v) {
        // Only the three header views listed in @OnClick reach this method; any other id falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.iv_mine_setting:
                NavigationUtils.getInstance().jumpTo(SettingActivity.class, null, false);
                break;
            case R.id.iv_mine_message:
                NavigationUtils.getInstance().jumpTo(NoticeListActivity.class);
                break;
            case R.id.ll_mine_info:
                NavigationUtils.getInstance().jumpTo(MineInfoActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String des = ((ItemModel) adapter.getData().get(position)).getmTitle();
            // placeholder cells that pad the grid have no title
            if (TextUtils.isEmpty(des)) return;
            // The switch uses the adapter position, not the title, so it depends on the constants
            // matching the order in initListView. Padding cells are filtered out above, and a
            // position past VIP_SERVER matches no case.
            switch (position) {
                case DEVICE_MANAGER:
                    NavigationUtils.getInstance().jumpTo(DeviceManageActivity.class, null, false);
                    break;
                case BALANCE_ACCOUNT:
                    NavigationUtils.getInstance().jumpTo(SettleAccountActivity.class);
                    break;
                case MODIFY_NO:
                    // Changing the phone number is gated by Utils.checkRealInfo; when it returns
                    // false, the tap ends here and no confirmation dialog appears.
                    if (!Utils.checkRealInfo()) return;
                    // Only the confirm callback navigates to ModifyPhoneActivity; onCancel does
                    // nothing.
                    DialogUtils.getBorderRadiusDialog(getContext(), "提示", getString(R.string.modify_phone_hint_before), "取消", "确认", new DialogUtils.DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            NavigationUtils.getInstance().jumpTo(ModifyPhoneActivity.class);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    break;
                case NOTICE:
                    NavigationUtils.getInstance().jumpTo(NoticeListActivity.class);
                    break;
                case HELP:
                    NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), com.jalberen.jdb.utils.ServerUrl.app_help);
                    break;
                case COMPLETE_INFO:
                    // The merchant page URL goes through Utils.constructWebUrl before it is
                    // loaded, unlike the help URL above, which is passed as it is.
                    NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.merchant), Utils.constructWebUrl(com.jalberen.jdb.utils.ServerUrl.complete_info_page));
                    break;
                case VIP_SERVER:
                    NavigationUtils.getInstance().jumpTo(VipServerActivity.class);
                    break;
            }

        });

    }

    @Override
    public void initView(View rootView) {
        initListView();
        // The header values are read from SPManager under the keys real_name and username, so they
        // show whatever was last stored there rather than a fresh server response.
        tvMineRealname.setText(Utils.hideRealName(SPManager.getString("real_name")));
        tvMineAccount.setText(Utils.phoneNumber(SPManager.getString("username")));
    }

    private void initListView() {
        mineList = new ArrayList<>();
        mineList.add(new ItemModel(R.mipmap.icon_device_manager, getString(R.string.home_device_management)));
        mineList.add(new ItemModel(R.mipmap.icon_settle_account, getString(R.string.home_settle_account)));
        mineList.add(new ItemModel(R.mipmap.icon_modify_phone_no, getString(R.string.setting_modify_phone)));
        mineList.add(new ItemModel(R.mipmap.icon_notice_center, getString(R.string.title_notice)));
        mineList.add(new ItemModel(R.mipmap.icon_help_center, getString(R.string.home_help)));
        mineList.add(new ItemModel(R.mipmap.complete_info, getString(R.string.complete_info)));
        mineList.add(new ItemModel(R.mipmap.icon_vip, getString(R.string.vip_server)));
        //3列
        int remainder = mineList.size() % SPAN_COUNT;
        // Pads the list with blank items so the last grid row is full. Seven entries with
        // SPAN_COUNT 3 leave a remainder of 1, so diff is 2 and two ItemModel(0, "") cells are
        // added, giving nine. A list whose size divides by 3 gets no padding.
        if (remainder > 0) {
            int diff = SPAN_COUNT - remainder;
            for (int i = 0; i < diff; i++) {
                mineList.add(new ItemModel(0, ""));
            }
        }
        // A vertical grid with SPAN_COUNT columns, which matches the padding calculation above.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, SPAN_COUNT);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMine.setLayoutManager(gridLayoutManager);
        // mAdapter is created only here, and initListener dereferences it.
        mAdapter = new MineListAdapter(mineList);
        rvMine.setAdapter(mAdapter);
    }

    /**
     * The column count shared by the padding calculation and the grid layout manager.
     */
    public static final int SPAN_COUNT = 3;

    private ILoginController.LoginCallBack mineCallback = new ILoginController.LoginCallBack() {
        @Override
        public void onIsVip(ResponseModel.IsVip vip) {
            // Only an isvip value of exactly "1" shows the badge and the due-date text; any other
            // string hides both views.
            if (vip.getIsvip().equals("1")) {
                ivMineVip.setVisibility(View.VISIBLE);
                tvMineVipDue.setVisibility(View.VISIBLE);
                tvMineVipDue.setText("服务到期日：" + vip.getEndTime());
            } else {
                ivMineVip.setVisibility(View.GONE);
                tvMineVipDue.setVisibility(View.GONE);
            }
        }

        // Errors are ignored, so the badge views keep whatever visibility they had before.
        @Override
        public void onError(String msg) {

        }

    };

}
