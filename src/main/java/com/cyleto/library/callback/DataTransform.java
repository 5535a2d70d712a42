package com.cyleto.library.callback;

/**
 * Sends one firmware packet, typically with writeCharacteristicIndex("FFF8", data, 0).
 */
public interface DataTransform {
    void sendData(byte[] data);
}
