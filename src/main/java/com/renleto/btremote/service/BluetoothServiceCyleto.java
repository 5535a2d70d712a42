/*
 * A bound service that links the app to the Cyleto device library and turns its connection
 * callbacks into app-wide state and EventBus messages. onCreate starts the library with this
 * service as its callback, but only when the phone supports Bluetooth LE. It then registers one
 * receiver for the device actions on both the local broadcast manager and the global context, and
 * attaches an EQ controller. onDestroy must undo both registrations. Clients bind to get the
 * service instance through CommBinder and can then read or set its public cache fields.
 */
package com.renleto.btremote.service;

import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.renleto.btremote.remote.AppContent;
import com.cyleto.library.SCCControler;
import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCEqCtrl;
import com.cyleto.library.callback.SCCBluetoothCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Implements the library callback, so the library calls connectState, onSecan and
 * onServicesDiscovered on this instance once onCreate has passed it to initControl.
 */
public class BluetoothServiceCyleto extends Service implements SCCBluetoothCallback {
    private final IBinder mBinder = new CommBinder();
    private SCCEqCtrl eqController;
    /**
     * One receiver object serves both registrations, so onDestroy can unregister it from each
     * channel. Only the music-name action has a case; the other filtered actions reach the switch
     * and are dropped.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "DEVICE_MUSIC_NAME": {
                    // The context registration also takes other apps' broadcasts, whose extra may be
                    // of another type.
                    Serializable extra = intent.getSerializableExtra("DEVICE_MUSIC_NAME");
                    ScancochipMsg sng = extra instanceof ScancochipMsg ? (ScancochipMsg) extra : null;
                    break;
                }
            }
        }
    };
    /**
     * Kept from onCreate because unregistering must go through the same LocalBroadcastManager that
     * registered the receiver.
     */
    private LocalBroadcastManager localManager;

    /**
     * Codes 1 and 2 (dropped after a failed handshake) are disconnections; other codes are
     * ignored. The global device is updated before the event is posted, so subscribers that
     * read globalData see the new state.
     */
    @Override
    public void connectState(int connectState, BluetoothDevice device) {
        // 1, 2: 断开连接, 0: 已连接
        if (connectState == 1 || connectState == 2) {
            AppContent.getInstance().globalData.device = null;
            EventBus.getDefault().post(new MessageEvent(GlobalData.BLUETOOTH_DISCONNECTION, false));
        } else if (connectState == 0) {
            AppContent.getInstance().globalData.device = device;
            EventBus.getDefault().post(new MessageEvent(GlobalData.BLUETOOTH_CONNECTION, device));
        }
    }

    /**
     * 注册接收广播匹
     */
    private IntentFilter makeFilter() {
        // Builds a new filter on each call, so the local and global registrations in onCreate each
        // get their own instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_MUSIC_LIST");
        intentFilter.addAction("DEVICE_MUSIC_NAME");
        intentFilter.addAction("DEVICE_MUSIC_INFO");
        intentFilter.addAction("DEVICE_PLAY_MUSICID");
        intentFilter.addAction("DEVICE_PLAY_MUSIC_TOTAL");
        intentFilter.addAction("DEVICE_PLAY_CUR_TIME");
        intentFilter.addAction("DEVICE_PLAY_TOTAL_TIME");
        intentFilter.addAction("DEVICE_REP_MODE");
        intentFilter.addAction("DEVICE_RHYTHM_STATUS");
        intentFilter.addAction("DEVICE_VOLUME");
        intentFilter.addAction("DEVICE_MODE_ONLINE");
        intentFilter.addAction("DEVICE_WORK_MODE");
        intentFilter.addAction("DEVICE_FM_LIST");
        intentFilter.addAction("DEVICE_FM_CURRENT_FREQ");
        intentFilter.addAction("DEVICE_LIST_OVER");
        intentFilter.addAction("DEVICE_FM_SEARCH");
        intentFilter.addAction("DEVICE_SOFTWARE_VERSION");
        intentFilter.addAction("DEVICE_EQ_MODE");
        // This system A2DP action is only delivered through the global context registration; local
        // broadcasts carry only what the app itself sends.
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction("DEVICE_VOLTAGE");
        intentFilter.addAction("DEVICE_PLAY_STATUS");
        intentFilter.addAction("DEVICE_A2DP_STATUS");
        intentFilter.addAction("DEVICE_SET_KEY_VAL");
        intentFilter.addAction("DEVICE_LIST_OVER");
        intentFilter.addAction("DEVICE_MUTE_STATUS");
        intentFilter.addAction("BT_AI_ENTER");
        intentFilter.addAction("DEVICE_VOLUME_BASS");
        intentFilter.addAction("DEVICE_VOLUME_TREBLE");
        intentFilter.addAction("DEVICE_MIC_VOLUME");
        intentFilter.addAction("DEVICE_MIC_ECHO");
        intentFilter.addAction("DEVICE_MIC_TREBLE");
        intentFilter.addAction("DEVICE_MIC_BASS");
        intentFilter.addAction("DEVICE_MIC_DELAY_TIME");
        intentFilter.addAction("DEVICE_LAMP_SCENE_MODE");
        intentFilter.addAction("DEVICE_SUB_CFG");
        intentFilter.addAction("DEVICE_SYSTEM_TIME");
        return intentFilter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PackageManager manager = this.getPackageManager();
        // On phones without BLE the library control is never started, but the EQ controller below
        // is still attached.
        if (manager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            SCCControler.getInstance().initControl(this, 1, this);
        }
        // 注册广播接收服务
        localManager = LocalBroadcastManager.getInstance(this);
        // Registering on both channels lets the receiver take in-process local broadcasts as well
        // as ordinary system-wide ones.
        localManager.registerReceiver(mReceiver, makeFilter());
        registerReceiver(mReceiver, makeFilter());
        // Keeps the controller returned by setDeviceCtrl so later calls on this service can reach
        // the EQ functions.
        eqController = SCCControler.getInstance().setDeviceCtrl(new SCCEqCtrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both unregistrations are needed because onCreate registered on both channels;
        // unregistering a receiver that a context never registered throws
        // IllegalArgumentException.
        localManager.unregisterReceiver(mReceiver);
        unregisterReceiver(mReceiver);
    }

    /**
     * Scan results from the library are ignored, so this service never picks or lists devices
     * itself.
     */
    @Override
    public void onSecan(ScancochipDevice sccBleDevice) {

    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
    }

    private void filterAddList(String address) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Returns the service object itself, so a bound client can call its public methods and fields
     * directly; this works only when the client runs in the same process.
     */
    public class CommBinder extends Binder {
        public BluetoothServiceCyleto getService() {
            return BluetoothServiceCyleto.this;
        }
    }

    public float cacheFmPoint = 992f; //当前fm频率点
    public String cacheCommand = null; //当无连接时缓存的命令

    /**
     * A null cache returns at once; any other value is cleared after the switch, so a cached
     * command is consumed only once.
     */
    private void executeCacheCommand() {
        if (cacheCommand == null)
            return;
        switch (cacheCommand) {
            default:
                break;

        }
        cacheCommand = null;
    }
}
