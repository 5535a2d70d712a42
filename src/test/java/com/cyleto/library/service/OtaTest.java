/*
 * Checks the firmware update path against a connected RemoteDevice. prepareOtaData sends the first
 * 20-byte slice at once through the given writer, and each later answer on FFF8 sends the next
 * slice and reports progress. Answers on other characteristics, and anything after the last
 * packet, leave writes and progress alone.
 */
package com.cyleto.library.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.renleto.btremote.RemoteDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A firmware update: 20-byte packets on FFF8, each device answer on FFF8 sending the next. */
@RunWith(RobolectricTestRunner.class)
public class OtaTest {

    @Test
    public void firmwareGoesOutPacketByPacketOnTheDeviceAnswers() {
        SCCCommunication comm = SCCCommunicationTest.bind();
        RemoteDevice remote = SCCCommunicationTest.connect(comm, "A0:00:00:00:00:01", true);
        byte[] firmware = new byte[45];
        // Bytes 1 to 45, so each slice differs from the others and none is all zero.
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i + 1);
        List<Integer> progress = new ArrayList<>();
        comm.prepareOtaData(new ByteArrayInputStream(firmware), "fw.bin", progress::add, 0,
                data -> comm.writeCharacteristicIndex("FFF8", data, 0));
        assertArrayEquals(Arrays.copyOfRange(firmware, 0, 20), remote.lastWritten());
        // Progress counts packets, not bytes: 45 bytes make three packets, so one sent gives 100 /
        // 3 = 33.
        assertEquals(Arrays.asList(33), progress);
        // Only answers on FFF8 move the update on.
        remote.notify(RemoteDevice.FFF2, new byte[]{0, 1});
        assertEquals(Arrays.asList(33), progress);
        remote.notify(RemoteDevice.FFF8, new byte[]{0});
        assertArrayEquals(Arrays.copyOfRange(firmware, 20, 40), remote.lastWritten());
        remote.notify(RemoteDevice.FFF8, new byte[]{0});
        // The last packet holds only the 5 remaining bytes.
        assertArrayEquals(Arrays.copyOfRange(firmware, 40, 45), remote.lastWritten());
        assertEquals(Arrays.asList(33, 66, 100), progress);
        // The update is over: neither answers nor other FFF8 writes count any more.
        remote.notify(RemoteDevice.FFF8, new byte[]{0});
        assertArrayEquals(Arrays.copyOfRange(firmware, 40, 45), remote.lastWritten());
        comm.writeCharacteristicIndex("FFF8", new byte[]{9}, 0);
        assertEquals(Arrays.asList(33, 66, 100), progress);
    }
}
