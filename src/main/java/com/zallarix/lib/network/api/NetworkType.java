package com.zallarix.lib.network.api;

/**
 * Kind of the active connection, as NetworkUtil reads it from the system.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
