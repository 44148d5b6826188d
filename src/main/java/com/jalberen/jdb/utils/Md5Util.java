/*
 * Computes MD5 digests of strings as 32 uppercase hex characters. Bytes come from the given
 * charset, defaulting to GB2312. An empty result stands for empty input or a failure.
 */
package com.jalberen.jdb.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private final static String DEFAULT_ENCODING = "GB2312";

    public static String MD5(String str) {
        return MD5(str, DEFAULT_ENCODING);
    }

    public static String MD5(String str, String encoding) {
        if (!TextUtils.isEmpty(str)) {
            // A null or empty encoding falls back to GB2312. For ASCII-only text GB2312 and UTF-8
            // produce the same bytes, so only non-ASCII input can digest differently.
            if (TextUtils.isEmpty(encoding)) {
                encoding = DEFAULT_ENCODING;
            }
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("MD5");
                byte[] byteArray = md.digest(str.getBytes(encoding));
                StringBuffer md5StrBuff = new StringBuffer();
                for (int j = 0; j < byteArray.length; j++) {
                    // The mask stops sign extension: byte -1 would give "ffffffff", while the
                    // masked value gives "ff". Byte 10 gives "a", which is padded to "0a".
                    String result = Integer.toHexString(0xFF & byteArray[j]);
                    if (result.length() == 1) {
                        result = "0" + result;
                    }
                    md5StrBuff.append(result);
                }
                return md5StrBuff.toString().toUpperCase();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                // A failure returns "" just like empty input, so callers cannot tell the two
                // apart.
                return "";
            }
        }
        return "";
    }

    /**
     * Prints the UTF-8 digest of a sample string.
     */
    public static void main(String[] args) throws NoSuchAlgorithmException {
        String s = "2012-04-20杭州12322GetTrainTimeTableXml北京YOUR_SECRET_KEY";
        System.out.println(MD5(s,"UTF-8"));
    }
}
