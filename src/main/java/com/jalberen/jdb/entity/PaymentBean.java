/*
 * Holds one payment transaction as public string fields. All of them start non-null, so the bean
 * can be filled field by field and passed between components through Java serialization.
 */
package com.jalberen.jdb.entity;

import java.io.Serializable;

public class PaymentBean implements Serializable {

    public String EA = "";
    /**
     * adcd and TRDE_CODE start with preset values. Every other field starts as an empty string.
     */
    public String adcd = "110105";
    public String amount = "";
    public String batNo = "";
    public String cardExpDate = "";
    public String flowingNo = "";
    public String ic55 = "";
    public String icCardSn = "";
    public String inputMode = "";
    public String latitude = "";
    public String longitude = "";
    public String mac = "";
    public String signatureUUID = "";
    public String t0Flag = "";
    public String terminalSn = "";
    public String track2 = "";
    public String tradeAddress = "";
    public String transferTime = "";
    public String userId = "";
    public String TRDE_CODE = "T001";
    public String ACQ_COD = "";
    public String track3 = "";
    public String pin = "";
}
