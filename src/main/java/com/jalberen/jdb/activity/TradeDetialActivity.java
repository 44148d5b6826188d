/*
 * Shows one trade's details. initParms reads the UUID and status passed by the launching screen,
 * and initViews shows the UUID as the order number and the status right away. initData asks
 * TradeControllerImpl for the full record by UUID. When the detail arrives through tradeCallBack,
 * setViewData fills the name, type, amount and time. It overwrites the order number and the status
 * only when the response carries them.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.TradeController;
import com.jalberen.jdb.controller.impl.TradeControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ToastUtils;
import com.vondear.rxtool.RxDataTool;

/**
 * 交易详情：先按列表传入的状态显示结果，再按 UUID 查询详情填充其余字段
 */
public class TradeDetialActivity extends BaseActivity {

    private TextView tvTradeAmount;
    private TextView tvTradeResult;
    private TextView tvTradeName;
    private TextView tvTradeType;
    private TextView tvTradeTime;
    private TextView tvTradeOrderNo;

    private String uuid;
    private String tradeStatue;
    private TradeController tradeController;

    /**
     * The list and total callbacks are left empty because this screen only ever requests a detail.
     */
    private TradeController.TradeRecordCallBack tradeCallBack = new TradeController.TradeRecordCallBack() {
        @Override
        public void getTradeListSuccess(ResponseModel.TradeRecord tradeRecord) {
        }

        @Override
        public void getTradeTotalSuccess(ResponseModel.TradeTotal tradeTotal) {
        }

        @Override
        public void getTradeDetialSuccess(ResponseModel.TradeDetial tradeDetial) {
            // A response without data leaves the values taken from the launch extras in place.
            if (tradeDetial != null && tradeDetial.getData() != null) {
                setViewData(tradeDetial.getData());
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showCustomToast(mContext, msg);
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_trade_detial;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        if (parms != null) {
            uuid = parms.getString("UUID");
            tradeStatue = parms.getString("TRADE_STATUE");
        }
    }

    @Override
    protected void initData() {
        tradeController = new TradeControllerImpl(mContext, tradeCallBack);
        // With no UUID, no request is sent, and the screen keeps only the status passed in.
        if (!TextUtils.isEmpty(uuid)) {
            tradeController.getTradeDetialById(uuid);
        }
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText("交易详情");
        tvTradeAmount = (TextView) findViewById(R.id.tv_trade_amount);
        tvTradeResult = (TextView) findViewById(R.id.tv_trade_result);
        tvTradeName = (TextView) findViewById(R.id.tv_trade_name);
        tvTradeType = (TextView) findViewById(R.id.tv_trade_type);
        tvTradeTime = (TextView) findViewById(R.id.tv_trade_time);
        tvTradeOrderNo = (TextView) findViewById(R.id.tv_trade_order_no);
        tvTradeOrderNo.setText(uuid);
        showStatus(tradeStatue);
    }

    @Override
    protected void initListener() {
    }

    /**
     * Same rules as the trade list: "S" alone is success, and "name (detail)" is split in two.
     */
    private void showStatus(String status) {
        // Any status other than exactly "S", null included, shows the failure text and color.
        boolean success = "S".equals(status);
        tvTradeResult.setText(success ? "交易成功" : "交易失败");
        tvTradeResult.setTextColor(ContextCompat.getColor(mContext,
                success ? R.color.trade_result_success : R.color.trade_result_fail));
    }

    private void setViewData(ResponseModel.TradeRecord.DataBean data) {
        String tradeType = data.getTRADETYPE() == null ? "" : data.getTRADETYPE();
        String tradeTypeDetail = "";
        // Splits a type such as "Pay (Card)" at the first " (". Here split is 3, so the detail
        // becomes "(" + substring(5, 9) + ")" = "(Card)" and the name becomes "Pay". Text without
        // " (", or without a ")" after it, stays whole with an empty detail.
        int split = tradeType.indexOf(" (");
        // Searching for ")" only from split onward means a bracket earlier in the text cannot be
        // taken as the end.
        if (split != -1 && tradeType.indexOf(")", split) != -1) {
            tradeTypeDetail = "(" + tradeType.substring(split + 2, tradeType.indexOf(")", split)) + ")";
            tradeType = tradeType.substring(0, split);
        }
        tvTradeName.setText(tradeType);
        tvTradeType.setText(tradeTypeDetail);
        tvTradeAmount.setText(String.format("¥%s", RxDataTool.format2Decimals(data.getTRADE_AMOUNT() + "")));
        tvTradeTime.setText(data.getDATETIME());
        if (!TextUtils.isEmpty(data.getUUID())) {
            tvTradeOrderNo.setText(data.getUUID());
        }
        // The status passed in from the list is replaced only when the detail includes one.
        if (data.getSTATUS() != null) {
            showStatus(data.getSTATUS());
        }
    }
}
