// Stand-in for the AF60 terminal SDK (com.zenrebex.pos.library): callbacks of CAFSwipeController, on the main thread.
package com.zenrebex.pos.library.inter;

import java.util.List;
import java.util.Map;

public interface AFSwipeControllerListener {

    void onDeviceConnected();

    void onDeviceConnectedFailed();

    void onDeviceDisconnected();

    void onDeviceScanning();

    void onDeviceListRefresh(List<AFDevice> devices);

    void onDeviceScanStopped();

    void onWaitingForDevice();

    void onDetectedCard(AFCardType cardType);

    void onReturnDeviceInfo(Map<String, String> info);

    /** keys CARDNUMBER, EXPIRED, TRACK2, TRACK3, ICDATA, CRDSQN, MONEY (cents) */
    void onReturnCardInfo(Map<String, String> cardInfo, AFCardType cardType);

    /** key PINBLOCK, "" when no PIN was entered */
    void onReturnPinBlock(Map<String, String> pinInfo);

    void onGetESignatureData(String signatureHex);

    void onTimeout(int timeout);

    /** 1001 = cancelled on the terminal */
    void onError(int code);

    void onCancleSwiper();

    void onNeedInsertICCard();

    void onWaitingForCardSwipe();

    void onPBOCTwo(int result, Map<String, String> data, String script);

    void onUpdateFirmwareSuccess();

    void onUpdateFirmwareProcess(float progress);

    void onPressCancleKey();

    void onDisplayTransResult();

    void onGenerateQRCodeSuccess();
}
