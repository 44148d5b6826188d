/*
 * Withdrawal record detail screen that loads one settlement record by the uuid passed in and fills
 * its text views. initData uses the uuid read in initParms and sends the request only when that
 * uuid is present. The inner callback then passes a non-null result to setViewData on success or
 * shows a toast on error.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.SettleController;
import com.jalberen.jdb.controller.impl.SettleControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.listener.CommonCallBack;
import com.jalberen.jdb.utils.ToastUtils;
import com.vondear.rxtool.RxDataTool;

//提现记录详情页
public class SettleDetialActivity extends BaseActivity {
    private String uuid;
    private SettleController settleController;


    @BindView(R.id.tv_settle_type)
    TextView tvSettleType;
    @BindView(R.id.tv_settle_account_bank_name)
    TextView tvSettleAccountBankName;
    @BindView(R.id.tv_settle_fee)
    TextView tvSettleFee;
    @BindView(R.id.tv_settle_amount)
    TextView tvSettleAmount;
    @BindView(R.id.tv_settle_result)
    TextView tvSettleResult;
    @BindView(R.id.tv_settle_service_amount)
    TextView tvSettleServiceAmount;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.tv_trade_card_no)
    TextView tvTradeCardNo;
    @BindView(R.id.tv_trade_time)
    TextView tvTradeTime;

    @OnClick({R.id.btn_back, R.id.tv_title_left})
    @Override
    public void onClick(View view) {
        // The back button closes the screen directly, while the title's left view goes to the base
        // class handling. Any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_title_left:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // Reads the key "UUID"; a missing entry leaves uuid null, and initData then skips the
        // request.
        uuid = parms.getString("UUID");
    }

    @Override
    protected void initData() {
        settleController = new SettleControllerImpl(mContext, new SettleDetialCallbac());
        // With a null or empty uuid no request is made, and every field keeps its layout text.
        if (!TextUtils.isEmpty(uuid)) {
            settleController.getSettleDetialById(uuid);
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_settle_list;
    }

    @Override
    protected void initListener() {

    }


    /**
     * Every field is read from settleDetial.getData(), so the response must carry its data object;
     * the caller only checks that the wrapper is non-null.
     */
    private void setViewData(final ResponseModel.SettleDetial settleDetial) {
        tvTradeTime.setText(settleDetial.getData().getDATETIME());
        tvTradeCardNo.setText(settleDetial.getData().getCARDNO());
        tvSettleAccountBankName.setText(settleDetial.getData().getBANK_NAME());
        // The fee is passed through Double.valueOf and back to text before formatting, so a fee of
        // 3 becomes "3.0" first. The amount and surcharge below are turned into text by joining
        // them with "" instead.
        tvSettleFee.setText(String.format("¥%s", RxDataTool.format2Decimals(String.format("%s", Double.valueOf(settleDetial.getData().getFEE_AMOUNT())))));
        tvSettleType.setText(settleDetial.getData().getT0_TYPE());
        tvSettleAmount.setText(String.format("¥%s", RxDataTool.format2Decimals("" + settleDetial.getData().getAMOUNT())));
        tvSettleResult.setText(settleDetial.getData().getSTATUS());
        tvSettleServiceAmount.setText(String.format("¥%s", RxDataTool.format2Decimals("" + settleDetial.getData().getSURCHARGE())));
    }

    /**
     * An inner class, so that its methods can reach this activity's setViewData and mContext.
     */
    private class SettleDetialCallbac implements CommonCallBack<ResponseModel.SettleDetial> {
        @Override
        public void onSuccess(ResponseModel.SettleDetial settleDetial) {
            // A null result is ignored and the screen stays unchanged.
            if (settleDetial != null) {
                setViewData(settleDetial);
            }

        }

        @Override
        public void onError(String msg) {
            ToastUtils.showCustomToast(mContext, msg);
        }
    }
}
