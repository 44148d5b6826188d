// Stand-in for an obfuscated helper of the AF60 terminal SDK (com.zenrebex.pos.library): one map entry as TLV hex.
package com.zenrebex.pos.library.util;

class b {

    /** tag byte, length byte, then the value's chars as hex */
    static String a(int tag, String value) {
        byte[] v = AFCharUtils.StringToByteArray(value == null ? "" : value);
        return String.format("%02X%02X", tag, v.length) + AFCharUtils.showResult16Str(v);
    }
}
