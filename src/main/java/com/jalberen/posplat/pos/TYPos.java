/*
 * A BluetoothPOS subclass in which every operation has an empty body. isConnect always returns
 * false, getFactId returns null, and no method calls any listener. Connecting, card reads,
 * sign-in, MAC and display requests on this terminal type therefore do nothing and send no
 * callback.
 */
package com.jalberen.posplat.pos;

import com.jalberen.posplat.BluetoothPOS;

public class TYPos extends BluetoothPOS {

    @Override
    protected void initPosSDK() {

    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    protected void connectPos() {

    }

    @Override
    protected void getDeviceInfo() {

    }

    @Override
    protected void doSignIn(String batchNo, String workKey) {

    }

    @Override
    protected void calPinDes(String cardNo, String pin) {

    }

    @Override
    protected void doSwipeCard(String amount, boolean isDebit, String entryType) {

    }

    @Override
    protected void readCardNumber() {

    }

    @Override
    protected void goSign() {

    }

    @Override
    protected void onCalMac(String originStr) {

    }

    @Override
    protected void disconnectPos(boolean immediately) {

    }

    @Override
    protected void displayQrcode(String amount, String qrFlag) {

    }

    @Override
    public String getFactId() {
        return null;
    }

    @Override
    public void onShowPos(final boolean isSuccess, final int time, final String title, final String errMsg) {

    }
}
