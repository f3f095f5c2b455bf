package com.zallarix.pushservice.sdk.shared;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts between the apps that share the push SDK. Requests go from an app to the push
 * service, responses from the service to an app; both also reach apps that were never started.
 */
public class BroadcastUtil {

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    /** An app asks the push service (in this or another app) for something. */
    public static void sendBroadcastRequestAsService(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }

    /** The push service hands a result or a message to an app. */
    public static void sendBroadcastResponseAsService(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        context.sendBroadcast(intent);
    }
}
