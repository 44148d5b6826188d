// Stand-in for the AF60 terminal SDK (com.zenrebex.pos.library): its Bluetooth manager, one per application. It registers
// DeviceReceiver at run time; its connector links to the in-memory AFTerminal of an address instead of opening a socket.
package com.zenrebex.pos.library.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.inter.AFTerminal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BlueManager {

    static WeakReference<Context> contextRef;
    private static BlueManager instance;

    public Listener listener;
    public final List<AFDevice> foundDevices = new ArrayList<>();
    //null: no filter
    Collection<String> uuidFilters;
    List<String> nameFilters;
    public AFDevice connectedDevice;
    final Connector connector = new Connector();
    final Connector secondaryConnector = new Connector();
    //BLE link instead of the classic one; this stand-in links classic only
    private boolean secondary;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The newest listener gets the events. A new application context (a new test) gets a new manager.
     */
    public static synchronized BlueManager getInstance(Context context, Listener listener) {
        Context app = context.getApplicationContext();
        if (instance == null || contextRef.get() != app) {
            instance = new BlueManager();
            contextRef = new WeakReference<>(app);
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            app.registerReceiver(new DeviceReceiver(instance), filter);
        }
        instance.listener = listener;
        return instance;
    }

    static boolean access$7300(BlueManager manager) {
        return manager.secondary;
    }

    /**
     * Runs ConnectTask on the main looper; it reports conDeviceState 1 or 0.
     */
    public void connect(String address, long timeout) {
        handler.post(new ConnectTask(this, address, timeout));
    }

    public boolean isConnected() {
        return connector.isConnected() && connectedDevice != null;
    }

    /**
     * Drops the link; the caller reports the disconnection.
     */
    public void close() {
        connector.connected = false;
        connectedDevice = null;
    }

    public interface Listener {

        /** 0 = discovery finished, 1 = device found */
        void scanDeviceState(int state, AFDevice device);

        /** 0 = connect failed, 1 = connected, 2 = disconnected */
        void conDeviceState(int state, AFDevice device);
    }

    final class Connector {

        private String address;
        private boolean connected;

        void connect(String address, Context context, long timeout) {
            this.address = address;
            AFTerminal t = AFTerminal.of(address);
            if (t.connectFails) {
                t.connectFails = false;
                throw new IllegalStateException("read failed, socket might closed or timeout");
            }
            connected = t.reachable;
        }

        void connect(String address) {
            connect(address, contextRef.get(), 0);
        }

        boolean isConnected() {
            return connected;
        }

        AFDevice getDevice() {
            for (AFDevice device : foundDevices) {
                if (device.getAddress().equalsIgnoreCase(address)) {
                    return device;
                }
            }
            return new AFDevice(address.replace(":", ""), address, "");
        }
    }
}
