package com.jalberen.jdb.utils;

/**
 * 十六进制编码
 */
public class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex, two digits per byte, e.g. {0x0A, -1} gives "0aff".
     */
    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }
}
