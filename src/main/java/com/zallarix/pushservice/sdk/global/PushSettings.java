/*
 * Holds mutable static push settings shared by the whole process: API and server-lookup URLs, MQTT
 * connection parameters, and a network-retry back-off. useCustomServerURL rewrites one set of URLs
 * in place. getWakeUpNetworkRetryInterval and resetWakeUpNetworkRetryInterval share one static
 * counter.
 */
package com.zallarix.pushservice.sdk.global;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Push connection settings. The server addresses are settings: the system properties
 * youxin.push.api.base (register/join/quit API), youxin.push.dns (MQTT server lookup) and
 * youxin.push.mqtt (default broker) replace the vendor's hosts, e.g. with this machine in tests.
 */
public class PushSettings {
    public static final int MAX_WAKE_LOCK_HOLD_TIME = 35;
    public static boolean DEBUG = false;

    /**
     * All three bases read the same property, so setting it makes them equal; when it is unset,
     * each keeps its own default.
     */
    public static String API_SERVER_URL_BASE_0 = System.getProperty("youxin.push.api.base", "https://push.vendor.example:48089");
    public static String API_SERVER_URL_BASE_1 = System.getProperty("youxin.push.api.base", "https://aps.vendor.example:48082");
    public static String API_SERVER_URL_BASE_2 = System.getProperty("youxin.push.api.base", "https://aps4.vendor.example:48082");

    /**
     * Relative paths by default; useCustomServerURL turns them into absolute URLs on the index-1
     * base.
     */
    public static String API_URL_REGISTER_DEVICE = "/api/register";
    public static String API_URL_JOIN_GROUP = "/api/joinGroup";
    public static String API_URL_QUIT_GROUP = "/api/quitGroup";
    public static boolean CUSTOM = false;

    public static String API_URL_GET_DEVICE_SERVER_0 = System.getProperty("youxin.push.dns", "https://push.vendor.example:38082/dns");
    public static String API_URL_GET_DEVICE_SERVER_1 = System.getProperty("youxin.push.dns", "https://aps.vendor.example:38083/dns");
    public static String API_URL_GET_DEVICE_SERVER_2 = System.getProperty("youxin.push.dns", "https://aps4.vendor.example:38083/dns");

    public static String MQTT_SERVER_URL = System.getProperty("youxin.push.mqtt", "tcp://aps.vendor.example:2883");
    public static final int MQTT_VERSION = MqttConnectOptions.MQTT_VERSION_3_1_1;
    public static int mqttConnectionTimeout = 30;
    public static int httpConnectionTimeout = 30;
    public static int httpReadTimeout = 30;
    public static int keepAliveInterval = 240;
    public static boolean cleanSession = false;
    public static int disconnectTimeout = 1;

    public static final int MIN_WAKEUP_NETWORK_RETRY_INTERVAL = 15;
    public final static int MAX_WAKEUP_NETWORK_RETRY_INTERVAL = 960;
    /**
     * Shared by all callers: advanced by getWakeUpNetworkRetryInterval and restored to the minimum
     * by resetWakeUpNetworkRetryInterval.
     */
    private static int wakeUpNetworkRetryInterval = MIN_WAKEUP_NETWORK_RETRY_INTERVAL;

    /**
     * Replaces only the index-1 base and lookup URL, leaving the index-0 and index-2 entries as
     * they were. The API URLs are rebuilt from literals, so calling this again replaces the base
     * rather than appending to it.
     */
    public static void useCustomServerURL(String serverBase, String getDeviceServer) {
        PushSettings.API_SERVER_URL_BASE_1 = serverBase;
        PushSettings.API_URL_GET_DEVICE_SERVER_1 = getDeviceServer;

        PushSettings.API_URL_REGISTER_DEVICE = PushSettings.API_SERVER_URL_BASE_1 + "/api/register";
        PushSettings.API_URL_JOIN_GROUP = PushSettings.API_SERVER_URL_BASE_1 + "/api/joinGroup";
        PushSettings.API_URL_QUIT_GROUP = PushSettings.API_SERVER_URL_BASE_1 + "/api/quitGroup";
    }


    /**
     * get network wake up retry interval, doubling it for the next call up to the maximum
     */
    public static int getWakeUpNetworkRetryInterval() {
        int retryInterval;
        // Calls return 15, 30, 60, 120, 240, 480, 960. After 960 the counter doubles to 1920, so
        // the next call clamps it back to 960. From there every call returns 960, with the stored
        // value alternating between 960 and 1920.
        if (wakeUpNetworkRetryInterval > MAX_WAKEUP_NETWORK_RETRY_INTERVAL) {
            wakeUpNetworkRetryInterval = MAX_WAKEUP_NETWORK_RETRY_INTERVAL;
            retryInterval = wakeUpNetworkRetryInterval;
        } else {
            retryInterval = wakeUpNetworkRetryInterval;
            wakeUpNetworkRetryInterval *= 2;
        }
        return retryInterval;
    }

    public static void resetWakeUpNetworkRetryInterval() {
        wakeUpNetworkRetryInterval = MIN_WAKEUP_NETWORK_RETRY_INTERVAL;
    }
}
