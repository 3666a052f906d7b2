/*
 * Broadcast receiver that fans connectivity changes out to a static observer list. Observers
 * register and unregister themselves; each broadcast classifies the active network once and calls
 * every observer with that one result.
 */
package com.lib.sun.baselib.weight.statelayout.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * description：网络变化广播，通知所有已注册的 NetChangeObserver。
 */
public class NetStateReceiver extends BroadcastReceiver {

    /**
     * Copy-on-write lets observers unregister during a broadcast without breaking the loop.
     */
    private static final List<NetChangeObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    /**
     * Registers a receiver on the application context; App.init calls it once per application.
     */
    public static void registerNetworkStateReceiver(Context context) {
        // The application context keeps the receiver registered beyond any single screen; each
        // call registers a further instance.
        context.getApplicationContext().registerReceiver(new NetStateReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerObserver(NetChangeObserver observer) {
        // Null and duplicates are ignored, so an observer gets one call per broadcast.
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregisterObserver(NetChangeObserver observer) {
        OBSERVERS.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetUtils.NetType type = NetUtils.getNetType(context);
        for (NetChangeObserver observer : OBSERVERS) {
            // NONE becomes a disconnect; every other type, OTHER included, becomes a connect.
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
