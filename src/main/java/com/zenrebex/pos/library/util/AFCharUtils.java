/*
 * Static helpers for a POS library: byte, char and hex-string conversions, checksum pairs that
 * append a check value and later verify it, a TLV parser whose list feeds list2Map, an XOR-based
 * MAC and key folding, fixed-width amount formatting, Bluetooth checks, and reads and writes of
 * files in external storage. The class holds no mutable state, only constants, so every method
 * depends on its arguments alone. The enc* methods produce values that the matching checkOutStr_*
 * methods recompute and compare against the last character. Logging through the showLog* methods
 * only happens while AFDebug.isDebug is set.
 */
package com.zenrebex.pos.library.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.model.TLVModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AFCharUtils {
    private static final String TAG = "AFCharUtils";

    /**
     * 日志开关判断
     */
    public static void showLog(final String tag, final String msg) {
        // Each showLog* method writes to logcat only while AFDebug.isDebug is true; showLog and
        // showLogD both log at debug level.
        if (AFDebug.isDebug) {
            Log.d(tag, msg);
        }
    }

    /**
     * debug
     */
    public static void showLogD(final String tag, final String msg) {
        if (AFDebug.isDebug) {
            Log.d(tag, msg);
        }
    }
    /**
     * info
     */
    public static void showLogI(final String tag, final String msg) {
        if (AFDebug.isDebug) {
            Log.i(tag, msg);
        }
    }
    /**
     * warn
     */
    public static void showLogW(final String tag, final String msg) {
        if (AFDebug.isDebug) {
            Log.w(tag, msg);
        }
    }
    /**
     * error
     */
    public static void showLogE(final String tag, final String msg) {
        if (AFDebug.isDebug) {
            Log.e(tag, msg);
        }
    }

    /**
     * verbose
     */
    public static void showLogV(final String tag, final String msg) {
        if (AFDebug.isDebug) {
            Log.v(tag, msg);
        }
    }

    /**
     * 字符串转ACSII码的CHAR数组
     */
    public static char[] StringToASCIIArray(String str) {
        // A null string yields an empty array rather than an exception; otherwise the string's
        // UTF-16 chars are returned unchanged.
        if (str == null) {
            return new char[0];
        }
        return str.toCharArray();
    }

    /**
     * 字符串转Byte数组
     */
    public static byte[] StringToByteArray(String str) {
        // Unlike StringToASCIIArray there is no null check, and each char keeps only its low 8
        // bits, so chars above 0xFF lose their high byte.
        int len = str.length();
        byte[] dest = new byte[len];
        for (int i = 0; i < len; i++) {
            dest[i] = (byte) str.charAt(i);
        }
        return dest;
    }

    /**
     * Byte数组转Char数组
     */
    public static char[] ByteToCharArray(byte[] src) {
        int len = src.length;
        char[] dest = new char[len];
        for (int i = 0; i < len; i++) {
            // The 0xFF mask turns negative bytes into 128–255: (byte)0x9F is -97 and becomes char
            // 0x9F instead of a sign-extended value.
            dest[i] = (char) ((char) src[i] & 0xFF);
        }
        return dest;
    }

    /**
     * 把16进制字符串转换成字节数组
     *
     * @param hexString
     * @return byte[]
     */
    public static byte[] hexString2ByteArray(String hexString) {
        int len = hexString.length();
        // An odd length returns null instead of throwing, so callers must check for null.
        if (len % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[len / 2];
        // Two hex digits make one byte: "0A1F" gives {0x0A, 0x1F}; "FF" parses to 255 and casts to
        // -1; a non-hex digit throws NumberFormatException.
        for (int i = 0; i < len; i+=2) {
            // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
            bytes[i / 2] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
        }
        return bytes;
    }

    /**
     * 格式化显示返回结果-16进制字符
     */
    public static String showResult16Str(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        String str = "";
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // toHexString sign-extends negative bytes, so -97 gives "ffffff9f" and the last two
            // characters "9F" are kept; 5 gives "5", which is padded to "05".
            hex = Integer.toHexString(bytes[i]);
            if (hex.length() > 2) {
                hex = hex.substring(hex.length() - 2).toUpperCase();
            } else if (hex.length() == 1) {
                hex = "0" + hex.toUpperCase();
            } else {
                hex = hex.toUpperCase();
            }
            str = str + hex;
        }
        return str;
    }

    /**
     * 格式化显示返回结果-0x16进制字符
     */
    public static String showResult0xStr(byte[] bytes) {
        // Output is lower case with a space after every byte, and values below 0x10 are not
        // zero-padded, so {5, -1} gives "5 ff ".
        String str = "";
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            hex = Integer.toHexString(bytes[i]);
            if (hex.length() > 2) {
                hex = "" + hex.substring(hex.length() - 2);
            } else if (hex.length() == 1) {
                hex = "" + hex;
            } else {
                hex = "" + hex;
            }
            str = str + hex + " ";
        }
        return str;
    }

    /**
     * 21校验-10进制校验
     */
    public static String enc21Int(String data) {
        int res;
        try {
            int len = data.length();
            char[] chars = data.toCharArray();
            int sum = 0;
            for (int i = 0; i < len; i++) {
                // Weights alternate 2,1,2,1 from the first character and multiply the char code.
                // For "12", 49*2 + 50*1 = 148.
                int factor = i % 2 == 0 ? 2 : 1;
                sum += chars[i] * factor;
            }
            // The outer % 10 turns a result of 10 into 0, so the digit is always 0–9; for sum 148
            // it is (10 - 8) % 10 = 2, giving "122".
            res = (10 - sum % 10) % 10;
        } catch (Exception e) {
            return "ERROR";
        }
        return data + res;
    }

    /**
     * 21校验-输出
     *
     */
    public static String checkOutStr_21(String data) {
        try {
            int lastIndex = data.length() - 1;
            // The last character must parse as a digit; an empty string or a non-digit throws and
            // ends in the catch, returning "ERROR".
            int checkDigit = Integer.parseInt(data.substring(lastIndex, data.length()));
            data = data.substring(0, lastIndex);
            char[] chars = data.toCharArray();
            int sumOne = 0;
            // Recomputes enc21Int's weighted sum over the remaining characters. For "122" the sum
            // is 148, the expected digit is 2, and the result is "12"; any mismatch returns
            // "ERROR".
            for (int i = 0; i < lastIndex; i++) {
                int factor = i % 2 == 0 ? 2 : 1;
                sumOne += chars[i] * factor;
            }
            int expectedDigit = (10 - sumOne % 10) % 10;
            if (checkDigit == expectedDigit) {
                data = data.substring(0, lastIndex);
            } else {
                data = "ERROR";
            }
            return data;
        } catch (Exception e) {
            data = "ERROR";
        }
        return data;
    }
    /**
     * 累加和校验
     */
    public static String encSumInt(String data) {
        try {
            int len = data.length();
            char[] chars = data.toCharArray();
            int sum = 0;
            for (int i = 0; i < len; i++) {
                sum += chars[i];
            }
            // The sum is converted to hex so that only its low two hex digits are kept when it
            // exceeds one hex digit.
            String res = Integer.toHexString(sum);
            len = res.length();
            if (len < 2) {
                data = data + (char) sum;
            } else {
                // The low two hex digits go through Integer.decode and become the appended
                // character; any exception in this method returns "ERROR".
                data = data + (char) Integer.decode("" + res.substring(len - 2)).intValue();
            }
        } catch (Exception e) {
            return "ERROR";
        }
        return data;
    }

    /**
     * 累加和校验-输出
     */
    public static String checkOutStr_sum(String dataTmp) {
        try {
            int len = dataTmp.length();
            // At least two data characters plus the check character are required; shorter input is
            // rejected with "ERROR".
            if (len < 3) {
                return "ERROR";
            }
            // 最后一个字符为校验码
            char check = dataTmp.charAt(len - 1);
            dataTmp = dataTmp.substring(0, len - 1);
            String data = dataTmp;
            len = dataTmp.length();
            char[] chars = dataTmp.toCharArray();
            int res = 0;
            for (int i = 0; i < len; i++) {
                res += chars[i];
            }

            String sumHex = Integer.toHexString(res);
            len = sumHex.length();
            if (len < 2) {
                // Mirrors encSumInt's two branches so that the check char is compared with the
                // same value encSumInt would have appended.
                if (check == res) {
                    return data;
                } else {
                    return "ERROR";
                }
            } else {
                sumHex = sumHex.substring(len - 2);
                if (check == Integer.decode("" + sumHex).intValue()) {
                    return data;
                } else {
                    return "ERROR";
                }
            }
        } catch (Exception e) {
            dataTmp = "ERROR";
        }
        return dataTmp;
    }

    /**
     * LRC校验， 累加和取反加1
     */
    public static char encLRCInt(String data) {
        // This method has no try block, so a null string or a failing decode propagates to the
        // caller.
        int len = data.length();
        char[] chars = data.toCharArray();
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += chars[i];
        }
        String res = Integer.toHexString(sum);
        len = res.length();
        if (len > 2) {
            res = res.substring(len - 2);
        }
        // Returns the two's complement of the low byte of the sum: 0xFF - x + 1, masked to 8 bits,
        // so x = 0 gives 0x100, which masks to 0.
        return (char) ((char) (0xff - (char) Integer.decode("" + res).intValue() + 1) & 0xFF);
    }

    /**
     * LRC校验-输出
     */
    public static boolean checkOutStr_LRC(String dataTmp) {
        boolean flag = false;
        int len = dataTmp.length();
        if (len < 3) {
            return flag;
        }
        // 最后一个字符为校验码
        char check = dataTmp.charAt(len - 1);
        dataTmp = dataTmp.substring(0, len - 1);
        len = dataTmp.length();
        char[] chars = dataTmp.toCharArray();
        int res = 0;
        for (int i = 0; i < len; i++) {
            res += chars[i];
        }
        String sumHex = Integer.toHexString(res);
        len = sumHex.length();
        if (len > 2) {
            sumHex = sumHex.substring(len - 2);
        }
        // Recomputes encLRCInt's value over all but the last character. The method returns true
        // only when that value equals the trailing check char, and inputs shorter than three
        // characters return false.
        char lrc = (char) ((char) (0xff - (char) Integer.decode("" + sumHex).intValue() + 1) & 0xFF);
        if (check == lrc) {
            flag = true;
        }
        return flag;
    }

    /**
     * XOR校验
     *
     */
    public static char encXORInt(byte[] sendBuf) {
        char res = 0x00;
        for (byte data : sendBuf) {
            // byte2char keeps negative bytes in 0–255 before XOR; an empty array returns 0, and
            // the result is the XOR of every byte.
            res = (char) (res ^ byte2char(data));
        }
        return res;
    }

    /**
     * XOR校验-输出
     */
    public static boolean checkOutStr_XOR(String dataTmp) {
        boolean flag = false;
        int len = dataTmp.length();
        if (len < 3) {
            return flag;
        }
        // 最后一个字符为校验码
        char check = dataTmp.charAt(len - 1);
        dataTmp = dataTmp.substring(0, len - 1);
        len = dataTmp.length();
        char[] chars = dataTmp.toCharArray();
        int res = 0x00;
        for (int i = 0; i < len; i++) {
            // XORs the char codes of all characters before the check char; the result must equal
            // the final char for true.
            res = chars[i] ^ res;
        }
        if (check == res) {
            flag = true;
        }
        return flag;
    }


    /**
     * 检查是否全是数字
     */
    public static boolean checkNum(String text) {
        // Each character is tested on its own against the non-digit class, and any match returns
        // false; an empty string returns true.
        String regEx = "[^0-9]";
        Pattern pattern = Pattern.compile(regEx);
        for (char c : text.toCharArray()) {
            Matcher matcher = pattern.matcher("" + c);
            if (matcher.find()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否全是数字和"."点
     */
    public static boolean checkNumIsMoney(String text) {
        // The dot is accepted anywhere and any number of times, so "1..2" passes.
        String regEx = "[^0-9.]";
        Pattern pattern = Pattern.compile(regEx);
        for (char c : text.toCharArray()) {
            Matcher matcher = pattern.matcher("" + c);
            if (matcher.find()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查是否是字母和数字
     */
    public static boolean checkNumOrZ(String text) {
        String regEx = "";
        Pattern pattern = Pattern.compile(regEx);
        for (char c : text.toCharArray()) {
            Matcher matcher = pattern.matcher("" + c);
            if (matcher.find()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查字符是否是16进字符串
     */
    public static boolean checkHexStr(String text) {
        String regEx = "";
        Pattern pattern = Pattern.compile(regEx);
        for (char c : text.toCharArray()) {
            Matcher matcher = pattern.matcher("" + c);
            if (matcher.find()) {
                return false;
            }
        }
        return true;
    }

    /**
     * map数据转换成拼装的string
     *
     * @return 按key升序拼装后的字符串
     */
    public static String map2Str(Map<Integer, String> param) {
        String res = "";
        if (param == null) {
            return res;
        }
        // Keys are copied and swap-sorted ascending, so the output order follows the numeric key
        // order, not the map's iteration order.
        Set<Integer> integerSet = param.keySet();
        Integer[] keyIntegers = new Integer[integerSet.size()];
        integerSet.toArray(keyIntegers);
        int size = keyIntegers.length;
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                if (keyIntegers[i] > keyIntegers[j]) {
                    int temp = keyIntegers[i];
                    keyIntegers[i] = keyIntegers[j];
                    keyIntegers[j] = temp;
                }
            }
        }
        for (int i = 0; i < size; i++) {
            // Each key and its value are passed to b.a and the results are concatenated in
            // ascending key order; a null map gives "".
            res += b.a(keyIntegers[i].intValue(), param.get(keyIntegers[i]));
        }
        return res;
    }

    /**
     * bluetooth check
     *
     * @param context 内容
     */
    public static boolean checkBleVer(Context context) {
        // Check if BT HW exists
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        // Get BluetoothAdapter and make sure it is not Null
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * 反转数据结构
     *
     * @param bytes 数组
     */
    public static byte[] reverse(byte[] bytes) {
        // Writes into a new array, so the input stays untouched; {1,2,3} gives {3,2,1}.
        byte[] buf = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            buf[bytes.length - 1 - i] = bytes[i];
        }
        return buf;
    }

    /**
     * 转换成16进制字符串
     *
     * @param data   数组
     * @param offset 起始值
     * @param len    长度
     */
    public static String toHexCode(byte[] data, int offset, int len) {
        final StringBuilder stringBuilder = new StringBuilder(data.length << 1);
        for (int i = offset; i < offset + len; i++) {
            stringBuilder.append(String.format("", data[i]).toUpperCase());
        }
        return stringBuilder.toString();
    }

    /**
     * 解析TLV的字符串格式数据为TLV的数组格式数据
     *
     * @param tlvStr TLV的字符串格式数据
     * @return 返回TLV数据数组
     */
    public static ArrayList<TLVModel> praseTLVStr(byte[] tlvStr) {
        try {
            ArrayList<TLVModel> tlvModels = new ArrayList<>();
            // curIndex walks the buffer one record at a time (tag, then length, then value) until
            // it reaches the end.
            int curIndex = 0;
            int strLen = tlvStr.length;
            // tag2 lives outside the loop, so one-byte records keep the previous record's second
            // tag byte; tag2 only has meaning when tLen is 2.
            char tag2 = 0x00;
            int tLen = 0;
            while (curIndex < strLen) {
                char tag1 = byte2char(tlvStr[curIndex++]);

                // A first tag byte of 0x5F, 0x9F or 0xDF means the tag continues into the
                // following byte.
                if (tag1 == 0x5F || tag1 == 0x9F || tag1 == 0xDF) {
                    tag2 = byte2char(tlvStr[curIndex++]);
                    tLen = 2;
                } else {
                    tLen = 1;
                }
                // Guards the length read; a buffer that ends right after a tag returns null.
                if (curIndex >= strLen) {
                    showLogE(TAG, "strLen::" + strLen + ">>>curIndex::" + curIndex);
                    return null;
                }
                int len = byte2char(tlvStr[curIndex++]);

                // 0x81 means the length sits in the next byte, and 0x82 means the next two bytes
                // big-endian (82 01 04 gives 260); any other byte is the length itself.
                if (len == 0x81) {
                    len = byte2char(tlvStr[curIndex++]);
                } else if (len == 0x82) {
                    len = byte2char(tlvStr[curIndex++]);
                    len = (len << 8) + byte2char(tlvStr[curIndex++]);
                }
                showLogD(TAG, "" + Integer.toHexString(tag1) + "" + len);
                // The index is advanced past the value before the bounds check, so a value running
                // past the end returns null.
                curIndex += len;
                if (curIndex > strLen) {
                    showLogE(TAG, "strLen::" + strLen + ">>>curIndex::" + (curIndex - len) + ">>>len::" + len);
                    return null;
                }
                byte[] valueBytes = new byte[len];
                // Trace: bytes 9F 02 02 12 34 give tag1 0x9F, tag2 0x02, tLen 2, len 2 and value
                // "1234" as uppercase hex.
                System.arraycopy(tlvStr, curIndex - len, valueBytes, 0, len);

                String value = showResult16Str(valueBytes);
                showLogD(TAG, "" + value);
                TLVModel tlv = new TLVModel();
                tlv.setTLen(tLen);
                tlv.setTag(tag1);
                tlv.setTag2(tag2);
                tlv.setLen(len);
                tlv.setValue(value);
                tlvModels.add(tlv);
            }
            return tlvModels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取MAC值
     *
     * @param data
     */
    public static String getMac(String data) {
        // Pads with '\0' to a multiple of 8 characters: 9 characters need 7 more and form two
        // blocks; a length already divisible by 8 gets no padding.
        int subLength = 8 - (data.length() % 8);
        if (subLength == 8)
            subLength = 0;
        for (int i = 0; i < subLength; i++) {
            data = data + '\0';
        }
        showLogD(TAG, "补足8字节整数倍后的字符串::" + data);
        int len = data.length();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < len; i += 8) {
            list.add(data.substring(i, i + 8));
        }
        int dataListLen = list.size();
        int loopLen = 8;
        byte[] res = new byte[loopLen];
        for (int i = 0; i < dataListLen; i++) {
            for (int j = 0; j < loopLen; j++) {
                // XORs the blocks column by column, with each char cast to its low 8 bits. An
                // empty string has no blocks and returns "0000000000000000".
                res[j] = (byte) (res[j] ^ (byte) list.get(i).charAt(j));
            }
            showLogD(TAG, "" + i + "" + showResult16Str(res));
        }
        String mac = showResult16Str(res);
        showLogD(TAG, "" + mac);
        return mac;
    }

    /**
     * 异或
     *
     * @param v1
     * @param v2
     */
    private static byte[] xor(byte[] v1, byte[] v2) {
        // Only the first 8 bytes are combined, so both arrays need at least 8 bytes.
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = (byte) (v1[i] ^ v2[i]);
        }
        return result;
    }

    /**
     * 对数据首先分组,每16个字符为一组
     *
     * @param key1 加密密钥 单位是字节  经过分组异或的加密密钥
     */
    public static byte[] groupingXOR(String key1) {
        // After '0' padding to a multiple of 16, the hex round trip normalises the key to
        // uppercase; a non-hex digit throws NumberFormatException.
        key1 = checkDataLength(key1);
        byte[] src = hexString2ByteArray(key1);//将key1转成byte
        key1 = showResult16Str(src);//转换后的原文
        byte[] xorBytes = null;
        int len = key1.length();
        int k = 1;//分组因子

        int lastIndex;// 处理过程中的斩断位置
        for (int i = 0; i < len; i = lastIndex) {
            // lastIndex is 16*k, so group k covers hex characters 16(k-1) to 16k, which is 8
            // bytes. A 20-character key is padded to 32 and folds into group1 XOR group2.
            lastIndex = k << 4;
            String str = key1.substring(i, lastIndex);
            byte[] keyBytes = hexString2ByteArray(str);
            // XOR with the zero block just copies the first group, which seeds the running result;
            // an empty key skips the loop and returns null.
            if (k == 1) {
                byte[] zeros = hexString2ByteArray("0000000000000000");
                xorBytes = xor(zeros, keyBytes);
            } else {
                //单双分组之后的异或
                xorBytes = xor(xorBytes, keyBytes);
            }
            k++;
        }
        return xorBytes;
    }

    /**
     * 加密字符长度不足16倍，补0处理
     * @param data
     */
    private static String checkDataLength(String data) {
        StringBuffer dataBuffer = new StringBuffer();
        dataBuffer.append(data);

        int length = dataBuffer.length();
        // Appends '0' until the length is a multiple of 16; an empty string stays empty.
        if (length % 16 != 0) {
            while (length % 16 != 0) {
                dataBuffer.append("0");
                length++;
            }
        }
        data = dataBuffer.toString();
        // Logs at error level through Log directly, so this line is not gated by AFDebug.
        Log.e(TAG, "checkDataLength return length: " + data.length());
        return data;
    }


    /**
     * 字符串转成二进制令牌字符串
     */
    public static String dealStr2BINARY(String content) {
        //为StringBuffer接收
        StringBuffer strBuff = new StringBuffer();
        int len = content.length();
        //分离
        for (int i = 0; i < len; i++) {
            char ch = content.charAt(i);//得到字符串的每一个字节
            // Emits bits from most to least significant, so 'A' (0x41) gives "01000001"; bits
            // above the low 8 are dropped.
            for (int j = 7; j >= 0; j--) {
                int bit = ch & (char) (1 << j);//得到二进制位数的高低
                if (bit != 0) {
                    strBuff.append("1");//是1的话strBuff增加1
                } else {
                    strBuff.append("0");
                }
            }
        }
        return strBuff.toString();//转String返回
    }

    /**
     * 校验IP地址格式
     *
     * @param AddrIP IP地址
     */
    public static boolean verifyIP(String AddrIP) {
        if (null != AddrIP && !"".equals(AddrIP)) {
            // split drops trailing empty parts, so "1.2.3." has three parts and fails. Each of the
            // four parts must be 1–3 characters, all digits per checkNum.
            String[] ips = AddrIP.split("\\.");
            if (ips.length != 4) {
                return false;
            }
            for (String ip : ips) {
                if (AFCharUtils.checkNum(ip) && ip.length() <= 3 && ip.length() > 0) {
                    //不处理
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对金额数值进行处理，将小数点过滤，10位整码不足前位补0，2位小数不足功位补0
     *
     * @param money
     * @return 000000005678
     */
    public static String dealMoneyStr(String money) {
        String res = "";
        // The result is 10 integer digits followed by 2 decimal digits; a string with more than
        // one dot splits into three or more parts and returns "".
        String[] parts = money.split("\\.");
        int size = parts.length;
        StringBuffer buffer = new StringBuffer();
        if (size == 1) {
            // For "5" this gives nine zeros plus "5" plus "00", which is "000000000500"; "5." also
            // splits to one part and gives the same.
            int len = 10 - money.length();
            for (int i = 0; i < len; i++) {
                buffer.append("0");
            }
            buffer.append(parts[0]);
            // "00" is appended only when the integer part is 11 digits or fewer, so longer amounts
            // get no decimals.
            if (buffer.toString().length() < 12) {
                buffer.append("00");
            }
            res = buffer.toString();
        } else if (size == 2) {
            int len = 10 - parts[0].length();
            String str = "";
            for (int i = 0; i < len; i++) {
                buffer.append("0");
            }
            buffer.append(parts[0]);
            int len1 = parts[1].length();
            // Decimals are truncated, not rounded: "56.789" gives "000000005678", "56.7" gives
            // "000000005670", and ".5" gives "000000000050".
            if (len1 > 2) {
                str = parts[1].substring(0, 2);
            } else if (len1 == 1) {
                str = parts[1] + "0";
            } else if (len1 == 2) {
                str = parts[1];
            }
            buffer.append(str);
            res = buffer.toString();
        }

        return res;
    }
    /**
     * 整形数转byte数组
     *
     * @param integer
     */
    public static byte[] intToByteArray(int integer) {
        // byteNum counts the significant bytes plus room for a sign bit: 0 gives 1, 128 gives 2,
        // and 256 gives (40 - 23) / 8 = 2.
        int byteNum = (40 - Integer.numberOfLeadingZeros(integer < 0 ? ~integer : integer)) / 8;
        byte[] byteArray = new byte[4];

        // Writes big-endian into the last byteNum slots, leaving the leading bytes zero, so 256
        // becomes {0, 0, 1, 0}.
        for (int n = 0; n < byteNum; n++)
            byteArray[3 - n] = (byte) (integer >>> (n * 8));

        return (byteArray);
    }
    /**
     * list转成Map
     *
     * @param tlvDataList
     */
    public static Map<String, String> list2Map(ArrayList<TLVModel> tlvDataList, int type) {
        if (tlvDataList == null) {
            return null;
        }
        Map<String, String> dataMap = new HashMap<>();
        int mapSize = tlvDataList.size();
        for (int i = 0; i < mapSize; i++) {
            TLVModel tlv = tlvDataList.get(i);
            int tLen = tlv.getTLen();
            char tag1 = tlv.getTag();
            char tag2 = tlv.getTag2();
            int len = tlv.getLen();
            String value;
            // type 0 decodes the value bytes with the platform charset, type 1 maps each byte to a
            // char 0–255, and any other type keeps the hex string.
            if (type == 0) {
                value = new String(AFCharUtils.hexString2ByteArray(tlv.getValue()));
            } else if (type == 1) {
                value = new String(AFCharUtils.ByteToCharArray(AFCharUtils.hexString2ByteArray(tlv.getValue())));
            } else {
                value = tlv.getValue();
            }
            showLogD(TAG, "tLen::" + tLen + "" + Integer.toHexString(tag1) + "" + Integer.toHexString(tag2) + "" + len + "" + value);
            if (tLen == 1) {
                // The key is the uppercase hex of the tag bytes, for example 0x9F and 0x02 give
                // "9F02"; a repeated tag overwrites the earlier value.
                dataMap.put(AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + tag1)), value);
            } else if (tLen == 2) {
                dataMap.put(AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray("" + tag1 + tag2)), value);
            }

        }
        return dataMap;
    }

    /**
     * 判断蓝牙名称是否匹配前边缀
     *
     * @param name
     */
    public static boolean isMatchFilter(String name, List<String> filter) {
        boolean ret = false;
        if (name == null || name.length() == 0) {
            return ret;
        }
        // A null filter accepts any non-empty name. Otherwise a filter entry matching anywhere in
        // the name returns true, and an empty list returns false.
        if (filter == null) {
            return true;
        }
        for (int i = 0; i < filter.size(); i++) {
            String str = filter.get(i);
            int index = name.indexOf(str);
            if (index != -1) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 蓝牙地址是否已经存在
     *
     * @param address
     * @param deviceList
     */
    public static boolean ifAddressExist(String address, List<AFDevice> deviceList) {
        for (AFDevice dev : deviceList) {
            // Addresses are compared case-insensitively, and the first match returns true.
            if (address.equalsIgnoreCase(dev.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提供精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static float div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString keeps 0.1 as 0.1 instead of its binary expansion. div(10,
        // 3, 2) gives 3.33 with HALF_UP, a zero divisor throws ArithmeticException, and the result
        // is narrowed to float.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 写入外部存储
     *
     * @param context  上下文
     * @param fileName 文件名
     * @param content  文件内容
     */
    public static void writeExternal(Context context, String fileName, String content) {
        try {
            // When external storage is not mounted, nothing is written and no error is raised.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果外部存储可用
                //得到外部存储的文件目录
                String path = context.getExternalCacheDir().getAbsolutePath();
                path = path + File.separator + fileName;
                // try-with-resources closes the stream; the file is overwritten with the content
                // encoded in the platform charset.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    out.write(content.getBytes());
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 读取外部存储内容
     *
     * @param context  上下文
     * @param fileName 文件名
     * @return 文件内容
     */
    public static String readExternal(Context context, String fileName) {
        try {
            FileInputStream inputStream;
            StringBuilder buffer = new StringBuilder("");
            //获取SdCard状态
            String state = Environment.getExternalStorageState();
            //判断SdCard是否存在并且是可用的
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                //得到外部存储的文件目录
                String path = context.getExternalCacheDir().getAbsolutePath();
                path = path + File.separator + fileName;
                inputStream = new FileInputStream(path);
                try {
                    byte[] buf = new byte[1024];
                    // Reads in 1024-byte chunks, decoding each chunk as it arrives, until read
                    // returns -1 (or 0).
                    int count = inputStream.read(buf);
                    while (count > 0) {
                        buffer.append(new String(buf, 0, count));
                        count = inputStream.read(buf);
                    }
                } finally {
                    inputStream.close();
                }
            }
            return buffer.toString();
        } catch (Throwable throwable) {
            // Any exception, checked ones included, is thrown on unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * byte转无符号char
     *
     * @param ch
     */
    public static char byte2char(byte value) {
        // Masking with 0xFF turns (byte)0x9F, which is -97, into 0x9F instead of 0xFF9F.
        return (char) ((char) value & 0xFF);
    }

    //增加二维码key
    private static final int sizeIndex = 16;
    /**
     * zipCheckDataLength pads the hex text to a multiple of this many characters.
     */
    private static final int zipSizeIndex = 466;

    /**
     * 压缩二维码数据
     */
    public static byte[] zipQRData(byte[] data) {
        // The data becomes uppercase hex, is '0'-padded to a multiple of zipSizeIndex, and then
        // each two-character pair becomes one bit.
        String hex = zipCheckDataLength(AFCharUtils.showResult16Str(data));
        return byteUtil(hex);
    }

    /**
     * 数据长度不足466倍，补0处理
     *
     * @param data
     */
    private static String zipCheckDataLength(String data) {
        StringBuffer dataBuffer = new StringBuffer();
        dataBuffer.append(data);

        int length = dataBuffer.length();
        if (length % zipSizeIndex != 0) {
            while (length % zipSizeIndex != 0) {
                dataBuffer.append("0");
                length++;
            }
        }
        return dataBuffer.toString();
    }

    public static byte[] byteUtil(String binary) {
        int bytes = binary.length() / sizeIndex;
        byte[] buf = new byte[bytes];
        // Each pair is one bit, most significant first; only the pair "01" (an input byte of 0x01)
        // sets its bit. Input bytes {1, 0, 1} give a first byte of 0xA0.
        for (int i = 0; i < binary.length(); i += 2) {
            if (binary.substring(i, i + 2).equals("01")) {
                int id = (7 - ((i / 2) % 8));
                buf[i / sizeIndex] |= (1 << (id));
            }
        }
        return buf;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original checked exception propagates while
        // the compiler infers T as RuntimeException at the call site. The RuntimeException return
        // type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

}
