// Stand-in for the M8S terminal SDK (com.itron): one field of TransactionInfo.
package com.itron.protol.android;

public class TransationCurrencyCode {

    String code;

    public void setCode(String code) {
        this.code = code;
    }
}
