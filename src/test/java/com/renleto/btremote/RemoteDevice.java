package com.renleto.btremote;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

/**
 * The remote's receiver, played by Robolectric's Bluetooth shadows: service FFF0 with FFF1 (keys,
 * handshake), FFF2 (notifications, with its config descriptor) and FFF8 (OTA).
 */
public class RemoteDevice {
    public static final UUID SERVICE = uuid("FFF0");
    public static final UUID FFF1 = uuid("FFF1");
    public static final UUID FFF2 = uuid("FFF2");
    public static final UUID FFF8 = uuid("FFF8");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    public BluetoothGatt gatt;
    private final BluetoothGattService service =
            new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);

    public RemoteDevice(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        for (UUID uuid : new UUID[]{FFF1, FFF2, FFF8}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
    }

    public static UUID uuid(String cmd) {
        return UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Takes the GATT connection that the app opened and reports it connected; the services are
     * found afterwards, as Android reports them later than the connection.
     */
    public void acceptConnection() {
        gatt = shadowOf(device).getBluetoothGatts().get(shadowOf(device).getBluetoothGatts().size() - 1);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.allowCharacteristicNotification(service.getCharacteristic(FFF2));
        shadow.notifyConnection(device.getAddress());
        shadow.addDiscoverableService(service);
        gatt.discoverServices();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the handshake that the app wrote on FFF1 as the firmware does. */
    public void answerHandshake() {
        byte[] seed = lastWritten();
        notify(FFF2, new byte[]{0x01, (byte) (seed[1] ^ seed[2]), (byte) (seed[2] | seed[3]),
                (byte) (seed[3] & seed[4]), (byte) (seed[4] ^ seed[5]), (byte) (seed[5] | seed[6]),
                (byte) (((seed[1] | seed[2]) ^ (seed[3] & seed[4])) ^ (seed[5] | seed[6]))});
    }

    /** Answers the handshake with a first reply byte that is not the one the app expects. */
    public void answerHandshakeWrongly() {
        byte[] seed = lastWritten();
        notify(FFF2, new byte[]{0x01, (byte) ~(seed[1] ^ seed[2]), 0, 0, 0, 0, 0});
    }

    /** Sends a notification on a characteristic of FFF0. */
    public void notify(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
        characteristic.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the link, as the device does when it goes away or is asked to. */
    public void dropConnection() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public byte[] lastWritten() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }
}
