package com.cyleto.library.utility;

/**
 * Builds the packets written to the device.
 */
public class SendDataTransform {

    /**
     * The command byte followed by the data, e.g. (0x00, {0x83}) gives {0x00, 0x83}.
     */
    public static byte[] transForm(byte cmd, byte[] data) {
        byte[] packet = new byte[data.length + 1];
        packet[0] = cmd;
        System.arraycopy(data, 0, packet, 1, data.length);
        return packet;
    }
}
