package com.cyleto.library.callback;

import android.bluetooth.BluetoothDevice;

import com.cyleto.library.bean.ScancochipDevice;

/**
 * Connection events from SCCCommunication.
 */
public interface SCCBluetoothCallback {
    /**
     * @param connectState 0 connected, 1 disconnected or failed, 2 disconnected after a failed
     *                     handshake
     */
    void connectState(int connectState, BluetoothDevice device);

    void onSecan(ScancochipDevice device);

    void onServicesDiscovered(BluetoothDevice device);
}
