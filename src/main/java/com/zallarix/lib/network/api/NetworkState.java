package com.zallarix.lib.network.api;

/**
 * The connection state in the form the player and the group screens read it: the type as a name
 * ("WIFI", "4G", "3G", "2G", "UNKNOWN", "NONE").
 */
public class NetworkState {

    private NetworkState() {
    }

    public static boolean isAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    public static boolean isConnected() {
        return NetworkUtil.isNetworkConnected();
    }

    /**
     * Loading without the user asking happens on Wi-Fi only, so no mobile data is spent.
     */
    public static boolean canAutoLoad() {
        return NetworkUtil.isWifiConnected();
    }

    public static String getNetworkType() {
        switch (NetworkUtil.getNetworkType()) {
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_4G:
                return "4G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_2G:
                return "2G";
            case NETWORK_NO:
                return "NONE";
            default:
                return "UNKNOWN";
        }
    }
}
