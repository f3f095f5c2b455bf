/*
 * Holds the last known network type and reports only real changes to one callback. The constructor
 * reads the current type, registerReceiver starts listening for connectivity broadcasts, and each
 * broadcast reads the type again and compares it with the stored one. unregisterReceiver stops
 * listening and may be called more than once.
 */
package com.zallarix.pushservice.sdk.global.hotpatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Follows the network type: -1 for none, else the ConnectivityManager type (Wi-Fi, mobile...), and
 * tells the callback each change.
 */
class NetWorkStateMgr extends BroadcastReceiver {

    interface NetworkStateMgrChangeCallBack {
        void onNetWorkStateMgrChange(int oldState, int newState);
    }

    private NetworkStateMgrChangeCallBack callBack;
    private int state;
    private boolean registered;

    NetWorkStateMgr(Context context) {
        // Taking the state at construction means the sticky CONNECTIVITY_ACTION broadcast,
        // delivered right after registering, matches it and fires no callback.
        state = currentState(context);
    }

    static int currentState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as -1, the same as no network.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    void setNetworkChangeCallBack(NetworkStateMgrChangeCallBack callBack) {
        this.callBack = callBack;
    }

    void registerReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    void unregisterReceiver(Context context) {
        // The flag keeps a second unregister from throwing IllegalArgumentException.
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int newState = currentState(context);
        // Equal types are dropped. For example, going from Wi-Fi (TYPE_WIFI, 1) to nothing calls
        // back with (1, -1), and a repeated broadcast on mobile calls back with nothing.
        if (newState != state) {
            int oldState = state;
            state = newState;
            if (callBack != null) {
                callBack.onNetWorkStateMgrChange(oldState, newState);
            }
        }
    }
}
