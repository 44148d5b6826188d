package com.jalberen.posplat;

/**
 * 蓝牙pos. DeviceManager fills in name, address, context and listener after discovery.
 */
public abstract class BluetoothPOS extends POS {

    //蓝牙地址
    protected String bluetoothAddress;

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    protected void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }
}
