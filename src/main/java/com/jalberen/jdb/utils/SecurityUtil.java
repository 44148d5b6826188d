/*
 * Provides symmetric encryption for stored strings, plus RSA private-key loading and signing.
 * Strings are encrypted with AES under CIPHER_MODE using a 32-character key built by createKey.
 * The ciphertext travels as uppercase hex through byte2hex and hex2byte, and the one-argument
 * encrypt and decrypt use the class constant as the password. The byte-level encrypt and decrypt
 * catch every exception, print it and return null. The key loaders read PEM text, PKCS12 or JKS
 * keystores, and signRSA produces a Base64 SHA256withRSA signature.
 */
package com.jalberen.jdb.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class SecurityUtil {


    /**
     * 算法/模式/补码方式
     */
    private static final String CIPHER_MODE = "AES/ECB/PKCS5Padding";
    private static final String MASTER_PASSWORD = "Test123454321";


    /**
     * Pads the password with '0' up to 32 characters, or cuts it to 32, so an ASCII password gives
     * a 32-byte AES key. For example, "abc" becomes "abc" followed by 29 zeros. Null is treated as
     * an empty password.
     */
    private static SecretKeySpec createKey(String password) {
        if (password == null) {
            password = "";
        }

        StringBuffer sb = new StringBuffer(32);

        // 获取秘钥
        sb.append(password);

        // 不足32位补 0
        while (sb.length() < 32) {
            sb.append("0");
        }
        // 大于32位的部分舍弃
        if (sb.length() > 32) {
            sb.setLength(32);
        }

        byte[] data = null;
        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new SecretKeySpec(data, "AES");
    }

    public static String encrypt(String strMing) {
        return encrypt(strMing, MASTER_PASSWORD);
    }

    /**
     * 加密
     *
     * @param byteMing 明文字节数组
     * @param sercet   秘钥
     * @return 加密后的密文字节数组
     */
    public static byte[] encrypt(byte[] byteMing, String sercet) {
        try {
            SecretKeySpec key = createKey(sercet);
            // A new Cipher is created and initialised on each call, so no cipher state is kept
            // between calls.
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(byteMing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     *
     * @param strMing 明文字符串
     * @return 加密后的密文字符串
     */
    public static String encrypt(String strMing, String sercet) {
        byte[] byteMi = null;
        byte[] byteMing = null;
        try {
            byteMing = strMing.getBytes("UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        byteMi = encrypt(byteMing, sercet);
        // The ciphertext bytes are hex-encoded so the result can be stored as a string.
        return byte2hex(byteMi);
    }

    public static String decrypt(String str) {
        return decrypt(str, MASTER_PASSWORD);
    }

    /**
     * 解密
     *
     * @param arrBMi 密文字节数组
     * @param sercet 秘钥
     * @return 解密后的明文字节数组
     */
    public static byte[] decrypt(byte[] arrBMi, String sercet) {
        try {
            // 根据秘钥创建对称秘钥
            SecretKeySpec key = createKey(sercet);
            // 获取加密模式信息
            Cipher cipher = Cipher.getInstance(CIPHER_MODE);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Any failure here, such as a wrong key or bad padding, is printed and yields null.
            return cipher.doFinal(arrBMi);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String decrypt(String strMi, String sercet) {
        String strMing = null;
        byte[] byteMing = null;
        byte[] byteMi = null;
        try {
            byteMi = hex2byte(strMi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byteMing = decrypt(byteMi, sercet);
        // A null from the byte-level decrypt is passed on as a null string, which
        // SPManager.getString returns unchanged.
        if (byteMing == null) {
            return null;
        }
        try {
            strMing = new String(byteMing, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strMing;
    }

    /**
     * 将二进制数据转换为16进制数据
     *
     * @param data 待处理数据
     * @return 十六进制文本字符串
     */
    public static String byte2hex(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length * 2);
        String hex;
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 becomes 255, "ff".
            // A byte of 0x0A gives "a", which is padded to "0a", and the whole string is
            // uppercased at the end.
            hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 将16进制数据转换为二进制(该方法不处理文本类数据)
     *
     * @param hex 十六进制文本字符串
     * @return 字节数组
     */
    private static byte[] hex2byte(String hex) {
        // Null or one-character input yields an empty array. An odd length drops the last
        // character, so "0A1" becomes the single byte 0x0A.
        if (hex == null || hex.length() < 2) {
            return new byte[0];
        }
        hex = hex.toLowerCase();
        int iLen = hex.length() / 2;
        byte[] byteHex = new byte[iLen];
        for (int i = 0; i < iLen; i++) {
            byteHex[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xFF);
        }
        return byteHex;
    }

    /**
     * 签名
     *
     * @param key    RSA密钥
     * @param signer 待签名数据
     * @return 签名之后的数据
     */
    public static String signRSA(PrivateKey key, String signer) {
        String sign = null;
        try {
            // Signs the UTF-8 bytes of the text with SHA-256 and RSA, then Base64-encodes the
            // signature. Any failure is printed and returns null.
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(key);
            signature.update(signer.getBytes("UTF-8"));
            byte[] signBytes = signature.sign();
            sign = new String(Base64.encodeBase64(signBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 获取 PEM 证书格式的 RSA秘钥
     *
     * @param in RSA秘钥文件 输入流
     * @return 通过 PEM格式文件生成的RSA秘钥
     * @throws Exception 读取或解析失败时抛出
     */
    public static PrivateKey getPrivateKey(InputStream in) throws Exception {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        try {
            StringBuilder sb = new StringBuilder();
            String readLine;
            for (; ; ) {
                readLine = br.readLine();
                if (readLine == null) {
                    break;
                }
                // 判断非法行
                if (readLine.charAt(0) == '-') {
                    continue;
                } else {
                    // 读取行数据并拼接为单行字符串
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
            return getPrivateKey(sb.toString());
        } catch (IOException e) {
            // The rethrown Exception carries only a message; the original cause is not attached.
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        } finally {
            // The reader is closed first, then the raw stream. A failure closing either throws a
            // new Exception, which replaces any result or exception from the try block.
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    throw new Exception("关闭输入缓存流出错");
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    throw new Exception("关闭输入流出错");
                }
            }
        }
    }

    /**
     * 解析 Base64编码的 RSA秘钥
     *
     * @param key Base64编码的 RSA秘钥
     * @return 通过 Base64编码的 RSA秘钥 的RSA密钥
     * @throws Exception 生成RSA秘钥时可能会抛出各种异常，
     *                   NoSuchAlgorithmException 无此算法异常，
     *                   InvalidKeySpecException 密钥规则异常，
     *                   NullPointerException 空指针异常
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        try {
            // 通过BASE64解码，将经过BASE64编码过的字符串 key 解析为二进制数据
            byte[] keyBytes = Base64.decodeBase64(key);

            // PKCS8
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The decoded bytes are read as a PKCS#8 structure. A spec the RSA factory rejects
            // becomes the message-only exception below.
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    /**
     * 从密钥文件中获取私钥
     *
     * @param in       秘钥文件输入流
     * @param pkType   秘钥文件类型，keystore、pfx 或 pem，其他按 keystore 处理
     * @param password 秘钥文件密码，PEM证书不需要密码，秘钥文件需要密码
     * @return 秘钥文件中的私钥
     * @throws Exception 读取或解析失败时抛出
     */
    public static PrivateKey getPrivateKey(InputStream in, String pkType, String password) throws Exception {
        // Type names are matched case-insensitively: "pfx" maps to PKCS12, "pem" to PEM, and
        // anything else, including null, to JKS.
        if ("pfx".equalsIgnoreCase(pkType)) {
            pkType = "PKCS12";
        } else if ("pem".equalsIgnoreCase(pkType)) {
            pkType = "PEM";
        } else {
            pkType = "JKS";
        }
        try {
            if (!"PEM".equalsIgnoreCase(pkType)) {
                // 获取含有 PrivateKey 信息的密钥对
                KeyStore ks = KeyStore.getInstance(pkType);
                // A null password throws NullPointerException here, which is rethrown through the
                // NullPointerException branch below.
                char[] passwordChars = password.toCharArray();
                ks.load(in, passwordChars);

                // 遍历别名，取第一个私钥
                Enumeration<String> as = ks.aliases();
                String keyAlias = null;
                // Aliases are visited in the keystore's enumeration order, and the keystore
                // password is also used to unlock each entry. The first non-null key is returned,
                // and null is returned when no alias holds one.
                while (as.hasMoreElements()) {
                    keyAlias = as.nextElement();
                    PrivateKey pr = (PrivateKey) ks.getKey(keyAlias, passwordChars); // 获取私钥
                    if (pr != null) {
                        return pr;
                    }
                }
                return null;
            } else {
                // The PEM branch ignores password and expects Base64 PKCS#8 text.
                return getPrivateKey(in);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (IOException e) {
            throw new Exception("公钥数据内容读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        } finally {
            // For PEM, the inner getPrivateKey has already closed in, so this close runs on it a
            // second time.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    throw new Exception("关闭输入流出错");
                }
            }
        }
    }

}
