// Stand-in for the M8S terminal SDK (com.itron): events of BLECommandController, called on the thread running the command.
package com.itron.protol.android;

public interface CommunicationListener {

    void onTimeout();

    /** -201 = disconnected, 10 = cancelled, -100 = signature failed */
    void onError(int nErrResult, String strMessage);

    void onShowMessage(String message);

    void onWaitingOper();

    void onUploadOfflineTradeRecord(int nCurrentRecord, String strAID);

    void onWaitingcard();

    void onWaitingPin();

    void onRemoveCard(int nResule, String strData);

    void onQueryIcRecord(int nCurrentRecord, String strData);

    void onNfcSwipingcard();

    void onICWaitingOper();
}
