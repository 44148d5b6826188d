// Stand-in for the AF60 terminal SDK (com.zenrebex.pos.library): a Bluetooth device seen by the SDK.
package com.zenrebex.pos.library.inter;

public class AFDevice {

    private final String deviceName;
    private final String address;
    private final String uuid;

    public AFDevice(String deviceName, String address, String uuid) {
        this.deviceName = deviceName;
        this.address = address;
        this.uuid = uuid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAddress() {
        return address;
    }
}
