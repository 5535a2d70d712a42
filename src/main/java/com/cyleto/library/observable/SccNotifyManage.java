package com.cyleto.library.observable;

import java.util.Map;
import java.util.Observable;

/**
 * Passes each device notification to the observers.
 */
public class SccNotifyManage extends Observable {

    /**
     * The map holds "data" (byte[]), "device" (BluetoothDevice) and "channl" (UUID).
     */
    public void setData(Map<String, Object> map) {
        setChanged();
        notifyObservers(map);
    }
}
