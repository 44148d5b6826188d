// Stand-in for the M8S terminal SDK (com.itron): date, time, currency and type of a card transaction.
package com.itron.protol.android;

public class TransactionInfo {

    TransactionDateTime dateTime;
    TransationTime time;
    TransationCurrencyCode currencyCode;
    TransationType type;

    public void setDateTime(TransactionDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setTime(TransationTime time) {
        this.time = time;
    }

    public void setCurrencyCode(TransationCurrencyCode currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setType(TransationType type) {
        this.type = type;
    }
}
