package com.cyleto.library.observable;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.service.SCCCommunication;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Turns protocol notifications into local broadcasts. The action and the ScancochipMsg extra are
 * both named after the command, e.g. "DEVICE_SET_KEY_VAL".
 */
public class SccParseData implements Observer {

    private Context context;

    public SccParseData(SccNotifyManage manage, Context context) {
        this.context = context;
        manage.addObserver(this);
    }

    /**
     * Empty data, OTA (FFF8) data and first bytes that are no command are ignored. BT_HANDSHAKE is
     * left to SCCCommunication.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof Map)) return;
        Map<?, ?> map = (Map<?, ?>) arg;
        Object value = map.get("data");
        if (!(value instanceof byte[])) return;
        byte[] data = (byte[]) value;
        if (data.length == 0) return;
        if (SCCCommunication.UUID_FF8_BLE.equals(map.get("channl"))) return;
        // The byte is read unsigned, so 0x80 and above match no command.
        int cmd = data[0] & 0xFF;
        CyletoProtocol.Protocol[] commands = CyletoProtocol.Protocol.values();
        if (cmd >= commands.length) return;
        CyletoProtocol.Protocol command = commands[cmd];
        if (command == CyletoProtocol.Protocol.BT_HANDSHAKE) return;
        Intent intent = new Intent(command.name());
        intent.putExtra(command.name(), new ScancochipMsg(true, (BluetoothDevice) map.get("device")));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
