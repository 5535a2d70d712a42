package com.cyleto.library.observable;

import android.content.Context;
import android.util.Log;

import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.service.SCCCommunication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Sends a firmware update in 20-byte packets on FFF8. The first packet goes out at once, and each
 * FFF8 notification from the device sends the next one.
 */
public class SccOtaParseData implements Observer {

    private static final String TAG = "SccOtaParseData";
    /**
     * The default BLE payload per write.
     */
    private static final int PACKET_SIZE = 20;

    /**
     * Null when no update is running.
     */
    private List<byte[]> packets;
    private int nextPacket;
    private int sentCount;
    private BluetoothOtaProgress otaProgress;
    private DataTransform dataTransform;

    /**
     * The context has no use here yet.
     */
    public SccOtaParseData(SccNotifyManage manage, Context context) {
        manage.addObserver(this);
    }

    /**
     * Reads the whole firmware, splits it and sends the first packet. The stream is left open for
     * the caller. A read error is logged and nothing is sent. fileName and otaModel are not used.
     */
    public synchronized void prepareOtaData(InputStream inputStream, String fileName,
                                            BluetoothOtaProgress otaProgress,
                                            int otaModel, DataTransform comDataSend) {
        byte[] firmware;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            firmware = out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, "prepareOtaData: ", e);
            return;
        }
        // E.g. 45 bytes give packets of 20, 20 and 5 bytes.
        List<byte[]> list = new ArrayList<>();
        for (int start = 0; start < firmware.length; start += PACKET_SIZE) {
            int end = Math.min(start + PACKET_SIZE, firmware.length);
            byte[] packet = new byte[end - start];
            System.arraycopy(firmware, start, packet, 0, packet.length);
            list.add(packet);
        }
        if (list.isEmpty()) return;
        this.packets = list;
        this.nextPacket = 0;
        this.sentCount = 0;
        this.otaProgress = otaProgress;
        this.dataTransform = comDataSend;
        sendNext();
    }

    /**
     * Called by SCCCommunication for every write on FFF8. Counts the packets sent and reports
     * sent * 100 / total; the update ends when all are counted.
     */
    public synchronized void checkComm(byte[] data, int index) {
        if (packets == null) return;
        sentCount++;
        int total = packets.size();
        if (otaProgress != null) {
            otaProgress.onProgress(sentCount * 100 / total);
        }
        if (sentCount >= total) {
            packets = null;
        }
    }

    /**
     * Each FFF8 notification sends the next packet.
     */
    @Override
    public synchronized void update(Observable o, Object arg) {
        if (!(arg instanceof Map)) return;
        if (!SCCCommunication.UUID_FF8_BLE.equals(((Map<?, ?>) arg).get("channl"))) return;
        sendNext();
    }

    private void sendNext() {
        if (packets == null || nextPacket >= packets.size()) return;
        byte[] packet = packets.get(nextPacket++);
        if (dataTransform != null) {
            dataTransform.sendData(packet);
        }
    }
}
