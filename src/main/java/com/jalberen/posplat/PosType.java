package com.jalberen.posplat;

public enum PosType {

    /**
     * MPOS 主机类型的pos
     * Pay On Smart Phone or PAD
     */
    MPOS,

    /**
     * HandSwiper 手刷 刷卡
     */
    HandSwiper;


}
