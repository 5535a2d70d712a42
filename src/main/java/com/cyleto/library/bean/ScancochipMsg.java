package com.cyleto.library.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * Extra of the library's local broadcasts: whether the operation succeeded and for which device.
 */
public class ScancochipMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean isSuccess;
    /**
     * BluetoothDevice is not Serializable, so the device is dropped if the message is ever
     * serialized. Local broadcasts pass the object itself.
     */
    private final transient BluetoothDevice device;

    public ScancochipMsg(boolean isSuccess, BluetoothDevice device) {
        this.isSuccess = isSuccess;
        this.device = device;
    }
}
