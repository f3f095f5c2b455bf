package com.zallarix.ccplayer.servicemodules.discovery.models;

import com.zallarix.ccplayer.settings.AppSettings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to the app's activation report. A successful answer records when the app was activated.
 */
public class AppActivate implements Serializable {

    private static final long serialVersionUID = 5566012946781935307L;

    static final String KEY_ACTIVATE_TIME = "app_activate_time";

    @SerializedName("time")
    private long mTime;

    public long getTime() {
        return mTime;
    }

    /**
     * Stores the server's activation time, or the local time when the answer has none. A missing
     * answer stores nothing.
     */
    public static void handleAppActivate(AppActivate activate) {
        if (activate == null) {
            return;
        }
        long time = activate.getTime() > 0 ? activate.getTime() : System.currentTimeMillis();
        AppSettings.putLong(KEY_ACTIVATE_TIME, time);
    }
}
