/*
 * Static helpers for the POS SDK that convert between hex strings, bytes and ASCII hex, pick a
 * PosVendor from a Bluetooth device name prefix, and build 8-byte PIN and MAC-style blocks. ecb
 * folds a message into 8 bytes with xor8 and turns the result into ASCII hex with bcd2asc.
 * pinXorPan parses both of its inputs with hexStr2Bytes and returns byteArray2Hex of their XOR.
 * The class keeps no mutable state, and every field is a static final constant.
 */
package com.jalberen.posplat;

import android.text.TextUtils;

public class DeviceUtils {


    //联迪POS型号 正式服
    private static final String LIANDI_M35S = "MPOS4255";
    private static final String LIANDI_M35L = "MPOS4254";
    //联迪POS型号 测试 开发 联调服
    private static final String LIANDI_M35S_TEST = "MPOS4275";
    private static final String LIANDI_M35L_TEST = "MPOS4274";
    private static final String LIANDI_M6688_TEST = "MPOS6688";

    private static final String TY_MP46 = "MPOSTY";

    //nl新大陆新版本的pos型号 正式服
    private static final String NEWLAND_ME30 = "MPOS4314";
    //nl新大陆新版本的pos 测试pos 测试 开发 联调服
    private static final String NEWLAND_ME30_TEST = "MPOS4382";
    //nl新大陆新版本的pos 测试pos 正式服
    private static final String NEWLAND_ME30_NORMAL = "MPOS4395";
    //nl新大陆新版本的pos 测试pos 性能检测环境
    private static final String NEWLAND_ME32 = "MPOS4375";
    //nl新大陆新版本的pos 测试pos
    private static final String NEWLAND_ME32_TEST = "MPOS4297";



    //华智融pos型号 正式服
    private static final String HZR_N58 = "MPOS4454";
    //华智融pos型号 正式服
    private static final String HZR_N58_2 = "MPOS4895";
    //华智融pos型号 测试 开发 联调服
    private static final String HZR_N58_TEST = "MPOS4494";
    private static final String HZR_N58_TEST_2 = "MPOS2730";
    //XGD pos型号 正式服
    private static final String XGD_K205 = "MPOS4795";
    //XGD pos型号 测试 开发 联调服
    private static final String XGD_K205_TEST = "MPOS5079";
    private static final String XGD_K205_TEST_5056 = "MPOS5056";

    private static final String MF_MP63 = "MPOS4935";

    private static final String MF_MP63_TEST = "MPOS5383";


    //迅腾科技POS
    private static final String SZ_AF60 = "AF60";

    //安卓版
    private static final String  AC_M8 = "M8S";



    /**
     * Uppercase digits indexed by nibble value 0–15, which byteArray2Hex looks up for each half of
     * a byte.
     */
    static final String HEXES = "0123456789ABCDEF";

    /**
     * 字符串转byte数组
     *
     * @param hexString
     * @return
     */
    public static byte[] string2hex(String hexString) {

        int len = hexString.length();
        // An odd-length input gets a trailing 0, so "ABC" is read as "ABC0" and yields {0xAB,
        // 0xC0}.
        if ((len % 2) == 1) {
            hexString = hexString + "0";
            len = len + 1;
        }
        byte[] result = new byte[(len + 1) / 2];

        for (int i = 0; i < len; i += 2) {
            try {
                // Each pair is parsed as hex. A bad pair only logs and leaves that byte at 0, so
                // the result length still equals the padded length divided by two.
                result[i / 2] = (byte) Integer.decode("0x" + hexString.substring(i, i + 2)).intValue();
            } catch (Exception e) {
                DeviceLogUtil.i("asc2hex error");
            }
        }

        return result;
    }

    /**
     * 字符串转byte数组
     *
     * @param hexString
     * @return
     */
    public static byte[] hexStr2Bytes(String hexString) {

        // Integer division drops a trailing odd character, so "ABC" gives the single byte 0xAB.
        // Unlike string2hex, a non-hex character here throws NumberFormatException from
        // uniteBytes.
        int bytesLength = hexString.length() / 2;
        byte[] bytes = new byte[bytesLength];
        for (int i = 0; i < bytesLength; i++) {
            int pos = i * 2;
            bytes[i] = uniteBytes(hexString.substring(pos, pos + 1), hexString.substring(pos + 1, pos + 2));
        }
        return bytes;
    }

    /**
     * 两个16进制字符转成一个byte
     *
     * @param src0
     * @param src1
     * @return
     */
    private static byte uniteBytes(String src0, String src1) {
        // The high digit is shifted into the top nibble. For "F" and "3", 0x0F becomes (byte)0xF0,
        // and OR with 0x03 gives 0xF3.
        byte b0 = Byte.decode("0x" + src0).byteValue();
        b0 = (byte) (b0 << 4);
        byte b1 = Byte.decode("0x" + src1).byteValue();
        return (byte) (b0 | b1);
    }

    /**
     * 通过蓝牙名称来解析选择对应的pos厂家的sdk
     *
     * @param btName
     * @return
     */
    public static PosVendor getPosModelFromName(String btName) {
        // Null or empty names skip every prefix test and return UNKNOWN.
        PosVendor vendor = PosVendor.UNKNOWN;
        if (!TextUtils.isEmpty(btName)) {
            // Groups are tested in order and the first matching prefix decides the vendor. A name
            // that matches none of them returns UNKNOWN.
            if (btName.startsWith(LIANDI_M35L) || btName.startsWith(LIANDI_M35S) ||
                    btName.startsWith(LIANDI_M35L_TEST) || btName.startsWith(LIANDI_M35S_TEST) || btName.startsWith(LIANDI_M6688_TEST)) {
                return PosVendor.LANDIPOS;
            } else if (btName.startsWith(TY_MP46)) {
                return PosVendor.TYPOS;
            } else if (btName.startsWith(NEWLAND_ME32) || btName.startsWith(NEWLAND_ME32_TEST) || btName.startsWith(NEWLAND_ME30) || btName.startsWith(NEWLAND_ME30_TEST) || btName.startsWith(NEWLAND_ME30_NORMAL)) {
                return PosVendor.NewLandPos;
            } else if (btName.startsWith(HZR_N58) || btName.startsWith(HZR_N58_2) || btName.startsWith(HZR_N58_TEST) || btName.startsWith(HZR_N58_TEST_2)) {
                return PosVendor.HZRPOS;
            } else if (btName.startsWith(XGD_K205) || btName.startsWith(XGD_K205_TEST) || btName.startsWith(XGD_K205_TEST_5056)) {
                return PosVendor.XGDPOS;
            } else if (btName.startsWith(MF_MP63) || btName.startsWith(MF_MP63_TEST)) {
                return PosVendor.MFPOS;
            }else if (btName.startsWith(SZ_AF60)) {
                return PosVendor.SZ_AF;
            }  else if (btName.startsWith(AC_M8)) {
                return PosVendor.AC_M8;
            } else {
                return vendor;
            }
        } else {
            return vendor;
        }
    }

    /**
     * 将字节数组转成十六进制字符串
     *
     * @return 十六进制字符串
     */
    public static String byteArray2Hex(byte[] bytes) {
        // Null input gives null, and an empty array gives an empty string.
        if (bytes == null) return null;

        final StringBuilder hex = new StringBuilder(2 * bytes.length);
        for (final byte b : bytes) {
            // Masking with 0x0F0 removes the sign bits added when a negative byte is widened, so
            // (byte)0xFF gives "FF" with both indexes inside 0–15.
            hex.append(HEXES.charAt((b & 0x0F0) >> 4)).append(HEXES.charAt((b & 0x00F)));
        }
        return hex.toString();
    }

    /**
     * 将bcd数组转成ASC码字符串
     *
     * @return 
     */
    public static byte[] bcd2asc(byte[] bcd) {
        // Each input byte becomes two ASCII characters, high nibble first, so the output is twice
        // the input length.
        byte byteArray[] = new byte[bcd.length * 2];
        for (int i = 0; i < bcd.length; i++) {
            // Nibbles 0–9 add 0x30 to reach '0'–'9', and 10–15 add 0x37 to reach 'A'–'F'. So 0x3F
            // becomes the bytes '3' and 'F'.
            if (((bcd[i] & 0xf0) >> 4) <= 9) {
                byteArray[i * 2] = (byte) (((bcd[i] & 0xf0) >> 4) + 0x30);
            } else {
                byteArray[i * 2] = (byte) (((bcd[i] & 0xf0) >> 4) + 0x37);
            }

            if ((bcd[i] & 0x0f) <= 9) {
                byteArray[i * 2 + 1] = (byte) ((bcd[i] & 0x0f) + 0x30);
            } else {
                byteArray[i * 2 + 1] = (byte) ((bcd[i] & 0x0f) + 0x37);
            }
        }
        return byteArray;
    }

    /**
     * 两个个八字节异或
     *
     * @return 
     */
    public static byte[] xor8(byte[] src, byte[] des) {
        // Only indexes 0–7 are read, so both arrays need at least 8 bytes or an
        // ArrayIndexOutOfBoundsException is thrown. Any bytes beyond the eighth are ignored.
        byte bt[] = new byte[8];
        for (int k = 0; k < bt.length; k++) {
            bt[k] = (byte) (src[k] ^ des[k]);
        }
        return bt;
    }

    /**
     * 获取数据报文的ECB
     *
     * @return 
     */
    public static byte[] ecb(byte[] byteArray) {
        // Starts from eight zero bytes, so XOR with the first block just copies it, and an empty
        // message ends as all zeros.
        byte[] lasrData = new byte[8];
        //当加密的数据长度大于8个字节时，将其做异或得到8字节的数据
        for (int index = 0; index < byteArray.length/8; index++) {
            byte[] tempData = new byte[8];
            System.arraycopy(byteArray, index * 8, tempData, 0, tempData.length);
            lasrData = DeviceUtils.xor8(lasrData, tempData);
        }//for end
        //当len不能被8整除需补0
        if (byteArray.length % 8 != 0) {
            byte[] tempData = new byte[8];
            // Copies only the leftover bytes and leaves the rest of tempData at 0. A 10-byte
            // message therefore XORs bytes 8 and 9 followed by six zero bytes.
            System.arraycopy(byteArray, (byteArray.length/8) * 8, tempData, 0, byteArray.length- (byteArray.length/8) * 8);
            lasrData = DeviceUtils.xor8(lasrData, tempData);
        }
        //得到的lasrData是BCD码，转成ASC码后返回
        return DeviceUtils.bcd2asc(lasrData);
    }

    /**
     * pin与pan异或后得到pinblock
     *
     * @param pin
     * @param pan
     * @return
     */

    public static String pinXorPan(String pin, String pan) {
        // pin must be a hex string of at least 16 characters, because pinBytes is read at indexes
        // 0..7.
        byte[] pinBytes = DeviceUtils.hexStr2Bytes(pin);
        // Sized to 8 to match the 8 bytes decoded from the 16-character panBlock.
        byte[] pinBlock = new byte[8];
        //如果后边带有F,去除后边的F
        String newPan = pan;
        // Only one trailing F is removed.
        if (pan.endsWith("F")) {
            newPan = pan.substring(0, pan.length() - 1);
        }
        // 11- and 12-digit numbers are left-padded to 13 so the substring below stays in range. A
        // number still shorter than 11 digits makes that substring throw
        // StringIndexOutOfBoundsException.
        if (newPan.length() == 11) {
            newPan = "00" + newPan;
        } else if (newPan.length() == 12) {
            newPan = "0" + newPan;
        }
        // Takes the 12 digits before the last one. "1234567890123456" gives "456789012345", so
        // panBlock is "0000456789012345".
        String panBlock = "0000" + newPan.substring(newPan.length() - 13, newPan.length() - 13 + 12);
        byte[] panBytes = DeviceUtils.hexStr2Bytes(panBlock);
        for (int i = 0; i < panBytes.length; i++) {
            pinBlock[i] = (byte) (pinBytes[i] ^ panBytes[i]);
        }
        // Returns 16 uppercase hex characters.
        return DeviceUtils.byteArray2Hex(pinBlock);
    }

    /**
     * 明文pin转换成pinBlock
     *
     * @return 
     */
    public static byte[] pin2PinBlock(String pin) {
        // Byte 0 holds the PIN length, then the digits are packed two per byte, an odd last digit
        // is padded with F, and the remaining bytes are 0xFF. For example, "123456" gives 06 12 34
        // 56 FF FF FF FF and "12345" gives 05 12 34 5F FF FF FF FF.
        int len = pin.length();
        byte result[] = new byte[8];
        byte bt;
        String sHex;
        try {
            // Turning the length into text and parsing it in base 10 gives back the same number,
            // so length 12 is stored as 0x0C, not as 0x12.
            sHex = new Integer(len).toString();
            bt = (byte) Integer.parseInt(sHex, 10);
            result[0] = bt;
            if ((len % 2) != 0) {
                for (int k = 0, m = 1; k < (len - 1); k += 2, m++) {
                    sHex = pin.substring(k, k + 2);
                    bt = (byte) Integer.parseInt(sHex, 16);
                    result[m] = bt;
                    // When k reaches the last full pair (k = len - 3), the leftover digit is
                    // written with F in its low nibble, and 0xFF padding starts after it.
                    if (k == (len - 3)) {
                        sHex = pin.substring(len - 1, len) + "F";
                        bt = (byte) Integer.parseInt(sHex, 16);
                        result[m + 1] = bt;
                        if ((m + 1) < 7) {
                            for (int j = m + 2; j < 8; j++) {
                                result[j] = (byte) 0xFF;
                            }
                        }
                    }
                }
            } else {
                for (int k = 0, m = 1; k < len; k += 2, m++) {
                    sHex = pin.substring(k, k + 2);
                    bt = (byte) Integer.parseInt(sHex, 16);
                    result[m] = bt;
                    // After the last pair, every byte from m + 1 to 7 is filled with 0xFF. A
                    // 14-digit PIN fills all eight bytes and leaves no padding.
                    if (k == (len - 2)) {
                        if (m < 7) {
                            for (int j = m + 1; j < 8; j++) {
                                result[j] = (byte) 0xFF;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or index failure is printed, and the partly filled block is still
            // returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A new Throwable captures the current call stack, whose first frame is this method. clazz is
     * used only to label the header line.
     */
    public static void printStackTrace(Class clazz) {
       
        java.lang.Throwable ex = new java.lang.Throwable();
        java.lang.StackTraceElement[] stes = ex.getStackTrace();
        DeviceLogUtil.d("printStackTrace", "Stack for " + clazz.getName() + ":");
        String tag = "printStackTrace for:";
        for (int i = 0; i < stes.length; i++) {
            DeviceLogUtil.d(tag, "   " + stes[i].getClassName() + "." + stes[i].getMethodName() + "(" + stes[i].getFileName() + ":" + stes[i].getLineNumber() + ")");
        }
    }


}
