/*
 * String keys for intent actions and extras passed between push components; each value is the same
 * as the constant's name, so sender and receiver must use the same constant.
 */
package com.zallarix.pushservice.sdk.shared;

public class IntentParams {
    public static final String BROADCAST_ACTION = "BROADCAST_ACTION";

    public static final String DY_PACKAGE = "DY_PACKAGE";

    /**
     * ServiceAppSelector reads BIND_APPLICATION_PACKAGE_NAME as the target package of its connect
     * signal and fills START_APPLICATION_PACKAGE_NAME with its own package name.
     */
    public static final String BIND_APPLICATION_PACKAGE_NAME = "BIND_APPLICATION_PACKAGE_NAME";
    public static final String START_APPLICATION_PACKAGE_NAME = "START_APPLICATION_PACKAGE_NAME";

    public static final String APP_PUSH_MESSAGE = "APP_PUSH_MESSAGE";

    public static final String EXCLUDE_PACKAGE_WHEN_SELECTING = "EXCLUDE_PACKAGE_WHEN_SELECTING";

    // 加入讨论组ids
    public static final String JOIN_GROUP_IDS = "JOIN_GROUP_IDS";
    // 退出讨论组ids
    public static final String QUIT_GROUP_IDS = "QUIT_GROUP_IDS";
    public static final String BOUNDED_APPLICATION_INFO = "BOUNDED_APPLICATION_INFO";

    public static final String ACTIVITY_NAME = "ACTIVITY_NAME";
}
