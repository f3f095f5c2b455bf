package com.zallarix.util.sendsystem;

import android.app.NotificationManager;
import android.content.Context;

import com.zallarix.lib.base.AppContext;

/**
 * The status-bar notices of the app, taken away when the home screen (and with it the app's
 * work) ends.
 */
public class NotifyWorks {

    public static void release() {
        Context context = AppContext.getContext();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
