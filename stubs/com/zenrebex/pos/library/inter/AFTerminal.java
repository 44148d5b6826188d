// Stand-in only, not part of the AF60 terminal SDK: the in-memory AF60 terminal at one Bluetooth address, which tests
// script (SN, reachability, the card and PIN presented, the signature drawn) and read (the result shown). It keeps the
// imported working keys: PIN block = ANSI X9.8 format 0 under the 3DES PIN key, MAC = ANSI X9.9 (DES CBC) under the MAC key.
package com.zenrebex.pos.library.inter;

import com.jalberen.stubserver.TerminalCrypto;
import com.zenrebex.pos.library.util.AFCharUtils;

import java.util.HashMap;
import java.util.Map;

public class AFTerminal {

    private static final Map<String, AFTerminal> TERMINALS = new HashMap<>();

    public String sn;
    public boolean reachable = true;
    //the Bluetooth stack fails the next connect with an error, which the connector throws
    public boolean connectFails;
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
            byte[] p = TerminalCrypto.checkedKey(AFCharUtils.hexString2ByteArray(pin), 16);
            byte[] m = TerminalCrypto.checkedKey(AFCharUtils.hexString2ByteArray(mac), 8);
            if (p == null || m == null || TerminalCrypto.checkedKey(AFCharUtils.hexString2ByteArray(track), 16) == null) {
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
            return hex(TerminalCrypto.mac(macKey, data));
        } catch (Exception e) {
            return null;
        }
    }

    String pinBlock(String pin, String pan) {
        try {
            return hex(TerminalCrypto.pinBlock(pinKey, pin, pan));
        } catch (Exception e) {
            return null;
        }
    }

    //null (no key) stays null
    private static String hex(byte[] b) {
        return b == null ? null : AFCharUtils.showResult16Str(b);
    }
}
