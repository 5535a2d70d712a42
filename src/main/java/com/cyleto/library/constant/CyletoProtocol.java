package com.cyleto.library.constant;

/**
 * Protocol commands. A command's ordinal is its command byte, so the order must not change.
 */
public class CyletoProtocol {
    public enum Protocol {
        DEVICE_SET_KEY_VAL, // 0x00
        BT_HANDSHAKE        // 0x01
    }
}
