/*
 * Holds integer message codes and string keys and commands; as interface fields they are all
 * implicitly public, static and final constants.
 */
package com.renleto.btremote.util;

public interface Constants {
    int MESSAGE_STATE_CHANGE = 1;
    int MESSAGE_READ = 2;
    int MESSAGE_WRITE = 3;
    int MESSAGE_DEVICE_NAME = 4;
    int MESSAGE_TOAST = 5;

    String DEVICE_ADDR = "DEVICE_ADDR";
    String TOAST = "TOAST";
    String CONN_LOST="CONN_LOST";
    String CONNECT_TIMEOUT="CONNECT_TIMEOUT";
    String HAND_SHANK_OK = "HAND_SHANK_OK";
    String SAVE_CONNECTED_MAC="SAVE_CONNECTED_MAC";
    String CMD_AI_START="CMD AI START";
}
