package com.renleto.btremote.service;

/**
 * EventBus message: an action key (see GlobalData) and the value posted with it.
 */
public class MessageEvent {
    private final String action;
    private final Object value;

    public MessageEvent(String action, Object value) {
        this.action = action;
        this.value = value;
    }

    public String getAction() {
        return action;
    }
}
