// Stand-in for the M8S terminal SDK (com.itron): the answer to one terminal command.
package com.itron.protol.android;

public class CommandReturn {

    //0 = ok (0x80 for a display)
    public byte Return_Result;
    public String tusn;
    //cents
    public String moneyAmount;
    public byte[] Return_ENCCardNo;
    public byte[] Return_PSAMPIN;
    //0 magnetic, 1 IC, other contactless
    public int CardType;
    public byte[] cardexpiryDate;
    //hex digits of track 1, 2, 3 in Return_PSAMTrack
    public int[] orignalTrackLenghts;
    public byte[] Return_PSAMTrack;
    public byte[] emvDataInfo;
    public byte[] CardSerial;
    public byte[] electronicSignatureData;
    public byte[] Return_PSAMMAC;
}
