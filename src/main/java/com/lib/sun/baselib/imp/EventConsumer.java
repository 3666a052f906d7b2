/*
 * Single-method callback for bus events; eventAccept may throw any Exception.
 */
package com.lib.sun.baselib.imp;

/**
 * description：总线事件接收
 */
public interface EventConsumer<T> {
    void eventAccept(T t) throws Exception;
}
