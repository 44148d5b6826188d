// Stand-in for the M8S terminal SDK (com.itron): its byte and hex helpers, the members M8SPos uses.
package com.itron.android.ftf;

import com.jalberen.stubserver.TerminalCrypto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    public static byte[] HexToBin(String hex) {
        return TerminalCrypto.unhex(hex);
    }

    /** "" for null */
    public static String BinToHex(byte[] b) {
        return b == null ? "" : BinToHex(b, 0, b.length);
    }

    public static String BinToHex(byte[] b, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            sb.append(String.format("%02X", b[i] & 0xFF));
        }
        return sb.toString();
    }

    public static String BcdToString(byte[] b) {
        return BinToHex(b);
    }

    /** one byte as two hex digits */
    public static String toHexString(int value) {
        return String.format("%02X", value & 0xFF);
    }

    /** "01111011" -> 0x7B */
    public static int binaryStr2Byte(String bits) {
        return Integer.parseInt(bits, 2);
    }

    /** yyMMdd */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyMMdd", Locale.US).format(new Date());
    }

    /** HHmmss */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HHmmss", Locale.US).format(new Date());
    }
}
