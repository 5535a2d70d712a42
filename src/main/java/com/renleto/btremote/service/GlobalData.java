/*
 * Shared holder for the Bluetooth connection state: the event keys posted on connect and
 * disconnect, a reconnect flag, and the connected device.
 */
package com.renleto.btremote.service;

import android.bluetooth.BluetoothDevice;

public class GlobalData {
    public static final String BLUETOOTH_DISCONNECTION="BLUETOOTHDISCONNECTION";
    public static final String BLUETOOTH_CONNECTION="BLUETOOTHCONNECTION";
    //是否需要重连？
    public boolean needReConnect = false;

    public BluetoothDevice device;//已连接设备
}
