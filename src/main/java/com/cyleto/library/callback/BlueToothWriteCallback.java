package com.cyleto.library.callback;

/**
 * Result of each characteristic write.
 */
public interface BlueToothWriteCallback {
    void isSuccess(boolean success);
}
