/*
 * Exercises the SCCCommunication service that the app binds, through RemoteDevice fakes: the
 * handshake check and its time limit, teardown, reads, writes, RSSI and MTU aimed at one device or
 * all, notification routing and disconnection. start() binds before each test and records each
 * connection state given to the callback, as the state, "@" and the address's first letter, plus
 * each local broadcast for the two actions the service sends. bind and connect are also used by
 * OtaTest.
 */
package com.cyleto.library.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.*;
import android.content.*;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.renleto.btremote.AppStart;
import com.renleto.btremote.RemoteDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The BLE library's own calls on the SCCCommunication the app bound, against RemoteDevice. */
@RunWith(RobolectricTestRunner.class)
public class SCCCommunicationTest {
    private SCCCommunication comm;
    /**
     * Filled in call order, e.g. "0@A" then "2@A" when A connects and then fails its handshake.
     */
    private final List<String> codes = new ArrayList<>();
    private final List<Intent> broadcasts = new ArrayList<>();

    /** Binds the service as a library caller does; the app's bound instance comes back. */
    static SCCCommunication bind() {
        AppStart.startHost();
        Context app = RuntimeEnvironment.getApplication();
        // One-slot array, as the anonymous connection can only write into an effectively final
        // local.
        SCCCommunication[] out = new SCCCommunication[1];
        app.bindService(new Intent(app, SCCCommunication.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                out[0] = ((SCCCommunication.CommIBinder) binder).getCommunicationService();
            }
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // onServiceConnected is delivered on the main looper; without this idle the method would
        // return null.
        idle();
        return out[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts that the service accepts the connect call; answer decides whether the handshake the
     * service writes on connection gets the correct reply, so callers can also leave it pending.
     */
    static RemoteDevice connect(SCCCommunication comm, String address, boolean answer) {
        RemoteDevice remote = new RemoteDevice(address, "car remote");
        assertTrue(comm.connect(remote.device));
        remote.acceptConnection();
        if (answer) remote.answerHandshake();
        return remote;
    }

    @Before
    public void start() {
        comm = bind();
        comm.setBluetoothCallback(new SCCBluetoothCallback() {
            public void connectState(int state, BluetoothDevice device) {
                codes.add(state + "@" + device.getAddress().charAt(0));
            }
            public void onSecan(ScancochipDevice device) {
            }
            public void onServicesDiscovered(BluetoothDevice device) {
            }
        });
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("BLUETOOTH_WRITE_STATE");
        filter.addAction("DEVICE_SET_KEY_VAL");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
    }

    private static boolean connected(RemoteDevice remote) {
        return shadowOf(remote.gatt).isConnected();
    }

    @Test
    public void rightHandshakeReplyIsAcceptedOnce() {
        RemoteDevice a = connect(comm, "A0:00:00:00:00:01", false);
        byte[] seed = a.lastWritten();
        assertEquals(7, seed.length);
        assertEquals(1, seed[0]);
        a.answerHandshake();
        // State 0 is reported twice for A: once on connecting and again when the right reply
        // arrives.
        assertEquals(Arrays.asList("0@A", "0@A"), codes);
        // Six seconds on, past the limit that drops an unanswered device, A stays connected
        // because its reply was accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(connected(a));
        a.answerHandshake(); // a second reply finds no handshake pending
        assertFalse(connected(a));
        assertEquals(Arrays.asList("0@A", "0@A", "2@A"), codes);
    }

    @Test
    public void wrongOrMissingHandshakeReplyDropsThatDevice() {
        RemoteDevice a = connect(comm, "A0:00:00:00:00:01", false);
        a.answerHandshakeWrongly();
        assertFalse(connected(a));
        assertEquals(Arrays.asList("0@A", "2@A"), codes);
        RemoteDevice b = connect(comm, "B0:00:00:00:00:02", true);
        RemoteDevice c = connect(comm, "C0:00:00:00:00:03", false);
        // C was never answered: it is still up at 4900 ms and dropped by 5000 ms, while B,
        // answered, stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(connected(c));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(connected(c));
        assertTrue(connected(b));
        assertEquals(Arrays.asList("0@A", "2@A", "0@B", "0@B", "0@C", "2@C"), codes);
    }

    @Test
    public void destroyedServiceReleasesItsConnections() {
        RemoteDevice a = connect(comm, "A0:00:00:00:00:01", true);
        RemoteDevice b = connect(comm, "B0:00:00:00:00:02", true);
        // onDestroy closes both GATT connections, not only the first.
        comm.onDestroy();
        assertTrue(shadowOf(a.gatt).isClosed());
        assertTrue(shadowOf(b.gatt).isClosed());
    }

    private List<Intent> sent(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent intent : broadcasts) {
            if (intent.getAction().equals(action)) out.add(intent);
        }
        return out;
    }

    private static byte[] read(RemoteDevice remote) {
        return shadowOf(remote.gatt).getLatestReadBytes();
    }

    @Test
    public void callsReachTheRightDevices() {
        RemoteDevice a = connect(comm, "A0:00:00:00:00:01", true);
        RemoteDevice b = connect(comm, "B0:00:00:00:00:02", true);
        // A's handshake seed stays its last write unless a later call reaches A, which the asserts
        // below rely on.
        byte[] handshakeOfA = a.lastWritten();
        broadcasts.clear();
        // In these tests index 1 is B, the second device connected.
        comm.writeCharacteristicIndex("FFF1", new byte[]{0, 5}, 1);
        idle();
        assertArrayEquals(new byte[]{0, 5}, b.lastWritten());
        assertArrayEquals(handshakeOfA, a.lastWritten());
        assertEquals(1, sent("BLUETOOTH_WRITE_STATE").size());
        assertTrue(broadcasts.get(0).getSerializableExtra("BLUETOOTH_WRITE_STATE") instanceof ScancochipMsg);
        comm.writeCharacteristicAll("FFF1", new byte[]{0, 6});
        idle();
        assertArrayEquals(new byte[]{0, 6}, a.lastWritten());
        assertArrayEquals(new byte[]{0, 6}, b.lastWritten());
        // One broadcast for the single write plus one per device for the write to all: 1 + 2 = 3.
        assertEquals(3, sent("BLUETOOTH_WRITE_STATE").size());

        // A readable characteristic on each device, holding the device's letter.
        for (RemoteDevice remote : new RemoteDevice[]{a, b}) {
            // RemoteDevice's characteristics are write and notify only, so a readable FFF3 is
            // added to each device here.
            BluetoothGattCharacteristic fff3 = new BluetoothGattCharacteristic(RemoteDevice.uuid("FFF3"),
                    BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            fff3.setValue(new byte[]{(byte) remote.device.getAddress().charAt(0)});
            remote.gatt.getService(RemoteDevice.SERVICE).addCharacteristic(fff3);
        }
        comm.readCharacteristicIndex("FFF3", 1);
        assertNull(read(a));
        assertArrayEquals(new byte[]{'B'}, read(b));
        comm.readCharacteristicAll("FFF3");
        assertArrayEquals(new byte[]{'A'}, read(a));

        // readRssi asks the device at the index only.
        List<BluetoothGatt> asked = new ArrayList<>();
        BluetoothGattCallback recorder = new BluetoothGattCallback() {
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                asked.add(gatt);
            }
        };
        // The library's callback is swapped for a recorder, then put back, so later notifications
        // still reach the service.
        BluetoothGattCallback library = shadowOf(a.gatt).getGattCallback();
        shadowOf(a.gatt).setGattCallback(recorder);
        shadowOf(b.gatt).setGattCallback(recorder);
        comm.readRssi(1);
        shadowOf(a.gatt).setGattCallback(library);
        shadowOf(b.gatt).setGattCallback(library);
        assertEquals(Arrays.asList(b.gatt), asked);

        assertTrue(comm.setMTU(a.gatt, 185));
        assertFalse(comm.setMTU(a.gatt, 20));

        // Device notifications become the command's local broadcast; OTA (FFF8) ones do not.
        b.notify(RemoteDevice.FFF8, new byte[]{0, 1});
        assertTrue(sent("DEVICE_SET_KEY_VAL").isEmpty());
        b.notify(RemoteDevice.FFF2, new byte[]{0, 1});
        assertEquals(1, sent("DEVICE_SET_KEY_VAL").size());
        assertTrue(sent("DEVICE_SET_KEY_VAL").get(0).getSerializableExtra("DEVICE_SET_KEY_VAL") instanceof ScancochipMsg);

        // Turning notifications on writes the config descriptor, which starts a new handshake.
        for (RemoteDevice remote : new RemoteDevice[]{a, b}) {
            // RemoteDevice allows notifications only on FFF2, so FFF8 is allowed here on both
            // devices before they are turned on.
            shadowOf(remote.gatt).allowCharacteristicNotification(
                    remote.gatt.getService(RemoteDevice.SERVICE).getCharacteristic(RemoteDevice.FFF8));
        }
        codes.clear();
        comm.setNotificationIndex("FFF8", 1, true);
        // Turning on B's notifications reports 0@B and writes a new seed to B, starting with 1,
        // while A keeps the last write it got.
        assertEquals(Arrays.asList("0@B"), codes);
        assertEquals(1, b.lastWritten()[0]);
        assertArrayEquals(new byte[]{0, 6}, a.lastWritten());
        b.answerHandshake();
        comm.setNotificationAll("FFF8", true);
        // B's reply gives the first 0@B; turning notifications on for both then restarts the
        // handshake on A and B, in connection order.
        assertEquals(Arrays.asList("0@B", "0@B", "0@A", "0@B"), codes);
        // The service keeps one expected reply (the last device's), so only B answers here.
        b.answerHandshake();

        // Disconnecting by index both disconnects and closes B, leaving A connected.
        assertTrue(comm.disConnectIndex(1));
        assertFalse(connected(b));
        assertTrue(shadowOf(b.gatt).isClosed());
        assertTrue(connected(a));
        comm.disConnectDevice(b.device);
        assertTrue(connected(a));
        comm.disConnectDevice(a.device);
        assertFalse(connected(a));
        // After B's second accepted reply (0@B), each disconnect request reports 1 for its device,
        // and the repeated request for B adds nothing.
        assertEquals(Arrays.asList("0@B", "0@B", "0@A", "0@B", "0@B", "1@B", "1@A"), codes);
        // With no device left, index 0 has nothing to disconnect and the call returns false.
        assertFalse(comm.disConnectIndex(0));
    }
}
