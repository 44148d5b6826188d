/*
 * Sample Activity that drives DeviceManager. On creation it registers a Bluetooth listener and a
 * POS listener, makes sure Bluetooth is on and starts POS discovery. On destruction it removes the
 * POS listener. Both listeners only log what they receive, with card numbers masked and PIN
 * results left out of the log.
 */
package com.jalberen.posplat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class MainPosActivity extends AppCompatActivity {

    private static final String TAG = MainPosActivity.class.getSimpleName();
    DeviceManager deviceManager;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pos);

        init();
    }

    private void init() {
        // The Activity itself is passed as the Context for the shared DeviceManager instance.
        deviceManager = DeviceManager.getInstance(this);

        // Both listeners are registered before startDiscoverPos is called below.
        deviceManager.registerCallback(bluetoothListener, posListener);
        // Discovery starts only when Bluetooth is already on or openBt returns true. Otherwise
        // only the failure is logged, and nothing retries.
        if (deviceManager.isOpenBt()) {
            DeviceLogUtil.e(TAG, "蓝牙开启");
            deviceManager.startDiscoverPos();
        } else {
            if (deviceManager.openBt()) {
                DeviceLogUtil.e(TAG, "打开蓝牙成功");
                deviceManager.startDiscoverPos();
            } else {
                DeviceLogUtil.e(TAG, "打开蓝牙失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deviceManager is assigned only in init, and this check covers the case where it is still
        // null.
        if (deviceManager != null) {
            // Only posListener is handed to unregisterCallback.
            deviceManager.unregisterCallback(posListener);
        }
    }

    /**
     * Logs Bluetooth events only; a found device is announced with fixed text, not with its
     * details.
     */
    private OuterJKPOSListener.BluetoothListener bluetoothListener = new OuterJKPOSListener.BluetoothListener() {
        @Override
        public void onBtStateChanged(int state) {
            Log.e(TAG+" 蓝牙onBtStateChanged", state+"");
        }

        /**
         * 蓝牙打开
         * @param state
         */
        @Override
        public void onBtOpen(boolean state) {
            Log.e(TAG+" 蓝牙onBtOpen", state+"");
        }

        /**
         * 蓝牙关闭
         * @param state
         */
        @Override
        public void onBtClosed(boolean state) {
            Log.e(TAG+" 蓝牙onBtClosed", state+"");
        }

        /**
         * 发现蓝牙Pos
         * @param pos
         */
        @Override
        public void onFonudPOSDevice( POS pos) {
            Log.e(TAG+" 蓝牙onFonudPOSDevice", "ssd");
        }

        @Override
        public void onBtDiscoveryFinish() {
            Log.e(TAG+" 蓝牙onBtDiscoveryFinish", "onBtDiscoveryFinish");
        }
    };


    /**
     * Each callback except onSwipeCardInfo logs pos.toString(), so these methods expect a non-null
     * pos.
     */
    private OuterJKPOSListener.POSListener posListener = new OuterJKPOSListener.POSListener() {


        /**
         * 连接pos
         * @param connet
         * @param pos
         */
        @Override
        public void onPosConnect(boolean connet, POS pos) {
            Log.e(TAG+"pos onPosConnect", connet+"--" + pos.toString());
        }

        /**
         * 连接成功 获取pos信息
         * @param pos
         * @param isSuccess
         */
        @Override
        public void onReadPosInfo(POS pos, boolean isSuccess) {
            Log.e(TAG+"pos onReadPosInfo", isSuccess+"--" + pos.toString());

        }

        @Override
        public void onPosDisConnected(POS pos) {
            Log.e(TAG+"pos onPosDisConnected", "--" + pos.toString());
        }

        @Override
        public void onPosSignIn(boolean success, POS pos) {
            Log.e(TAG+"pos onPosSignIn", success+"--" + pos.toString());
        }

        @Override
        public void onSwipeCardInfo(CardResult cardResult, String cardInfo){
            Log.e(TAG+"pos onSwipeCardInfo", "--" + cardResult.toString());
        }

        @Override
        public void onReadCardNumber(String number, POS pos) {
            // The card number is masked before it reaches the log.
            Log.e(TAG+"pos onReadCardNumber", maskCardNumber(number)+"--" + pos.toString());
        }

        @Override
        public void onCalMac(String mac, POS pos) {
            Log.e(TAG+"pos onCalMac", mac+"--" + pos.toString());
        }

        @Override
        public void onCalPinDes(String pin, POS pos) {
            // The pin argument is not written to the log.
            Log.e(TAG+"pos onCalPinDes", "--" + pos.toString());
        }

        @Override
        public void onTimeout(TimeOut type, POS pos) {
            Log.e(TAG+"pos onTimeout", type+"--" + pos.toString());
        }

        @Override
        public void onError(String errorMsg, POS pos) {
            Log.e(TAG+"pos onError", errorMsg+"--" + pos.toString());
        }
    };

    /**
     * Keeps only the last four characters, so "6222021234567890" becomes "****7890". Null input or
     * four or fewer characters give "****".
     */
    private static String maskCardNumber(String number) {
        if (number == null || number.length() <= 4) {
            return "****";
        }
        return "****" + number.substring(number.length() - 4);
    }



}
