// Stand-in for the M8S terminal SDK (com.itron): one field of TransactionInfo.
package com.itron.protol.android;

public class TransactionDateTime {

    String dateTime;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
