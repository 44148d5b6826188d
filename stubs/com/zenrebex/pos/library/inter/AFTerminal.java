// Stand-in only, not part of the AF60 terminal SDK: the in-memory AF60 terminal at one Bluetooth address, which tests
// script (SN, reachability, the card and PIN presented, the signature drawn) and read (the result shown). It keeps the
// imported working keys: PIN block = ANSI X9.8 format 0 under the 3DES PIN key, MAC = ANSI X9.9 (DES CBC) under the MAC key.
package com.zenrebex.pos.library.inter;

import com.zenrebex.pos.library.util.AFCharUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AFTerminal {

    private static final Map<String, AFTerminal> TERMINALS = new HashMap<>();

    public String sn;
    public boolean reachable = true;
    //hex of the e-signature the cardholder draws
    public String signature = "";
    //last result shown on the screen
    public String display;

    byte[] pinKey;
    byte[] macKey;
    AFCardType cardType;
    Map<String, String> card;
    String pin;
    Runnable waiter;

    /**
     * The terminal at this address, made on first use with SN "AF60" + the address digits.
     */
    public static synchronized AFTerminal of(String address) {
        String key = address.toUpperCase();
        AFTerminal t = TERMINALS.get(key);
        if (t == null) {
            t = new AFTerminal();
            t.sn = "AF60" + key.replace(":", "");
            TERMINALS.put(key, t);
        }
        return t;
    }

    /**
     * Presents a card, read by the current or next swipe. info has the keys of onReturnCardInfo, MONEY
     * being the amount keyed in (cents). pin is what the cardholder enters: "" none, null presses cancel.
     */
    public void insertCard(AFCardType type, Map<String, String> info, String pin) {
        cardType = type;
        card = new HashMap<>(info);
        this.pin = pin;
        if (waiter != null) {
            waiter.run();
        }
    }

    /**
     * Each key is clear hex followed by its 4-byte check value (the key encrypting 8 zero bytes):
     * PIN and track keys 16 bytes, MAC key 8 bytes.
     */
    boolean importKeys(String pin, String mac, String track) {
        try {
            byte[] p = checkedKey(pin, 16);
            byte[] m = checkedKey(mac, 8);
            if (p == null || m == null || checkedKey(track, 16) == null) {
                return false;
            }
            pinKey = p;
            macKey = m;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    String mac(byte[] data) {
        try {
            byte[] r = new byte[8];
            for (int i = 0; i < data.length; i += 8) {
                for (int j = 0; j < 8 && i + j < data.length; j++) {
                    r[j] ^= data[i + j];
                }
                r = des(macKey, r);
            }
            return AFCharUtils.showResult16Str(r);
        } catch (Exception e) {
            return null;
        }
    }

    String pinBlock(String pin, String pan) {
        try {
            byte[] block = AFCharUtils.hexString2ByteArray(("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16));
            byte[] panBlock = AFCharUtils.hexString2ByteArray("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
            for (int i = 0; i < 8; i++) {
                block[i] ^= panBlock[i];
            }
            return AFCharUtils.showResult16Str(des(pinKey, block));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] checkedKey(String hex, int keyLength) throws Exception {
        byte[] b = AFCharUtils.hexString2ByteArray(hex);
        byte[] key = Arrays.copyOf(b, keyLength);
        byte[] check = Arrays.copyOfRange(b, b.length - 4, b.length);
        return Arrays.equals(Arrays.copyOf(des(key, new byte[8]), 4), check) ? key : null;
    }

    //DES for 8-byte keys, 3DES (K1 K2 K1) for 16-byte keys
    private static byte[] des(byte[] key, byte[] data) throws Exception {
        boolean single = key.length == 8;
        byte[] k = key;
        if (!single) {
            k = Arrays.copyOf(key, 24);
            System.arraycopy(key, 0, k, 16, 8);
        }
        Cipher cipher = Cipher.getInstance(single ? "DES/ECB/NoPadding" : "DESede/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, single ? "DES" : "DESede"));
        return cipher.doFinal(data);
    }
}
