package com.cyleto.library.business;

import android.bluetooth.BluetoothDevice;

import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.service.SCCCommunication;
import com.cyleto.library.utility.SendDataTransform;

/**
 * Connection and key commands. Every call does nothing until SCCControler has bound the
 * communication service.
 */
public class SCCBTCtrl {

    /**
     * Volatile because it is set on the main thread and read from others, e.g. the key timer.
     */
    private volatile SCCCommunication communication;

    public void setCommunication(SCCCommunication communication) {
        this.communication = communication;
    }

    public void connect(BluetoothDevice device) {
        SCCCommunication comm = communication;
        if (comm == null) return;
        comm.connect(device);
    }

    /**
     * Disconnects the first connected device, the only one the app uses.
     */
    public void disconnect() {
        SCCCommunication comm = communication;
        if (comm == null) return;
        comm.disConnectIndex(0);
    }

    /**
     * Writes DEVICE_SET_KEY_VAL with the key to FFF1 of the device at index.
     */
    public void setDeviceKey(byte key, int index) {
        SCCCommunication comm = communication;
        if (comm == null) return;
        comm.writeCharacteristicIndex("FFF1", SendDataTransform.transForm(
                (byte) CyletoProtocol.Protocol.DEVICE_SET_KEY_VAL.ordinal(), new byte[]{key}), index);
    }
}
