package com.jalberen.posplat;

/**
 * 刷卡方式. The order is relied on: ordinal 0 is contactless, 1 chip, 2 magnetic stripe
 * (PaymentBluetoothActivity turns them into entry modes "07", "05", "02").
 */
public enum CardType {

    //非接 闪付
    NFC,

    //IC卡 插卡
    ICCard,

    //磁条卡 刷卡
    MagneticCard
}
