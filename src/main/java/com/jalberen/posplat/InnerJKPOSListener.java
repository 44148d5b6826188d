/*
 * Callbacks that a POS subclass reports through its jkposListener field. Each of the first ten
 * mirrors an OuterJKPOSListener.POSListener method without the POS argument, and onIcCard and
 * onDisplayQRCode are added.
 */
package com.jalberen.posplat;

public interface InnerJKPOSListener {


    public void onPosConnect(boolean connect);
    public void onPosDisConnected();
    public void onReadPosInfo(boolean isSuccess);

    public void onPosSignIn(boolean success);


    /**
     * pos刷卡信息
     * @param cardResult 刷卡类型
     * @param cardInfo 卡号 二磁道或者三磁道 要做区分
     */
    public void onSwipeCardInfo(CardResult cardResult, String cardInfo);



    public void onReadCardNumber(String number);


    public void onCalMac(String mac);

    public void onCalPinDes(String pin);
    public void onTimeout(TimeOut type);

    public void onError(String errorMsg);

    void onIcCard();

    public void onDisplayQRCode();

}
