/*
 * Immutable bus message pairing an integer request code with an untyped payload that receivers
 * cast according to that code.
 */
package com.lib.sun.baselib.imp;

/**
 * description：总线消息，request 区分事件类型（1001 网络改变）
 */
public class EventMessage {
    private final int request;
    private final Object data;

    public EventMessage(int request, Object data) {
        this.request = request;
        this.data = data;
    }

    public int getRequest() {
        return request;
    }

    public Object getData() {
        return data;
    }
}
