// Stand-in for the AF60 terminal SDK (com.zenrebex.pos.library): the swipe controller. It drives the in-memory AFTerminal
// of the linked address and answers on the main looper, as the SDK's callbacks do.
package com.zenrebex.pos.library.inter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenrebex.pos.library.model.BlueManager;
import com.zenrebex.pos.library.util.AFCharUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CAFSwipeController {

    private static final int ERR_NOT_CONNECTED = 1002;
    private static final int ERR_NO_WORK_KEY = 1003;

    private final AFSwipeControllerListener listener;
    private final BlueManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    //terminal waiting for a card, and for how long
    private AFTerminal waiting;
    private int waitSeconds;
    //card read last, for the PIN entry
    private String pan;
    private String pin;

    private final BlueManager.Listener bridge = new BlueManager.Listener() {
        @Override
        public void scanDeviceState(int state, AFDevice device) {
            handler.post(() -> {
                if (state == 1) {
                    listener.onDeviceListRefresh(new ArrayList<>(manager.foundDevices));
                } else {
                    listener.onDeviceScanStopped();
                }
            });
        }

        @Override
        public void conDeviceState(int state, AFDevice device) {
            if (state == 2) {
                cancelWait();
                manager.close();
            }
            handler.post(() -> {
                if (state == 1) {
                    listener.onDeviceConnected();
                } else if (state == 0) {
                    listener.onDeviceConnectedFailed();
                } else {
                    listener.onDeviceDisconnected();
                }
            });
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelWait();
            listener.onTimeout(waitSeconds);
        }
    };

    public CAFSwipeController(Context context, AFSwipeControllerListener listener) {
        this.listener = listener;
        manager = BlueManager.getInstance(context, bridge);
    }

    public boolean isConnected() {
        return manager.isConnected();
    }

    /**
     * -> onDeviceConnected / onDeviceConnectedFailed
     */
    public void connectDevice(String address, long timeout) {
        manager.connect(address, timeout);
    }

    public void disconnectDevice() {
        if (manager.connectedDevice != null) {
            bridge.conDeviceState(2, manager.connectedDevice);
        }
    }

    public void getDeviceInfo() {
        AFTerminal t = linked();
        if (t != null) {
            Map<String, String> info = new HashMap<>();
            info.put("SN", t.sn);
            handler.post(() -> listener.onReturnDeviceInfo(info));
        }
    }

    /**
     * Hex TLV of the device info; tag 03 is the SN.
     */
    public String getField59() {
        AFTerminal t = linked();
        if (t == null) {
            return "";
        }
        byte[] sn = AFCharUtils.StringToByteArray(t.sn);
        return String.format("03%02X", sn.length) + AFCharUtils.showResult16Str(sn);
    }

    public boolean importWorkingKey(String pinKey, String macKey, String trackKey) {
        AFTerminal t = linked();
        return t != null && t.importKeys(pinKey, macKey, trackKey);
    }

    /**
     * MAC of the bytes given in hex, null without a MAC key.
     */
    public String getMac(String hex) {
        AFTerminal t = linked();
        return t == null ? null : t.mac(AFCharUtils.hexString2ByteArray(hex));
    }

    /**
     * Trade type and card modes only change the real terminal's prompts.
     */
    public void setTradeParam(int tradeType, Integer cardMode) {
    }

    /**
     * -> onReturnCardInfo as soon as a card is presented, or onTimeout after timeout seconds.
     */
    public void startPos(int timeout) {
        AFTerminal t = linked();
        if (t == null) {
            return;
        }
        cancelWait();
        waiting = t;
        waitSeconds = timeout;
        t.waiter = this::readCard;
        if (t.card != null) {
            readCard();
        } else {
            handler.postDelayed(timeoutTask, timeout * 1000L);
        }
    }

    private void readCard() {
        AFTerminal t = waiting;
        cancelWait();
        Map<String, String> card = t.card;
        AFCardType type = t.cardType;
        t.card = null;
        pan = card.get("CARDNUMBER");
        pin = t.pin;
        handler.post(() -> listener.onReturnCardInfo(card, type));
    }

    private void cancelWait() {
        handler.removeCallbacks(timeoutTask);
        if (waiting != null) {
            waiting.waiter = null;
            waiting = null;
        }
    }

    /**
     * -> onReturnPinBlock, or onPressCancleKey when the cardholder cancels.
     */
    public void getPinBlock(int timeout) {
        AFTerminal t = linked();
        if (t == null) {
            return;
        }
        if (pin == null) {
            handler.post(listener::onPressCancleKey);
            return;
        }
        String block = pin.isEmpty() ? "" : t.pinBlock(pin, pan);
        if (block == null) {
            handler.post(() -> listener.onError(ERR_NO_WORK_KEY));
            return;
        }
        Map<String, String> result = new HashMap<>();
        result.put("PINBLOCK", block);
        handler.post(() -> listener.onReturnPinBlock(result));
    }

    public void getESignatureData(int timeout, String text) {
        AFTerminal t = linked();
        if (t != null) {
            String signature = t.signature;
            handler.post(() -> listener.onGetESignatureData(signature));
        }
    }

    public void displayTransResult(boolean success, int seconds, String text) {
        AFTerminal t = linked();
        if (t != null) {
            t.display = (success ? "交易成功" : "交易失败") + (TextUtils.isEmpty(text) ? "" : " " + text);
            handler.post(listener::onDisplayTransResult);
        }
    }

    //the linked terminal; without a link, reports the error and gives null
    private AFTerminal linked() {
        if (!manager.isConnected()) {
            handler.post(() -> listener.onError(ERR_NOT_CONNECTED));
            return null;
        }
        return AFTerminal.of(manager.connectedDevice.getAddress());
    }
}
