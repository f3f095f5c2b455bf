package com.zallarix.lib.network.api;

/**
 * Told by NetStateChangeReceiver when the connection comes back or goes away.
 */
public interface NetStateListener {

    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
