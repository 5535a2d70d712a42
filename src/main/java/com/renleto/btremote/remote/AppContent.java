package com.renleto.btremote.remote;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renleto.btremote.service.BluetoothServiceCyleto;
import com.renleto.btremote.service.GlobalData;
import com.renleto.btremote.stack.ActivityStackManager;
import com.renleto.btremote.util.CustomToast;

/**
 * The application. It holds the shared state and toast, tracks activities, and binds the
 * Bluetooth service, which initialises the SCC controller in its own onCreate.
 */
public class AppContent extends Application {

    private static AppContent instance;

    public GlobalData globalData = new GlobalData();
    /**
     * Made in onCreate, because the toast needs the base context attached.
     */
    public CustomToast customToast;

    /**
     * The service runs only while bound, so the connection needs no work of its own.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Null until onCreate has run.
     */
    public static AppContent getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        customToast = new CustomToast(this);
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        bindService(new Intent(this, BluetoothServiceCyleto.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
