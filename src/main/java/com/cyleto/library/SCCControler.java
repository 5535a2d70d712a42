package com.cyleto.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cyleto.library.business.SCCBTCtrl;
import com.cyleto.library.business.SCCEqCtrl;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.service.SCCCommunication;

/**
 * Entry point of the library. It binds the communication service and hands out the controllers.
 */
public class SCCControler {

    private static SCCControler instance;

    /**
     * Made eagerly, so getBTController never returns null. Its calls do nothing until the service
     * is bound.
     */
    private final SCCBTCtrl btController = new SCCBTCtrl();
    private SCCEqCtrl deviceCtrl;

    private SCCControler() {
    }

    public static synchronized SCCControler getInstance() {
        if (instance == null) {
            instance = new SCCControler();
        }
        return instance;
    }

    /**
     * Binds SCCCommunication. Once bound, the service is initialised with context, given the
     * callback and handed to the BT controller.
     *
     * @param linkType the link type; BLE (1) is the only one
     */
    public void initControl(final Context context, int linkType, final SCCBluetoothCallback callback) {
        Intent intent = new Intent(context, SCCCommunication.class);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SCCCommunication communication = ((SCCCommunication.CommIBinder) service).getCommunicationService();
                communication.initialize(context);
                communication.setBluetoothCallback(callback);
                btController.setCommunication(communication);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                btController.setCommunication(null);
            }
        }, Context.BIND_AUTO_CREATE);
    }

    public SCCBTCtrl getBTController() {
        return btController;
    }

    /**
     * Keeps the device control and returns it.
     */
    public SCCEqCtrl setDeviceCtrl(SCCEqCtrl ctrl) {
        this.deviceCtrl = ctrl;
        return ctrl;
    }
}
