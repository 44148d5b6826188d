/*
 * Shows a failed transaction's error code and message, taken from the starting extras, and closes
 * when its button is pressed. While open, it registers a Bluetooth listener and a POS listener
 * with the DeviceManager, and both only log events. onDestroy closes the loading dialog,
 * disconnects any current POS and unregisters the POS listener before the base class teardown.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.posplat.CardResult;
import com.jalberen.posplat.DeviceManager;
import com.jalberen.posplat.OuterJKPOSListener;
import com.jalberen.posplat.POS;
import com.jalberen.posplat.TimeOut;

/**
 * @description: 交易失败结果页面
 **/
public class ResultFalseActivity extends BaseActivity {
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Filled from the "errorCode" and "errorData" extras. Either is null when its extra is absent,
     * so a missing code is shown as the text null after the label.
     */
    String ERROR_CODE;
    String ERROR_DATA;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.btn_bluetooth_pos_next)
    Button btnBluetoothPosNext;
    @BindView(R.id.tv_error_code)
    TextView tvErrorCode;
    DeviceManager deviceManager;
    private final static String TAG = "ResultFalseActivity";


    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        ERROR_DATA = parms.getString("errorData");
        ERROR_CODE = parms.getString("errorCode");
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.trade_result);
        tvErrorCode.setText("错误码:" + ERROR_CODE);
        tvError.setText(ERROR_DATA);
        // Both listener fields are initialized at construction, before this lifecycle method runs,
        // so neither is null when registered.
        deviceManager = DeviceManager.getInstance(mContext);
        deviceManager.registerCallback(bluetoothListener, posListener);

    }

    /**
     * Logs every Bluetooth event without acting on it; each value is turned into a string for
     * LogUtils.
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
        public void onBtClosed(boolean closed) {
            LogUtils.e(TAG + " 蓝牙onBtClosed", closed + "");
        }

        @Override
        public void onFonudPOSDevice(POS pos) {
            // Appending an empty string turns a null name into the text null.
            LogUtils.e(TAG + " 蓝牙onFonudPOSDevice", pos.getName() + "");
        }

        @Override
        public void onBtDiscoveryFinish() {
            LogUtils.e(TAG + " 蓝牙onBtDiscoveryFinish", "onBtDiscoveryFinish");
        }
    };
    /**
     * Logs every POS event without changing the page; each message carries the device name.
     */
    private OuterJKPOSListener.POSListener posListener = new OuterJKPOSListener.POSListener() {
        @Override
        public void onPosConnect(boolean isSuccess, POS pos) {
            LogUtils.e(TAG + "pos onPosConnect", isSuccess + "--" + pos.getName());
        }

        @Override
        public void onReadPosInfo(POS pos, boolean isSuccess) {
            LogUtils.e(TAG + "pos onReadPosInfo", isSuccess + "--" + pos.getName());

        }

        @Override
        public void onPosDisConnected(POS pos) {
            LogUtils.e(TAG + "pos onPosDisConnected", "--" + pos.getName());

        }

        @Override
        public void onPosSignIn(boolean isSuccess, POS pos) {
            LogUtils.e(TAG + "pos onPosSignIn", isSuccess + "--" + pos.getName());

        }

        @Override
        public void onSwipeCardInfo(CardResult cardResult, String sign) {
            LogUtils.e(TAG + "pos onSwipeCardInfo", "--" + cardResult.toString());

        }

        @Override
        public void onReadCardNumber(String cardNo, POS pos) {
            // card number is not written to the log
            LogUtils.e(TAG + "pos onReadCardNumber", "--" + pos.getName());

        }

        @Override
        public void onCalMac(String mac, POS pos) {
            LogUtils.e(TAG + "pos onCalMac", mac + "--" + pos.getName());

        }

        @Override
        public void onCalPinDes(String pinBlock, POS pos) {
            // PIN block is not written to the log
            LogUtils.e(TAG + "pos onCalPinDes", "--" + pos.getName());

        }

        @Override
        public void onTimeout(TimeOut timeOut, POS pos) {
            LogUtils.e(TAG + "pos onTimeout", timeOut + "--" + pos.getName());

        }

        @Override
        public void onError(String message, POS pos) {
            LogUtils.e(TAG + "pos onError", message + "--" + pos.getName());

        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up each @BindView id in this activity's window, so the layout must be in
        // place when it runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_result_false;
    }

    /**
     * Clicks on the error text reach this method but fall to the default branch and do nothing;
     * only the next button closes the page.
     */
    @OnClick({R.id.tv_error, R.id.btn_bluetooth_pos_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bluetooth_pos_next:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The POS link is torn down before super.onDestroy, while this activity is still intact.
        DialogUtils.closeLoadingDialog();
        if (deviceManager != null) {
            // The current POS is read again for the call; nothing is disconnected when none is
            // connected.
            if (deviceManager.getCurrPos() != null) {
                deviceManager.disconnectPos(deviceManager.getCurrPos(), false);
            }
            // Removes the POS listener so the device manager stops calling into a finished page.
            deviceManager.unregisterCallback(posListener);
        }
        super.onDestroy();
    }
}
