/*
 * Gives a bank item's display name: BNKNM if it is non-empty, otherwise BANK_NAME, otherwise an
 * empty string.
 */
package com.jalberen.jdb.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SimpleItem implements Serializable {
    protected String BNKNM;
    protected String BANK_NAME;

    public String getSimpleName() {
        if (!TextUtils.isEmpty(BNKNM)) {
            return BNKNM;
        } else if (!TextUtils.isEmpty(BANK_NAME)) {
            return BANK_NAME;
        }
        return "";
    }
}
