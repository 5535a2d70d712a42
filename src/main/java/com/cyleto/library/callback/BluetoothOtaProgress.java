package com.cyleto.library.callback;

/**
 * Progress of a firmware update.
 */
public interface BluetoothOtaProgress {
    /**
     * @param percent share of the packets sent so far, 0 to 100
     */
    void onProgress(int percent);
}
