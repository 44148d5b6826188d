// Stand-in for the M8S terminal SDK (com.itron): one field of TransactionInfo.
package com.itron.protol.android;

public class TransationTime {

    String time;

    public void setTime(String time) {
        this.time = time;
    }
}
