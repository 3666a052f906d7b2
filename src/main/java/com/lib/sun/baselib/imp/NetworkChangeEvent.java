/*
 * Payload telling whether an active network was connected when the broadcast arrived.
 */
package com.lib.sun.baselib.imp;

/**
 * description：网络改变事件
 */
public class NetworkChangeEvent {
    public boolean isConnected;

    public NetworkChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
