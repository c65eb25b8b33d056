/*
 * After register, asks P2PStatusManager to reconnect on each connectivity change that finds a
 * network. register and unregister must be called in pairs on the same context.
 */
package com.dortevex.battery.cam.zmedia.P2PConnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dortevex.battery.cam.doorbell.log.VDBP2PLog;
import com.dortevex.cambase.util.NetworkUtil;

/**
 * Asks for the P2P links to be made again whenever the phone's network comes back.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Losing the network does nothing here; only a broadcast that finds a network triggers a
        // reconnect.
        if (NetworkUtil.isNetworkAvailable(context)) {
            VDBP2PLog.i("NetworkStateReceiver -> network available, reconnect P2P");
            P2PStatusManager.getInstance().tryReconnectP2P();
        }
    }
}
