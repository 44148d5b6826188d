// Stand-in only, not part of the M8S terminal SDK: the in-memory M8S terminal at one Bluetooth address, which tests
// script (SN, reachability, the card and PIN presented, the signature drawn) and read (the text shown). It keeps the
// imported working keys: PIN block = ANSI X9.8 format 0 under the 3DES PIN key, MAC = ANSI X9.9 (DES CBC) under the MAC key.
package com.itron.protol.android;

import com.itron.android.ftf.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BLETerminal {

    private static final Map<String, BLETerminal> TERMINALS = new HashMap<>();

    public volatile String sn;
    public volatile boolean reachable = true;
    //hex of the e-signature the cardholder draws; null: signing fails
    public volatile String signature = "";
    //last text shown on the screen
    public volatile String display;

    private byte[] pinKey;
    private byte[] macKey;
    int cardType;
    Map<String, String> card;
    String pin;

    /**
     * The terminal at this address, made on first use with SN "M8S" + the address digits.
     */
    public static synchronized BLETerminal of(String address) {
        String key = address.toUpperCase();
        BLETerminal t = TERMINALS.get(key);
        if (t == null) {
            t = new BLETerminal();
            t.sn = "M8S" + key.replace(":", "");
            TERMINALS.put(key, t);
        }
        return t;
    }

    /**
     * Presents a card, read by the current or next swipe. info keys: CARDNUMBER, EXPIRED, TRACK2, TRACK3,
     * ICDATA, CRDSQN (hex where binary). cardType: 0 magnetic, 1 IC, 3 contactless. pin is what the
     * cardholder enters: "" none, null presses cancel.
     */
    public synchronized void insertCard(int cardType, Map<String, String> info, String pin) {
        this.cardType = cardType;
        card = new HashMap<>(info);
        this.pin = pin;
        notifyAll();
    }

    /**
     * Each key is the clear key followed by its 4-byte check value (the key encrypting 8 zero bytes):
     * PIN and track keys 16 bytes, MAC key 8 bytes.
     */
    synchronized boolean importKeys(byte[] pin, byte[] mac, byte[] track) {
        byte[] p = checkedKey(pin, 16);
        byte[] m = checkedKey(mac, 8);
        if (p == null || m == null || checkedKey(track, 16) == null) {
            return false;
        }
        pinKey = p;
        macKey = m;
        return true;
    }

    synchronized byte[] mac(byte[] data) {
        if (macKey == null) {
            return null;
        }
        byte[] r = new byte[8];
        for (int i = 0; i < data.length; i += 8) {
            for (int j = 0; j < 8 && i + j < data.length; j++) {
                r[j] ^= data[i + j];
            }
            r = des(macKey, r);
        }
        return r;
    }

    synchronized byte[] pinBlock(String pin, String pan) {
        byte[] block = Util.HexToBin(("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16));
        byte[] panBlock = Util.HexToBin("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            block[i] ^= panBlock[i];
        }
        return des(pinKey, block);
    }

    private static byte[] checkedKey(byte[] b, int keyLength) {
        if (b == null || b.length != keyLength + 4) {
            return null;
        }
        byte[] key = Arrays.copyOf(b, keyLength);
        byte[] check = des(key, new byte[8]);
        return check != null && Arrays.equals(Arrays.copyOf(check, 4), Arrays.copyOfRange(b, keyLength, b.length)) ? key : null;
    }

    //DES for 8-byte keys, 3DES (K1 K2 K1) for 16-byte keys; null without a key
    private static byte[] des(byte[] key, byte[] data) {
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
}
