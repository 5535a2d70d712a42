/*
 * Runs an Android bound service that connects to BLE devices exposing the FFF0 service, keeps each
 * open GATT client in a list, and reads, writes and subscribes to characteristics by their
 * four-hex-digit short id. Connection setup follows the callback order: service discovery,
 * enabling notifications on FFF2, a successful descriptor write that starts a handshake written to
 * FFF1, then a seven-byte reply on FFF2 checked against a value computed from a random seed. Every
 * notification goes to the shared notify manager. Write results go both to a write callback and to
 * a local broadcast.
 */
package com.cyleto.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.callback.BlueToothWriteCallback;
import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.observable.SccNotifyManage;
import com.cyleto.library.observable.SccOtaParseData;
import com.cyleto.library.observable.SccParseData;
import com.cyleto.library.utility.SendDataTransform;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Clients bind to get the CommIBinder, call initialize, then connect. The connection, read, write
 * and notification methods return early while mBluetoothAdapter is null, so initialize must
 * succeed before they act.
 */
public class SCCCommunication extends Service {

    /**
     * Primary service looked up on every GATT client. The bulk methods skip a client lacking it,
     * and the single-index methods return without acting.
     */
    private static final UUID UUID_BLE_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * Characteristic ids in the standard Bluetooth base form. The callbacks and writes below
     * compare against FF2 for handshake replies, FF8 for OTA commands and FF9 for unacknowledged
     * writes.
     */
    public static final UUID UUID_FF1_BLE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF2_BLE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF3_BLE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF4_BLE = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF5_BLE = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF6_BLE = UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF7_BLE = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF8_BLE = UUID.fromString("0000fff8-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF9_BLE = UUID.fromString("0000fff9-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFA_BLE = UUID.fromString("0000fffa-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFB_BLE = UUID.fromString("0000fffb-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFC_BLE = UUID.fromString("0000fffc-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFD_BLE = UUID.fromString("0000fffd-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FE0_BLE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");

    private Context context;
    private SccNotifyManage manage;//监听观察者通知管理
    private SccParseData sccParseData;//协议数据处理
    private SccOtaParseData otaParseData;//OTA数据处理

    //region connect state
    private LocalBroadcastManager localBroadcast;
    /**
     * Receives the connectState codes listed above the GATT callback. It may be null, and every
     * call site checks for that.
     */
    private SCCBluetoothCallback bluetoothCallback;
    /**
     * Told true or false after each characteristic write completes; null is allowed.
     */
    private BlueToothWriteCallback writeCallback;
    private BluetoothManager mBluetoothManager;
    /**
     * Set only by initialize. While it is null, the device methods return early.
     */
    private BluetoothAdapter mBluetoothAdapter;
    //endregion

    private CommIBinder mBinder = new CommIBinder();

    /**
     * Standard Client Characteristic Configuration descriptor (0x2902). Writing it turns
     * notifications on at the device, while setCharacteristicNotification only routes them
     * locally.
     */
    private UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public class CommIBinder extends Binder{
        /**
         * Returned from onBind so that clients in the same process can call this service's public
         * methods directly.
         */
        public SCCCommunication getCommunicationService(){
            return SCCCommunication.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One notify manager is created first and handed to both parsers, so they share the
        // manager that onCharacteristicChanged feeds with every notification.
        manage = new SccNotifyManage();
        sccParseData = new SccParseData(manage, this);
        otaParseData = new SccOtaParseData(manage, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The GATT clients still open are released with the service. A disconnect can leave the
        // queue at once, so a copy is walked.
        for (BluetoothGatt gatt : new ArrayList<>(gattQueue)) {
            gatt.disconnect();
            gatt.close();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setBluetoothCallback(SCCBluetoothCallback bluetoothCallback) {
        this.bluetoothCallback = bluetoothCallback;
    }

    public void setWriteCallback(BlueToothWriteCallback writeCallback) {
        this.writeCallback = writeCallback;
    }

    /**
     * Hands the OTA image, model and progress listener to the OTA parser. Later writes to FFF8
     * through writeCharacteristicIndex pass each command to that parser's checkComm.
     */
    public void prepareOtaData(InputStream inputStream, String fileName,
                               BluetoothOtaProgress otaProgress,
                               int otaModel, DataTransform comDataSend) {
        otaParseData.prepareOtaData(inputStream, fileName, otaProgress, otaModel, comDataSend);
    }

    /**
     * Stores the context, sets up the local broadcaster used by onCharacteristicWrite and caches
     * the system adapter. Returns false when the BluetoothManager or its adapter is unavailable.
     * It must run before any write completes, since localBroadcast is assigned only here.
     */
    public boolean initialize(Context context){
        this.context = context;
        localBroadcast = LocalBroadcastManager.getInstance(context);
        // The manager is fetched once and reused on later calls, while the adapter is read again
        // on each call.
        if( mBluetoothManager == null ){
            mBluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
            if( mBluetoothManager == null) return false;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Opens a GATT client with autoConnect false, so Android makes a direct connection attempt.
     * True only means the attempt was started; the outcome arrives in onConnectionStateChange.
     */
    public boolean connect(BluetoothDevice device){
        String address = device.getAddress();
        if( mBluetoothAdapter == null || address == null)
            return false;

        // Serves as a check that the adapter can resolve the address; the connection itself is
        // opened on the device passed in.
        final BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
        if( bluetoothDevice == null) return false;

        device.connectGatt(this,false,mGattCallback);
        return true;
    }

    private List<BluetoothGattService> mGerGattService = new ArrayList<>();
    /**
     * Open GATT clients in connection order. A device's index for the index-taking methods is its
     * position here, and later indexes shift down when an earlier client is removed. For example,
     * with A, B and C listed, index 2 is C; after A disconnects, C becomes index 1.
     */
    private ArrayList<BluetoothGatt> gattQueue = new ArrayList<>();
    // connectState codes: 0 = connected, 1 = disconnected/failed, 2 = disconnected after failed handshake
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Discovery starts first, and setup continues in onServicesDiscovered. The contains
            // check keeps a client from being listed twice if another connected event arrives for
            // it.
            if( newState == BluetoothProfile.STATE_CONNECTED){
                gatt.discoverServices();
                if (!checkGatt(gatt)){
                    gattQueue.add(gatt);
                }
            }else if(newState == BluetoothProfile.STATE_DISCONNECTED){
                // Removal and close happen before the callback, so the client can no longer be
                // reached by index when connectState is reported. Code 1 or 2 comes from the
                // single isHandShake flag, which the latest handshake outcome on any device has
                // set.
                gattQueue.remove(gatt);
                gatt.close();
                if( bluetoothCallback != null){
                    if (isHandShake){
                        bluetoothCallback.connectState(1, gatt.getDevice());
                    }else {
                        bluetoothCallback.connectState(2, gatt.getDevice());
                    }
                }
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            super.onServicesDiscovered(gatt, status);
            // Only a successful discovery on a device with the FFF0 service goes on to subscribe
            // to FFF2. Otherwise the client stays connected and listed, but no handshake starts
            // from here.
            if( status != BluetoothGatt.GATT_SUCCESS ) return;
            if( gatt.getService(UUID_BLE_SERVICE) != null) {
                setNotificationDefault(gatt, "FFF2",true);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Every completed write is reported twice. It goes to writeCallback and also out as a
            // local broadcast whose action and extra key are both BLUETOOTH_WRITE_STATE, carrying
            // a ScancochipMsg with the success flag and device.
            Intent intent = new Intent("BLUETOOTH_WRITE_STATE");
            if( status == BluetoothGatt.GATT_SUCCESS){
                intent.putExtra("BLUETOOTH_WRITE_STATE", new ScancochipMsg(true, gatt.getDevice()));
                if (writeCallback != null)
                    writeCallback.isSuccess(true);
            }else{
                intent.putExtra("BLUETOOTH_WRITE_STATE", new ScancochipMsg(false, gatt.getDevice()));
                if (writeCallback != null)
                    writeCallback.isSuccess(false);
            }
            localBroadcast.sendBroadcast(intent);
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Every notification, whatever its characteristic, is first handed to the notify
            // manager as a map with keys data, device and channl. Only FFF2 values are also
            // checked as handshake replies.
            Map<String, Object> map = new HashMap<>();
            map.put("data", characteristic.getValue());
            map.put("device", gatt.getDevice());
            map.put("channl", characteristic.getUuid());
            manage.setData(map);
            if (!characteristic.getUuid().equals(UUID_FF8_BLE)
                    && characteristic.getUuid().equals(UUID_FF2_BLE)) {
                receiveHandShake(characteristic.getValue(), gatt.getDevice());
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Any successful descriptor write lands here, including later ones from
            // setNotificationAll and setNotificationIndex, so each one reports connectState 0 and
            // starts a fresh handshake. A failed write reports 1 and leaves the client connected.
            if( status == BluetoothGatt.GATT_SUCCESS){
                if (bluetoothCallback != null)
                    bluetoothCallback.connectState(0, gatt.getDevice());
                handShake(gatt);
            }else {
                if (bluetoothCallback != null)
                    bluetoothCallback.connectState(1, gatt.getDevice());
            }
        }
    };

    private boolean checkGatt(BluetoothGatt gatt){
        return gattQueue.contains(gatt);
    }
    /**
     * One flag shared by all devices. It starts true, is set false by a failed or timed-out
     * handshake and true by a matching reply, and is read on disconnect to pick code 1 or 2.
     */
    private boolean isHandShake = true;
    /**
     * Used as the Message.what that marks handshake timeouts in timeHandler.
     */
    private final int handShakeTime = 0x185;
    /**
     * Disconnect is asynchronous: the client stays in gattQueue until onConnectionStateChange
     * removes it, so the result only reflects that the list was non-empty. An index outside 0 to
     * size-1 makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public boolean disConnectIndex(int index) {
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return false;
        gattQueue.get(index).disconnect();
        if (gattQueue.size() > 0) return true;
        else return false;
    }

    /**
     * Scans for clients of the given device, keeps the last match and requests a disconnect on it.
     * An unknown device disconnects nothing, yet the method still returns true when other clients
     * are listed.
     */
    public boolean disConnectDevice(BluetoothDevice device){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return false;
        int index = -1;
        for (BluetoothGatt gatt:gattQueue) {
            if (gatt.getDevice().equals(device)){
                index = gattQueue.indexOf(gatt);
            }
        }
        if (index >= 0)
            gattQueue.get(index).disconnect();
        if (gattQueue.size() > 0) return true;
        else return false;
    }
    /**
     * Only starts the read; the RSSI arrives in onReadRemoteRssi, which just calls super, so the
     * value is not passed on.
     */
    public void readRssi(int index){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        gattQueue.get(index).readRemoteRssi();
    }
    //region start connect
    private void handShake(BluetoothGatt bluetoothGatt){
        // Stores the expected reply through calcVerify before writing the seed, so a reply is
        // never checked against an older value. It then writes the protocol-framed seed to FFF1
        // and schedules a five-second timeout. If the client is not listed, indexOf gives -1,
        // which ArrayList.get rejects with an exception.
        byte[] seedkey = new byte[6];
        SecureRandom random = new SecureRandom();
        random.nextBytes(seedkey);
        calcVerify(seedkey);
        writeCharacteristicIndex("FFF1", SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_HANDSHAKE.ordinal(), seedkey),
                gattQueue.indexOf(bluetoothGatt));
        Message message = new Message();
        message.what = handShakeTime;
        // The timeout carries the device rather than the client, because handleMessage disconnects
        // through disConnectDevice.
        message.obj = bluetoothGatt.getDevice();
        timeHandler.sendMessageDelayed(message, 5000);
    }
    /**
     * Bound to the looper of the thread that constructs the service. A timeout that fires marks
     * the handshake failed and disconnects the device, which reports connectState 2 once the
     * disconnect completes.
     */
    private Handler timeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == handShakeTime){
                isHandShake = false;
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                disConnectDevice(device);
                Log.e("TAG", "handshake timeout: ");
            }
        }
    };
    /**
     * Expected reply for the handshake in progress. There is one value for all devices; each
     * handShake replaces it and any handshake reply clears it.
     */
    private byte[] checkVerify;
    private void receiveHandShake(byte[] cmd, BluetoothDevice device){
        // Only values whose first byte equals the handshake ordinal are treated as replies, and
        // cmd must hold at least one byte. A reply must match checkVerify in length and every
        // byte, or the device is disconnected.
        if (CyletoProtocol.Protocol.BT_HANDSHAKE.ordinal() == cmd[0]) {
            if (checkVerify == null || !Arrays.equals(checkVerify, cmd)){
                isHandShake = false;
                disConnectDevice(device);

            }else{
                // removeMessages drops every pending message with this what, so a match cancels
                // the handshake timeouts of all devices. connectState 0 is then reported a second
                // time, after the one from onDescriptorWrite.
                timeHandler.removeMessages(handShakeTime);
                if (bluetoothCallback != null)
                    bluetoothCallback.connectState(0, device);
                isHandShake = true;
            }
            checkVerify = null;
        }
    }
    /**
     * Builds the reply the device must send: a fixed first byte 0x01, then five bytes from
     * neighbouring seed bytes using XOR, OR, AND, XOR and OR, then a folded last byte. For seed 01
     * 02 03 04 05 06 the result is 01 03 03 00 01 07 04, since 01^02=03, 02|03=03, 03&04=00,
     * 04^05=01, 05|06=07 and (03^00)^07=04.
     */
    private void calcVerify(byte[] seed){
        checkVerify = new byte[7];
        checkVerify[0] = 0x01;
        checkVerify[1] = (byte)(seed[0] ^ seed[1]);
        checkVerify[2] = (byte)(seed[1] | seed[2]);
        checkVerify[3] = (byte)(seed[2] & seed[3]);
        checkVerify[4] = (byte)(seed[3] ^ seed[4]);
        checkVerify[5] = (byte)(seed[4] | seed[5]);
        checkVerify[6] = (byte)((((seed[0] | seed[1]) ^ (seed[2] & seed[3])) ^ (seed[4] | seed[5])));
    }
    //end connect

    /*
     * Enabling or disabling notifications for specific commands
     * @param cmd
     * @param isGet
     * */
    public void setNotificationAll(String cmd, boolean isGet){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        for (BluetoothGatt gatt:gattQueue){
            final BluetoothGattService gattService = gatt.getService(UUID_BLE_SERVICE);
            if(gattService == null) continue;
            // cmd is the four-hex-digit short id placed into the base UUID. For example, "FFF2"
            // yields 0000FFF2-0000-1000-8000-00805f9b34fb, which equals UUID_FF2_BLE.
            final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
            if( gattCharacteristic == null) continue;
            boolean success = gatt.setCharacteristicNotification(gattCharacteristic, isGet);
            // A client whose local subscription fails is skipped before its descriptor is touched.
            // Each descriptor write completes later in onDescriptorWrite.
            if( !success) continue;
            BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            if( descriptor != null){
                descriptor.setValue(isGet ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    /*
    * Enable notification for a command on a newly discovered device
    * @param cmd
    * @param isGet
    * */
    private synchronized void setNotificationDefault(BluetoothGatt gatt, String cmd, boolean isGet){
        // Called from onServicesDiscovered with FFF2. isGet only reaches
        // setCharacteristicNotification; the descriptor is always written with
        // ENABLE_NOTIFICATION_VALUE.
        if( mBluetoothAdapter == null) return;
        final BluetoothGattService gattService = gatt.getService(UUID_BLE_SERVICE);
        if(gattService == null) return;
        final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
        if( gattCharacteristic == null) return;
        boolean success = gatt.setCharacteristicNotification(gattCharacteristic, isGet);
        if( !success) return;
        BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if( descriptor != null){
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }
    /**
     * Same steps as setNotificationAll for one client chosen by its gattQueue position. It returns
     * at the first missing service or characteristic, or at a failed local subscription.
     */
    public void setNotificationIndex(String cmd, int index , boolean isGet){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        BluetoothGattService gattService = gattQueue.get(index).getService(UUID_BLE_SERVICE);
        if(gattService == null) return;
        final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
        if( gattCharacteristic == null) return;
        boolean success = gattQueue.get(index).setCharacteristicNotification(gattCharacteristic, isGet);
        if( !success) return;
        BluetoothGattDescriptor descriptor = gattCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if( descriptor != null){
            descriptor.setValue(isGet ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            gattQueue.get(index).writeDescriptor(descriptor);
        }
    }
    /**
     * Issues a read on every listed client that has the characteristic. Results reach
     * onCharacteristicRead, which only calls super, so read values are not forwarded by this
     * service.
     */
    public void readCharacteristicAll(String cmd){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        for (BluetoothGatt gatt:gattQueue){
            final BluetoothGattService gattService = gatt.getService(UUID_BLE_SERVICE);
            if(gattService == null) continue;
            final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
            if( gattCharacteristic == null) continue;
            gatt.readCharacteristic(gattCharacteristic);
        }

    }
    /**
     * Single-client read by gattQueue position; as with the other index methods, an index past the
     * end throws.
     */
    public void readCharacteristicIndex(String cmd, int index){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        BluetoothGattService gattService = gattQueue.get(index).getService(UUID_BLE_SERVICE);
        if(gattService == null) return;
        final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
        if( gattCharacteristic == null) return;
        gattQueue.get(index).readCharacteristic(gattCharacteristic);
    }
    /*
    * On all connected devices
    * @param cmd
    * @param data
    * */
    public void writeCharacteristicAll(String cmd, byte[] data){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        for (BluetoothGatt gatt:gattQueue) {
            BluetoothGattService gattService = gatt.getService(UUID_BLE_SERVICE);
            if (gattService == null) continue;
            final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
            if (gattCharacteristic == null) continue;
            final int charProp = gattCharacteristic.getProperties();
            if ((charProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                gattCharacteristic.setValue(data);
                // FFF9 writes switch to no-response. setWriteType changes the characteristic
                // object itself, so later writes to FFF9 on that client keep that type. Each
                // client's write completes separately in onCharacteristicWrite.
                if (gattCharacteristic.getUuid().equals(UUID_FF9_BLE)) {
                    gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    Log.e("TAG", "writeCharacteristicIndex: " + Arrays.toString(data));
                }
                gatt.writeCharacteristic(gattCharacteristic);
            }
        }
    }
    /*
     * Write a single command and data to a connected device
     * @param cmd
     * @param data
     * @param index
     * */
    public void writeCharacteristicIndex(String cmd, byte[] data, int index){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        BluetoothGattService gattService = gattQueue.get(index).getService(UUID_BLE_SERVICE);
        if(gattService == null) return;
        final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
        if( gattCharacteristic == null) return;
        final int charProp = gattCharacteristic.getProperties();
        if( (charProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0){
            gattCharacteristic.setValue(data);
            // Before the write, FFF8 data is passed to the OTA parser together with this index, so
            // it sees each OTA command sent to the device. FFF9 again uses no-response.
            if (gattCharacteristic.getUuid().equals(UUID_FF9_BLE)) {
                gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }else if (gattCharacteristic.getUuid().equals(UUID_FF8_BLE)){
                //send to OTA parse
                otaParseData.checkComm(data, index);
            }
            // The handshake seed written by handShake to FFF1 also goes out through this call.
            gattQueue.get(index).writeCharacteristic(gattCharacteristic);
            Log.e("TAG", "writeCharacteristicIndex: " + Arrays.toString(data));
        }
    }
    public void writeCharaAllNoResponse(String cmd, byte[] data){
        if( mBluetoothAdapter == null || gattQueue.isEmpty()) return;
        for (BluetoothGatt gatt:gattQueue) {
            BluetoothGattService gattService = gatt.getService(UUID_BLE_SERVICE);
            if (gattService == null) continue;
            final BluetoothGattCharacteristic gattCharacteristic = gattService.getCharacteristic(UUID.fromString("0000" + cmd + "-0000-1000-8000-00805f9b34fb"));
            if (gattCharacteristic == null) continue;
            final int charProp = gattCharacteristic.getProperties();
            // Every matching characteristic is forced to no-response before the write, so these
            // writes do not wait for an acknowledgement from the device.
            if ((charProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                gattCharacteristic.setValue(data);
                gattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                gatt.writeCharacteristic(gattCharacteristic);
            }
        }
    }
    /*
     * 设置MTU
     * @param mtu
     * */
    public boolean setMTU(BluetoothGatt gatt, int mtu){
        // Requests a larger ATT MTU only on API 21 or later and only for mtu above 20. For
        // example, 20 returns false without a request, while 185 on API 21 returns whether
        // requestMtu started. The granted size arrives in onMtuChanged, which only calls super.
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mtu > 20) {
                result = gatt.requestMtu(mtu);
            }
        }
        return result;
    }
}
