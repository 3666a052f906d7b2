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
 * registerNetworkStateReceiver must be called once (App.init) for observers to hear changes.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static NetStateReceiver receiver;
    private static Context registeredOn;

    public static synchronized void registerNetworkStateReceiver(Context context) {
        // Once per application: a new Application (as each Robolectric test makes) registers again.
        if (receiver == null || registeredOn != context.getApplicationContext()) {
            receiver = new NetStateReceiver();
            registeredOn = context.getApplicationContext();
            registeredOn.registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetUtils.NetType type = NetUtils.getNetType(context);
        for (NetChangeObserver observer : OBSERVERS) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
