package com.zallarix.pushservice.sdk.object;

/**
 * Keys in the shared preferences file written by ZallarixPushClient; renaming a key leaves values
 * stored earlier unreadable.
 */
public class Constant {
    public static final String PREFERENCE_STORAGE_NAME = "ZALLARIX_PUSH_STORAGE";

    public static final String KEY_EVENT_HANDLER_CLASS_NAME = "KEY_EVENT_HANDLER_CLASS_NAME";
    public static final String KEY_EVENT_HANDLER_MIX = "KEY_EVENT_HANDLER_MIX";
    public static final String KEY_EVENT_HANDLER_START_FLAG = "KEY_EVENT_HANDLER_START_FLAG";

    public static final String KEY_EVENT_MQTT_LOG = "KEY_EVENT_MQTT_LOG";
}
