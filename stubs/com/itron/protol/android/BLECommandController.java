// Stand-in for the M8S terminal SDK (com.itron): its BLE command controller, one per application. Commands are synchronous
// (M8SPos runs them on worker threads) and are answered by the in-memory BLETerminal of the opened address; listener
// events come on the thread running the command.
package com.itron.protol.android;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.itron.android.ftf.Util;

import java.nio.charset.Charset;
import java.util.Map;

public class BLECommandController {

    private static BLECommandController instance;

    private Context context;
    private CommunicationListener listener;
    private volatile BLETerminal terminal;
    //Get_CommExit ends the command waiting for a card
    private volatile boolean exit;

    /**
     * The newest listener gets the events. A new application context (a new test) gets a new controller.
     */
    public static synchronized BLECommandController GetInstance(Context context, CommunicationListener listener) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new BLECommandController();
            instance.context = app;
        }
        instance.listener = listener;
        return instance;
    }

    public boolean isConnected() {
        return terminal != null;
    }

    /**
     * BLE or classic link; only the real radio cares.
     */
    public void setConectStyle(boolean ble) {
    }

    /**
     * 0 = opened.
     */
    public int openDevice(String address) {
        BLETerminal t = BLETerminal.of(address);
        if (!t.reachable) {
            return -1;
        }
        terminal = t;
        return 0;
    }

    public void disconnectDevice(String address) {
        BLETerminal t = terminal;
        terminal = null;
        wake(t);
    }

    public void Get_CommExit() {
        exit = true;
        wake(terminal);
    }

    public CommandReturn getTerminalTypeReNew() {
        BLETerminal t = linked();
        if (t == null) {
            return null;
        }
        CommandReturn cr = new CommandReturn();
        cr.tusn = t.sn;
        return cr;
    }

    public CommandReturn Get_RenewKey(byte[] pinKey, byte[] macKey, byte[] trackKey) {
        BLETerminal t = linked();
        if (t == null) {
            return null;
        }
        CommandReturn cr = new CommandReturn();
        cr.Return_Result = (byte) (t.importKeys(pinKey, macKey, trackKey) ? 0 : 1);
        return cr;
    }

    /**
     * The terminal charges the amount keyed on it (the card's MONEY), not this one.
     */
    public void setMoney(String amount) {
    }

    /**
     * Waits up to waitCardTime seconds (SystemClock uptime) for a card, then reads it with the PIN:
     * null on timeout (after onTimeout), Return_Result 10 when the cardholder cancels.
     */
    public CommandReturn statEmvSwiper(byte termType, byte cardMechanism, byte cardTypeCmd, byte forceOnline, byte[] emvCap,
                                      byte[] aid, byte[] random, byte[] extra, int waitCardTime, TransactionInfo info) {
        BLETerminal t = linked();
        if (t == null) {
            return null;
        }
        exit = false;
        Map<String, String> card;
        int cardType;
        String pin;
        synchronized (t) {
            long end = SystemClock.uptimeMillis() + waitCardTime * 1000L;
            while (t.card == null && !exit && terminal == t && SystemClock.uptimeMillis() < end) {
                try {
                    t.wait(20);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            if (t.card == null) {
                if (SystemClock.uptimeMillis() >= end) {
                    listener.onTimeout();
                }
                return null;
            }
            card = t.card;
            cardType = t.cardType;
            pin = t.pin;
            t.card = null;
        }
        CommandReturn cr = new CommandReturn();
        if (pin == null) {
            cr.Return_Result = 10;
            return cr;
        }
        String pan = card.get("CARDNUMBER");
        if (!pin.isEmpty()) {
            cr.Return_PSAMPIN = t.pinBlock(pin, pan);
            if (cr.Return_PSAMPIN == null) {
                cr.Return_Result = 1;
                return cr;
            }
        }
        cr.moneyAmount = value(card, "MONEY");
        cr.CardType = cardType;
        cr.Return_ENCCardNo = pan.getBytes();
        cr.cardexpiryDate = value(card, "EXPIRED").getBytes();
        // track 2, then "0" and track 3, padded to whole bytes
        String track2 = value(card, "TRACK2");
        String track3 = value(card, "TRACK3");
        String tracks = track2 + (track3.isEmpty() ? "" : "0" + track3);
        cr.Return_PSAMTrack = Util.HexToBin(tracks.length() % 2 == 0 ? tracks : tracks + "0");
        cr.orignalTrackLenghts = new int[]{0, track2.length(), track3.length()};
        if (!TextUtils.isEmpty(card.get("ICDATA"))) {
            cr.emvDataInfo = Util.HexToBin(card.get("ICDATA"));
            cr.CardSerial = Util.HexToBin(value(card, "CRDSQN"));
        }
        return cr;
    }

    /**
     * The cardholder's signature; when it fails, onError(-100) and null; when the cardholder cancels it,
     * Return_Result 10.
     */
    public CommandReturn electronicSignature(int timeout, byte[] tlv) {
        BLETerminal t = linked();
        if (t == null) {
            return null;
        }
        CommandReturn cr = new CommandReturn();
        if (t.cancelsSignature) {
            t.cancelsSignature = false;
            cr.Return_Result = 10;
            return cr;
        }
        String signature = t.signature;
        if (signature == null) {
            listener.onError(-100, "签名失败");
            return null;
        }
        cr.electronicSignatureData = Util.HexToBin(signature);
        return cr;
    }

    /**
     * Return_PSAMMAC is null without a MAC key.
     */
    public CommandReturn Get_MAC(int keyIndex, int macType, byte[] random, byte[] data) {
        BLETerminal t = linked();
        if (t == null) {
            return null;
        }
        CommandReturn cr = new CommandReturn();
        cr.Return_PSAMMAC = t.mac(data);
        return cr;
    }

    /**
     * Shows GBK text; Return_Result 0x80 = shown.
     */
    public CommandReturn Cmd_Displayi36(byte[] text, int lines, int seconds) {
        BLETerminal t = linked();
        if (t == null) {
            return null;
        }
        t.display = new String(text, Charset.forName("GBK"));
        CommandReturn cr = new CommandReturn();
        cr.Return_Result = (byte) 0x80;
        return cr;
    }

    //the opened terminal; without one, reports -201 and gives null
    private BLETerminal linked() {
        BLETerminal t = terminal;
        if (t == null) {
            listener.onError(-201, "设备未连接");
        }
        return t;
    }

    private static String value(Map<String, String> card, String key) {
        String v = card.get(key);
        return v == null ? "" : v;
    }

    private static void wake(BLETerminal t) {
        if (t != null) {
            synchronized (t) {
                t.notifyAll();
            }
        }
    }
}
