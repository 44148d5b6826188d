// Stand-in only, not part of the M8S terminal SDK: the in-memory M8S terminal at one Bluetooth address, which tests
// script (SN, reachability, the card and PIN presented, the signature drawn) and read (the text shown). It keeps the
// imported working keys: PIN block = ANSI X9.8 format 0 under the 3DES PIN key, MAC = ANSI X9.9 (DES CBC) under the MAC key.
package com.itron.protol.android;

import com.jalberen.stubserver.TerminalCrypto;

import java.util.HashMap;
import java.util.Map;

public class BLETerminal {

    private static final Map<String, BLETerminal> TERMINALS = new HashMap<>();

    public volatile String sn;
    public volatile boolean reachable = true;
    //hex of the e-signature the cardholder draws; null: signing fails
    public volatile String signature = "";
    //the cardholder cancels the next signature, which the terminal answers with a non-zero result
    public volatile boolean cancelsSignature;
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
     * ICDATA, CRDSQN (hex where binary), MONEY (the amount keyed in, cents). cardType: 0 magnetic, 1 IC,
     * 3 contactless. pin is what the cardholder enters: "" none, null presses cancel.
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
        byte[] p = TerminalCrypto.checkedKey(pin, 16);
        byte[] m = TerminalCrypto.checkedKey(mac, 8);
        if (p == null || m == null || TerminalCrypto.checkedKey(track, 16) == null) {
            return false;
        }
        pinKey = p;
        macKey = m;
        return true;
    }

    synchronized byte[] mac(byte[] data) {
        return TerminalCrypto.mac(macKey, data);
    }

    synchronized byte[] pinBlock(String pin, String pan) {
        return TerminalCrypto.pinBlock(pinKey, pin, pan);
    }
}
