package com.cyleto.library.bean;

/**
 * A device found by a scan, passed to SCCBluetoothCallback.onSecan.
 */
public class ScancochipDevice {
}
