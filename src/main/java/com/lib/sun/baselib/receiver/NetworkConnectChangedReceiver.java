/*
 * Turns connectivity broadcasts into bus messages by reading the active network and posting its
 * connected state through EventUtil.
 */
package com.lib.sun.baselib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lib.sun.baselib.imp.EventMessage;
import com.lib.sun.baselib.imp.NetworkChangeEvent;
import com.lib.sun.baselib.util.EventUtil;

/**
 * description：网络变化广播，通过总线发出 request 1001 的 NetworkChangeEvent
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so only connectivity broadcasts reach the bus.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected, and so does one that exists but is not yet
        // connected.
        boolean connected = info != null && info.isConnected();
        EventUtil.post(new EventMessage(1001, new NetworkChangeEvent(connected)));
    }
}
