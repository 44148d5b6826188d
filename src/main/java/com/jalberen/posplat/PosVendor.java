/*
 * Vendors that getPosModelFromName picks from a Bluetooth name prefix, with UNKNOWN when nothing
 * matches.
 */
package com.jalberen.posplat;

/**
 * pos厂家
 */
public enum PosVendor {

    LANDIPOS,
    TYPOS,
    NewLandPos,
    HZRPOS,
    XGDPOS,
    MFPOS,
    SZ_AF,
    AC_M8,
    UNKNOWN;


}
