/*
 * Carries one card read from a terminal to the payment flow: entry mode, card number, expiry,
 * tracks, chip field 55 data, amount in fen, PIN data, and which vendor's terminal read it. Every
 * String field starts as "" rather than null. toString gives the form that goes to the logs.
 */
package com.jalberen.posplat;

import java.io.Serializable;

/**
 * 刷卡结果. What the terminal did not give stays "" (as in PaymentBean), so it is left out of the
 * trade request and adds nothing to the MAC input.
 */
public class CardResult implements Serializable {

    /**
     * Stays null until a driver sets it, and toString then prints "null".
     */
    private CardType cardType;
    //卡号
    private String pan = "";
    //卡有效期
    private String cardExpDate = "";
    private String track2 = "";
    private String track3 = "";
    //55域
    private String ic55 = "";
    //卡片序列号
    private String icCardSn = "";
    //交易金额 单位分
    private String amount = "";
    /**
     * The serial of the terminal that read the card, settable here and shown in toString.
     */
    private String terminalSn = "";
    //"31" 闪付免密免签
    private String EA = "";
    //pin密文
    private String pin = "";
    /**
     * Settable through setPinDES only.
     */
    private String pinDES = "";
    /**
     * Null until set; it appears in toString.
     */
    private PosVendor posVendor;
    /**
     * Defaults to false when a reader never sets it.
     */
    private boolean hasPassword;

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    /**
     * No check is made here; a null number later prints as "****" in toString.
     */
    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getCardExpDate() {
        return cardExpDate;
    }

    public void setCardExpDate(String cardExpDate) {
        this.cardExpDate = cardExpDate;
    }

    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getTrack3() {
        return track3;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public String getIc55() {
        return ic55;
    }

    public void setIc55(String ic55) {
        this.ic55 = ic55;
    }

    public String getIcCardSn() {
        return icCardSn;
    }

    public void setIcCardSn(String icCardSn) {
        this.icCardSn = icCardSn;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTerminalSn(String terminalSn) {
        this.terminalSn = terminalSn;
    }

    public String getEA() {
        return EA;
    }

    public void setEA(String EA) {
        this.EA = EA;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPinDES(String pinDES) {
        this.pinDES = pinDES;
    }

    public void setPosVendor(PosVendor posVendor) {
        this.posVendor = posVendor;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    /**
     * Goes to the logs, so the card number is masked and tracks, PIN and field 55 are left out.
     */
    @Override
    public String toString() {
        // Keeps only the last four digits. For example "6222021234567890" becomes "****7890", and
        // a number of four characters or fewer becomes "****", so a short number is never shown
        // whole.
        String maskedPan = pan == null || pan.length() <= 4 ? "****" : "****" + pan.substring(pan.length() - 4);
        // Expiry, card sequence number and PIN cipher are left out as well.
        return "CardResult{cardType=" + cardType + ", pan=" + maskedPan + ", amount=" + amount + ", EA=" + EA
                + ", hasPassword=" + hasPassword + ", posVendor=" + posVendor + ", terminalSn=" + terminalSn + "}";
    }
}
