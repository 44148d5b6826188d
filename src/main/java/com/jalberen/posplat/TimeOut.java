package com.jalberen.posplat;

/**
 * 超时类型
 */
public enum TimeOut {

    //刷卡插入IC操作 刷卡操作超时
    SwipeCard,

    //未知错误 不知道超时的是哪一步
    Unknow
}
