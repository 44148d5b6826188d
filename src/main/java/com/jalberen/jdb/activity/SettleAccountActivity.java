/*
 * Settlement account screen that lists the bound bank cards and lets the user set a default card,
 * unbind a card or add one. Requests go through a BankCardController. Its callback builds a new
 * list adapter whenever cards arrive and fetches the list again after a default or unbind change
 * succeeds. The list is also reloaded in onRestart, so returning from the add-card screen shows
 * the current cards. When opened with INTENT_IF_ADD set to true, the screen goes straight to
 * add-card and skips the first load.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.SettleAccountAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IBankCardController;
import com.jalberen.jdb.controller.impl.BankCardController;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;

/**
 * 结算账户管理页面
 */
public class SettleAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_settle_account)
    RecyclerView rvSettleAccount;
    private BankCardController bankCardController;
    /**
     * Extra key: a caller puts true under it to open the add-card screen at once.
     */
    public static final String INTENT_IF_ADD = "if_add";
    private IBankCardController.BankCardCallback bankCardCallback = new IBankCardController.BankCardCallback() {
        @Override
        public void onGetSettleCardList(ResponseModel.SettleCardList settleCardList) {
            // A new adapter is built on every load, so the item listener below has to be attached
            // again each time.
            final SettleAccountAdapter adapter = new SettleAccountAdapter(SettleAccountActivity.this, settleCardList.getData());
            rvSettleAccount.setAdapter(adapter);
            adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
                // The card is read by position from the adapter's own data, so it matches the row
                // the user tapped in the list now shown.
                final ResponseModel.SettleCardList.SettleCard settleCard = (ResponseModel.SettleCardList.SettleCard) quickAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_settle_account_default:
                        DialogUtils.getBorderRadiusDialog(SettleAccountActivity.this, "设置默认结算卡", "您确定将该银行储蓄卡设置为\n默认结算卡吗？", "取消", "确定", new DialogUtils.DialogCallBack() {
                            @Override
                            public void onConfirm() {
                                // Setting the default sends the card's account number with its
                                // uuid, while unbinding below sends the account number with the
                                // user id.
                                bankCardController.setDefaultSettleCard(settleCard.getActNo(), settleCard.getUuid());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                        break;
                    case R.id.tv_settle_account_unbind:
                        DialogUtils.getBorderRadiusDialog(SettleAccountActivity.this, "解除绑定", "您确定对该银行储蓄卡进行\n解除绑定吗？", "取消", "确定", new DialogUtils.DialogCallBack() {
                            @Override
                            public void onConfirm() {
                                bankCardController.unbindSettleCard(settleCard.getActNo(), settleCard.getUsrId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public void onUnbindSettleCard() {
            ToastUtils.showCustomToast(SettleAccountActivity.this, "解绑成功");
            // Fetching the list again replaces the adapter, so the unbound card disappears from
            // view.
            bankCardController.getSettleCardList();
        }

        @Override
        public void onSetDefaultSettleCard() {
            ToastUtils.showCustomToast(SettleAccountActivity.this, "设置成功");
            bankCardController.getSettleCardList();
        }

        @Override
        public void onError(String msg) {
            // Errors only show a toast and leave the current list as it is.
            ToastUtils.showCustomToast(SettleAccountActivity.this, msg);
        }
    };


    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        bankCardController = new BankCardController(SettleAccountActivity.this, bankCardCallback);
        // A null bundle means no extras were passed, and the code falls through to a normal load.
        if (bundle != null && bundle.getBoolean(INTENT_IF_ADD)) {
            NavigationUtils.getInstance().jumpTo(AddSettleCardActivity.class, null, false);
        } else {
            bankCardController.getSettleCardList();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped, for example after the add-card
        // screen closes. When the screen was opened with INTENT_IF_ADD true, initData loaded
        // nothing, so the first list load happens here.
        bankCardController.getSettleCardList();
    }

    @Override
    protected void initViews() {
        setTitleCenterText(R.string.settle_account_title);
        setBackVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The manager's default vertical orientation lays the cards out in one column.
        rvSettleAccount.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_settle_account;
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.fl_settle_account_add})
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.fl_settle_account_add:
                // Adding a card is allowed only when Utils.checkRealInfo() returns true; otherwise
                // the tap does nothing here.
                if (Utils.checkRealInfo()) {
                    NavigationUtils.getInstance().jumpTo(AddSettleCardActivity.class, null, false);
                }
                break;
            default:
                break;
        }
    }

}
