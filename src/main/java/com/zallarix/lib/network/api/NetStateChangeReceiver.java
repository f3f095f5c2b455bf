/*
 * Keeps one static list of listeners shared by every receiver instance. Registering and
 * unregistering lock it; onReceive copies it under the lock and calls the copy, so a listener may
 * unregister itself from its own callback. The network type is read once per broadcast, so every
 * listener sees the same type: NETWORK_NO calls onNetDisconnected, any other type calls
 * onNetConnected.
 */
package com.zallarix.lib.network.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the connectivity broadcast (declared in the manifest) and passes each change on to the
 * listeners that screens register while they are resumed.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final List<NetStateListener> sObservers = new ArrayList<>();

    public static void registerObserver(NetStateListener observer) {
        synchronized (sObservers) {
            // Null, or a listener already in the list, is ignored, so each listener is told once
            // per change.
            if (observer != null && !sObservers.contains(observer)) {
                sObservers.add(observer);
            }
        }
    }

    public static void unregisterObserver(NetStateListener observer) {
        synchronized (sObservers) {
            sObservers.remove(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkType type = NetworkUtil.getNetworkType();
        List<NetStateListener> observers;
        synchronized (sObservers) {
            observers = new ArrayList<>(sObservers);
        }
        for (NetStateListener observer : observers) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
