/*
 * Shows a successful payment's amount and masked card number from the trade passed in the
 * launching extras. initParms reads the trade, and initViews formats it and registers both
 * listeners with the shared DeviceManager. onDestroy closes any loading dialog, disconnects the
 * current POS and unregisters the POS listener. Both listeners only log the Bluetooth and POS
 * events they receive, and the screen takes no action on them. Either clickable control simply
 * finishes the activity.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.posplat.CardResult;
import com.jalberen.posplat.DeviceManager;
import com.jalberen.posplat.OuterJKPOSListener;
import com.jalberen.posplat.POS;
import com.jalberen.posplat.TimeOut;

/**
 * 支付结果成功页
 */
public class ResultTrueActivity extends BaseActivity {
    private static final String TAG = "ResultTrueActivity";
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;

    /**
     * Trade read from the "successData" extra; its amount is a numeric string that initViews
     * divides by 100, and its pan may be empty.
     */
    ResponseModel.PaymentTrade paymentTrade;
    /**
     * Set only in initViews and null before then, which is why onDestroy checks it before use.
     */
    DeviceManager deviceManager;

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // A missing "successData" extra leaves paymentTrade null and initViews then throws.
        paymentTrade = (ResponseModel.PaymentTrade) parms.get("successData");

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_result_true;
    }

    @Override
    protected void initViews() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.color_FF7E73), true);
        tvTitleCenter.setText(getText(R.string.trade_result));

        // The amount string is parsed and divided by 100, so "1234" shows as 12.34 and "100" as
        // 1.0, because the text uses Double's default formatting; a non-numeric string throws
        // NumberFormatException.
        double amount = (Double.parseDouble(paymentTrade.getAmount()) / 100);
        tvMoney.setText("￥" + amount);
        // The card number line is filled only when a PAN is present; otherwise it keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(paymentTrade.getPan())) {
            tvCardNo.setText(Utils.hideBankNum(paymentTrade.getPan()));
        }

        // Registering here ties both listeners to this screen for as long as it lives; onDestroy
        // later removes posListener.
        deviceManager = DeviceManager.getInstance(mContext);
        deviceManager.registerCallback(bluetoothListener, posListener);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.btn_next, R.id.tv_title_left})
    public void onViewClicked(View view) {
        // The next button and the title's back control both close the screen in the same way.
        switch (view.getId()) {

            case R.id.btn_next:
                finish();
                break;
            case R.id.tv_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Any loading dialog still open is closed before the device is released.
        DialogUtils.closeLoadingDialog();
        if (deviceManager != null) {
            // Only a POS the manager currently holds is disconnected, with false as the second
            // argument.
            if (deviceManager.getCurrPos() != null) {
                deviceManager.disconnectPos(deviceManager.getCurrPos(), false);
            }
            deviceManager.unregisterCallback(posListener);
        }
        super.onDestroy();
    }

    /**
     * Each Bluetooth event is only logged under TAG; onFonudPOSDevice reads dev.getName(), so dev
     * must be non-null.
     */
    private OuterJKPOSListener.BluetoothListener bluetoothListener = new OuterJKPOSListener.BluetoothListener() {
        @Override
        public void onBtStateChanged(int state) {
            LogUtils.e(TAG + " 蓝牙onBtStateChanged", state + "");


        }

        @Override
        public void onBtOpen(boolean open) {
            LogUtils.e(TAG + " 蓝牙onBtOpen", open + "");
        }

        @Override
        public void onBtClosed(boolean close) {
            LogUtils.e(TAG + " 蓝牙onBtClosed", close + "");

        }

        @Override
        public void onFonudPOSDevice(POS dev) {
            LogUtils.e(TAG + " 蓝牙onFonudPOSDevice", dev.getName() + "");
        }

        @Override
        public void onBtDiscoveryFinish() {

            LogUtils.e(TAG + " 蓝牙onBtDiscoveryFinish", "onBtDiscoveryFinish");
        }


    };


    /**
     * Each POS event is only logged; every callback except onSwipeCardInfo calls pos.getName(), so
     * pos must be non-null.
     */
    private OuterJKPOSListener.POSListener posListener = new OuterJKPOSListener.POSListener() {


        @Override
        public void onPosConnect(boolean isSucc, POS pos) {
            LogUtils.e(TAG + "pos onPosConnect", isSucc + "--" + pos.getName());
        }

        @Override
        public void onReadPosInfo(POS pos, boolean isPass) {
            LogUtils.e(TAG + "pos onReadPosInfo", isPass + "--" + pos.getName());
        }

        @Override
        public void onPosDisConnected(POS pos) {
            LogUtils.e(TAG + "pos onPosDisConnected", "--" + pos.getName());
        }

        @Override
        public void onPosSignIn(boolean isSign, POS pos) {
            LogUtils.e(TAG + "pos onPosSignIn", isSign + "--" + pos.getName());
        }


        @Override
        public void onSwipeCardInfo(CardResult cardResult, String sign) {
            // cardResult must be non-null, or toString throws.
            LogUtils.e(TAG + "pos onSwipeCardInfo", "--" + cardResult.toString());
        }


        @Override
        public void onReadCardNumber(String cardnumber, POS pos) {
            LogUtils.e(TAG + "pos onReadCardNumber", "--" + pos.getName());
        }

        @Override
        public void onCalMac(String mac, POS pos) {
            LogUtils.e(TAG + "pos onCalMac", mac + "--" + pos.getName());
        }

        @Override
        public void onCalPinDes(String data, POS pos) {
            LogUtils.e(TAG + "pos onCalPinDes", "--" + pos.getName());
        }

        @Override
        public void onTimeout(TimeOut timeOut, POS pos) {
            LogUtils.e(TAG + "pos onTimeout", timeOut + "--" + pos.getName());
        }

        @Override
        public void onError(String msg, POS pos) {
            LogUtils.e(TAG + "pos onError", msg + "--" + pos.getName());
        }
    };

}
