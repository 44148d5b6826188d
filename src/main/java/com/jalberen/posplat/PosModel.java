/*
 * Model values a POS stores and returns through getPosModel.
 */
package com.jalberen.posplat;

/**
 * 文字用来记录
 */
public enum PosModel {

    NewLand_ME30,
    NewLand_ME32,
    LANDI_M35,
    YF_MPOS,
    HZR_N58,
    XGD_K205,
    MF_MP63,
    SZ_AF60;

}
