/*
 * Finds Bluetooth payment terminals, keeps one driver object per address, and passes each driver's
 * events on to registered listeners. A broadcast receiver registered in the constructor drives
 * discovery. Each found device goes through onDeviceFound, which picks a driver by name and
 * attaches a Relay. The Relay adds its POS to each driver callback and sends it through dispatch
 * to every registered POSListener. Commands such as connect, sign in, swipe and MAC are handed
 * straight to the given POS. A BluetoothListener is stored as the value under its POSListener, so
 * it receives events only while that POSListener stays registered.
 */
package com.jalberen.posplat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.jalberen.posplat.pos.AF60Pos;
import com.jalberen.posplat.pos.M8SPos;
import com.jalberen.posplat.pos.TYPos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * pos设备管理: Bluetooth discovery, one POS object per terminal address, and the relay of every
 * POS event to the registered listeners on the main thread.
 */
public class DeviceManager {

    private static final String TAG = "DeviceManager";

    /**
     * Guarded by the synchronized getInstance; the other methods do not lock.
     */
    private static DeviceManager instance;

    private final Context context;
    /**
     * Null on a device without Bluetooth; each method that uses the adapter checks for this.
     */
    private final BluetoothAdapter adapter;
    /**
     * Used to move work onto the main thread, both for dispatch and for the early discovery-finish
     * reports.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    //注册的回调 POSListener -> 同时注册的BluetoothListener
    private final Map<OuterJKPOSListener.POSListener, OuterJKPOSListener.BluetoothListener> callbacks = new LinkedHashMap<>();

    //发现过的pos 按蓝牙地址 重复搜索时复用同一个对象
    private final Map<String, BluetoothPOS> knownPos = new HashMap<>();

    //本次搜索到的pos
    private final List<POS> posList = new ArrayList<>();

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private POS currPos;

    /**
     * One manager per application; a new application context (a new test) gets a fresh one.
     */
    public static synchronized DeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity, so calls within one application share a single manager and its
        // knownPos cache.
        if (instance == null || instance.context != app) {
            instance = new DeviceManager(app);
        }
        return instance;
    }

    private DeviceManager(Context context) {
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // receiver is a field initializer, so it is already assigned when the constructor body
        // runs and registers it.
        context.registerReceiver(receiver, filter);
    }

    public void registerCallback(OuterJKPOSListener.BluetoothListener bluetoothListener, OuterJKPOSListener.POSListener posListener) {
        // Keyed by posListener. Registering the same POSListener again replaces its
        // BluetoothListener, and the LinkedHashMap keeps the first registration order for calls. A
        // null bluetoothListener means that listener gets POS events only.
        callbacks.put(posListener, bluetoothListener);
    }

    /**
     * Also drops the BluetoothListener registered together with posListener.
     */
    public void unregisterCallback(OuterJKPOSListener.POSListener posListener) {
        callbacks.remove(posListener);
    }

    public boolean isOpenBt() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBt() {
        // Returns true at once if Bluetooth is on; otherwise it returns adapter.enable(), which
        // only says whether switching on began. The final state arrives later as
        // ACTION_STATE_CHANGED.
        return adapter != null && (adapter.isEnabled() || adapter.enable());
    }

    /**
     * Found terminals arrive through onFonudPOSDevice, then onBtDiscoveryFinish. If discovery
     * cannot start (Bluetooth off), the finish is reported at once.
     */
    public void startDiscoverPos() {
        // Only this scan's list is cleared; knownPos is kept, so a terminal found again reuses its
        // object and Relay.
        posList.clear();
        if (adapter == null) {
            // Posted rather than called, so listeners hear the finish after this method returns,
            // as with a real discovery end.
            handler.post(this::notifyDiscoveryFinish);
            return;
        }
        if (adapter.isDiscovering()) {
            // A running scan is cancelled first so the new one starts fresh.
            adapter.cancelDiscovery();
        }
        if (!adapter.startDiscovery()) {
            DeviceLogUtil.e(TAG, "startDiscovery failed");
            handler.post(this::notifyDiscoveryFinish);
        }
    }

    public List<POS> getPosList() {
        // The live list is returned, so callers see later finds and the clear at the next scan.
        return posList;
    }

    public POS getCurrPos() {
        return currPos;
    }

    public void setCurrPos(POS currPos) {
        this.currPos = currPos;
    }

    /**
     * Failure comes back as onPosConnect(false); success as onReadPosInfo once the SN is read.
     */
    public void connectPos(POS pos) {
        if (adapter != null) {
            // Discovery is stopped first because a running scan slows down a new Bluetooth
            // connection.
            adapter.cancelDiscovery();
        }
        pos.connectPos();
    }

    public void disconnectPos(POS pos, boolean immediately) {
        if (pos != null) {
            // A null pos is ignored here, while the other command methods call the given pos
            // directly.
            pos.disconnectPos(immediately);
        }
    }

    /**
     * 签到 灌工作密钥 -> onPosSignIn
     */
    public void updateWorkKey(POS pos, String batchNo, String workKey) {
        pos.doSignIn(batchNo, workKey);
    }

    /**
     * -> onSwipeCardInfo, onTimeout or onError
     */
    public void doSwipeCard(POS pos, String amount, boolean isDebit, String entryType) {
        pos.doSwipeCard(amount, isDebit, entryType);
    }

    /**
     * -> onCalMac
     */
    public void calMacWithDataMac(POS pos, String macData) {
        // The MAC input goes to the driver; the result comes back through Relay.onCalMac.
        pos.onCalMac(macData);
    }

    /**
     * 重新签名 -> onSwipeCardInfo
     */
    public void goSign(POS pos) {
        pos.goSign();
    }

    public void onShowPos(POS pos, boolean success, int time, String title, String msg) {
        pos.onShowPos(success, time, title, msg);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                onDeviceFound(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                notifyDiscoveryFinish();
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // ERROR is the default when the extra is missing. It matches neither ON nor OFF,
                // so then only onBtStateChanged fires, as it does for the turning-on and
                // turning-off states.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                for (OuterJKPOSListener.BluetoothListener l : bluetoothListeners()) {
                    l.onBtStateChanged(state);
                    if (state == BluetoothAdapter.STATE_ON) {
                        l.onBtOpen(true);
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        l.onBtClosed(true);
                    }
                }
            }
        }
    };

    /**
     * Only names that DeviceUtils maps to a vendor with a driver become a POS; others are ignored.
     */
    private void onDeviceFound(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // Looked up by address first, so a known terminal keeps its object, vendor and Relay
        // across scans.
        BluetoothPOS pos = knownPos.get(device.getAddress());
        if (pos == null) {
            String name = device.getName();
            PosVendor vendor = DeviceUtils.getPosModelFromName(name);
            if (vendor == PosVendor.SZ_AF) {
                pos = new AF60Pos();
                pos.setConnectionType(ConnectionType.BLUETOOTH);
            } else if (vendor == PosVendor.AC_M8) {
                pos = new M8SPos();
                pos.setConnectionType(ConnectionType.BLE);
            } else if (vendor == PosVendor.TYPOS) {
                pos = new TYPos();
                pos.setConnectionType(ConnectionType.BLUETOOTH);
            } else {
                DeviceLogUtil.d(TAG, "ignore device " + name);
                return;
            }
            // Each recognised vendor gets its vendor, name, address, context and its own Relay
            // before it is cached.
            pos.setPosVendor(vendor);
            pos.setName(name);
            pos.setBluetoothAddress(device.getAddress());
            pos.setContext(context);
            pos.setJkposListener(new Relay(pos));
            knownPos.put(device.getAddress(), pos);
        }
        // A device reported twice in the same scan is passed on only once.
        if (posList.contains(pos)) {
            return;
        }
        posList.add(pos);
        for (OuterJKPOSListener.BluetoothListener l : bluetoothListeners()) {
            l.onFonudPOSDevice(pos);
        }
    }

    private void notifyDiscoveryFinish() {
        for (OuterJKPOSListener.BluetoothListener l : bluetoothListeners()) {
            l.onBtDiscoveryFinish();
        }
    }

    private List<OuterJKPOSListener.BluetoothListener> bluetoothListeners() {
        // A new list with null BluetoothListeners dropped, so the loops that call it never touch
        // callbacks directly.
        List<OuterJKPOSListener.BluetoothListener> list = new ArrayList<>();
        for (OuterJKPOSListener.BluetoothListener l : callbacks.values()) {
            if (l != null) {
                list.add(l);
            }
        }
        return list;
    }

    /**
     * One call on one POSListener; dispatch runs it for each registered listener.
     */
    private interface Call {
        void to(OuterJKPOSListener.POSListener listener);
    }

    /**
     * Vendor SDKs report from worker threads too; listeners are always called on the main thread,
     * on a copy so that a listener may unregister itself.
     */
    private void dispatch(final Call call) {
        Runnable r = () -> {
            for (OuterJKPOSListener.POSListener l : new ArrayList<>(callbacks.keySet())) {
                call.to(l);
            }
        };
        // On the main thread the call runs at once, so events raised there arrive in order and
        // before the caller goes on. From any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * The listener attached to one POS: adds that POS to each event.
     */
    private class Relay implements InnerJKPOSListener {

        private final POS pos;

        Relay(POS pos) {
            this.pos = pos;
        }

        @Override
        public void onPosConnect(boolean connect) {
            dispatch(l -> l.onPosConnect(connect, pos));
        }

        @Override
        public void onPosDisConnected() {
            dispatch(l -> l.onPosDisConnected(pos));
        }

        @Override
        public void onReadPosInfo(boolean isSuccess) {
            dispatch(l -> l.onReadPosInfo(pos, isSuccess));
        }

        @Override
        public void onPosSignIn(boolean success) {
            dispatch(l -> l.onPosSignIn(success, pos));
        }

        @Override
        public void onSwipeCardInfo(CardResult cardResult, String cardInfo) {
            // Unlike the other events, this one reaches listeners without the POS.
            dispatch(l -> l.onSwipeCardInfo(cardResult, cardInfo));
        }

        @Override
        public void onReadCardNumber(String number) {
            dispatch(l -> l.onReadCardNumber(number, pos));
        }

        @Override
        public void onCalMac(String mac) {
            dispatch(l -> l.onCalMac(mac, pos));
        }

        @Override
        public void onCalPinDes(String pin) {
            dispatch(l -> l.onCalPinDes(pin, pos));
        }

        @Override
        public void onTimeout(TimeOut type) {
            dispatch(l -> l.onTimeout(type, pos));
        }

        @Override
        public void onError(String errorMsg) {
            dispatch(l -> l.onError(errorMsg, pos));
        }

        @Override
        public void onIcCard() {
            // Only logged; listeners are not told about this event.
            DeviceLogUtil.d(TAG, "onIcCard " + pos.getName());
        }

        @Override
        public void onDisplayQRCode() {
            dispatch(l -> {
                // Only listeners that also implement PosExternalListener receive this event, and
                // the flag they get is always true.
                if (l instanceof OuterJKPOSListener.PosExternalListener) {
                    ((OuterJKPOSListener.PosExternalListener) l).onDisplayQRCode(true, pos);
                }
            });
        }
    }
}
