package com.jalberen.jdb.entity;

/**
 * Reordering constants changes ordinal() values and compareTo results.
 */
public enum TradeType {
    USER_AUTH, //用户认证
    RECEIVE_MONEY,   //收款
    PHONE_RECHARGE,  //手机充值
    LOTTERY,   //彩票

}
