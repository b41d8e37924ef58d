/*
 * Registered once as a receiver for connectivity broadcasts. On each broadcast it asks
 * ConnectivityManager for the active network and calls its one listener.
 */
package com.service.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives the connectivity changes and tells its one listener whether the network is up.
 */
public class NetworkMonitor extends BroadcastReceiver {

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }

    /**
     * A single shared instance, so the registered receiver and the object given a listener are the
     * same.
     */
    private static final NetworkMonitor instance = new NetworkMonitor();

    private Listener listener;

    public static NetworkMonitor getInstance() {
        return instance;
    }

    /**
     * Replaces any previous listener; null makes broadcasts be ignored.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) return;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as disconnected.
        if (info != null && info.isConnected()) listener.onConnected();
        else listener.onDisconnected();
    }
}
