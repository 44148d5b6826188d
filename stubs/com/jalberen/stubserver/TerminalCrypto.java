// Stand-in only: the DES arithmetic of the POS terminals' working keys, shared by the two terminal stand-ins
// (which check the imported keys and make PIN blocks and MACs) and the server stand-in (which issues the keys
// with their check values and checks the trades' MACs).
package com.jalberen.stubserver;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TerminalCrypto {

    private TerminalCrypto() {
    }

    //DES for 8-byte keys, 3DES (K1 K2 K1) for 16-byte keys; null without a key or when it fails
    public static byte[] des(byte[] key, byte[] data) {
        if (key == null) {
            return null;
        }
        try {
            boolean single = key.length == 8;
            byte[] k = key;
            if (!single) {
                k = Arrays.copyOf(key, 24);
                System.arraycopy(key, 0, k, 16, 8);
            }
            Cipher cipher = Cipher.getInstance(single ? "DES/ECB/NoPadding" : "DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, single ? "DES" : "DESede"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    //the key's check value: the first 4 bytes of the key encrypting 8 zero bytes; null when that fails
    public static byte[] checkValue(byte[] key) {
        byte[] check = des(key, new byte[8]);
        return check == null ? null : Arrays.copyOf(check, 4);
    }

    /**
     * The key in the first keyLength bytes of b, when b holds just it and its 4-byte check value; else null.
     */
    public static byte[] checkedKey(byte[] b, int keyLength) {
        if (b == null || b.length != keyLength + 4) {
            return null;
        }
        byte[] key = Arrays.copyOf(b, keyLength);
        byte[] check = checkValue(key);
        return check != null && Arrays.equals(check, Arrays.copyOfRange(b, keyLength, b.length)) ? key : null;
    }

    /**
     * ANSI X9.9 MAC (DES CBC, zero IV, the last block zero-padded) of the data; null without a key.
     */
    public static byte[] mac(byte[] key, byte[] data) {
        if (key == null) {
            return null;
        }
        byte[] r = new byte[8];
        for (int i = 0; i < data.length; i += 8) {
            for (int j = 0; j < 8 && i + j < data.length; j++) {
                r[j] ^= data[i + j];
            }
            r = des(key, r);
        }
        return r;
    }

    /**
     * ANSI X9.8 format 0 PIN block of the PIN and the card number, encrypted under the PIN key; null without one.
     */
    public static byte[] pinBlock(byte[] key, String pin, String pan) {
        byte[] block = unhex(("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16));
        byte[] panBlock = unhex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            block[i] ^= panBlock[i];
        }
        return des(key, block);
    }

    public static byte[] unhex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
