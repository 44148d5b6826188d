package com.jalberen.posplat;

/**
 * pos连接方式: classic Bluetooth (AF60) or Bluetooth low energy (M8S).
 */
public enum ConnectionType {

    BLUETOOTH,

    BLE
}
