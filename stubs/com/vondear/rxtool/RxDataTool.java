// Stand-in for RxTool's RxDataTool: formats amount strings for display.
package com.vondear.rxtool;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RxDataTool {

    /** "12.5" -> "12.50"; text that is not a number counts as 0. */
    public static String format2Decimals(String str) {
        return new DecimalFormat("0.00").format(toNumber(str));
    }

    /** Money with thousands separators and two decimals: "1234567.8" -> "1,234,567.80". */
    public static String getAmountValue(String value) {
        return new DecimalFormat(",##0.00").format(toNumber(value));
    }

    private static BigDecimal toNumber(String str) {
        try {
            return new BigDecimal(str.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}
