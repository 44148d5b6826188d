// Stand-in for the M8S terminal SDK (com.itron): one field of TransactionInfo.
package com.itron.protol.android;

public class TransationType {

    String type;

    public void setType(String type) {
        this.type = type;
    }
}
