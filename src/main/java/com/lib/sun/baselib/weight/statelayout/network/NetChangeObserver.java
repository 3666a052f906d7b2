/*
 * Callbacks for a connection gained, with its network type, and for a connection lost.
 */
package com.lib.sun.baselib.weight.statelayout.network;

/**
 * description：网络状态观察者
 */
public interface NetChangeObserver {

    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
