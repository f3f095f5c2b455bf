package com.zallarix.ccplayer.servicemodules;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppSettings;

import java.io.Serializable;

/**
 * A red point on a tab or an item: how it shows (displayMode 0 none, 1 a dot, 2 the count) and
 * its count. The static side keeps the app's unread counts by type (2 messages of posts, 4 new
 * followers, 5 trends of friends, 6 visitors; 7 is the time of the last sign-in reminder, in
 * seconds, not a count) and saves them between runs. Serializable, as the config items that hold
 * one are stored with the server's config.
 */
public class RedPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int MODE_NONE = 0;
    public static final int MODE_DOT = 1;
    public static final int MODE_NUMBER = 2;

    /** The counts shown in the Me area: new followers and trends. */
    private static final int[] ME_TYPES = {4, 5};

    /** The last type that holds a count; 7 and up hold other values. */
    private static final int LAST_COUNT_TYPE = 6;

    private static final int TYPES = 10;

    private static final String STORE = "com.zallarix.ccplayer.RedPoint";

    private static final int[] sCounts = new int[TYPES];

    private int displayMode = MODE_NONE;

    private int redPointCount;

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getRedPointCount() {
        return redPointCount;
    }

    public void setRedPointCount(int redPointCount) {
        this.redPointCount = redPointCount;
    }

    /**
     * Sets how the point of a config list item shows, by the item's type: a dot for the new
     * things the account has not seen yet (kept by Account.RedPointManage), the trends count on
     * the trends item, none on the others.
     */
    public void update(String itemType) {
        boolean dot = false;
        if ("yellow".equals(itemType)) {
            dot = AppSettings.getBoolean("has_new_cos_play", false);
        } else if ("comic".equals(itemType)) {
            dot = AppSettings.getBoolean("has_new_comic", false);
        } else if ("video".equals(itemType)) {
            dot = AppSettings.getBoolean("video_red_point", false);
        } else if ("myDownload".equals(itemType)) {
            dot = AppSettings.getBoolean("my_download_red_point", false);
        } else if ("setting".equals(itemType)) {
            dot = Account.isNeedShowSettingRedPoint();
        } else if ("myTimeline".equals(itemType)) {
            redPointCount = getRedPointCount(5);
            displayMode = redPointCount > 0 ? MODE_NUMBER : MODE_NONE;
            return;
        }
        displayMode = dot ? MODE_DOT : MODE_NONE;
    }

    // ---------------------- Counts by type ----------------------

    public static synchronized int getRedPointCount(int type) {
        return type >= 0 && type < TYPES ? sCounts[type] : 0;
    }

    public static synchronized void updateRedPoint(int type, int count) {
        if (type >= 0 && type < TYPES) {
            sCounts[type] = count;
        }
    }

    /**
     * All unread counts together, what the launcher badge shows.
     */
    public static synchronized int getAllRedPointCount() {
        int sum = 0;
        for (int type = 0; type <= LAST_COUNT_TYPE; type++) {
            sum += Math.max(sCounts[type], 0);
        }
        return sum;
    }

    public static synchronized int getMeRedPointCount() {
        int sum = 0;
        for (int type : ME_TYPES) {
            sum += Math.max(sCounts[type], 0);
        }
        return sum;
    }

    private static SharedPreferences store() {
        return AppContext.getInstance().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static synchronized void saveAllRedPoints() {
        SharedPreferences.Editor editor = store().edit();
        for (int type = 0; type < TYPES; type++) {
            editor.putInt(String.valueOf(type), sCounts[type]);
        }
        editor.apply();
    }

    public static synchronized void initAllRedPoints() {
        SharedPreferences preferences = store();
        for (int type = 0; type < TYPES; type++) {
            sCounts[type] = preferences.getInt(String.valueOf(type), 0);
        }
    }

    /**
     * The counts belong to the account: logging out forgets them, saved ones too.
     */
    public static synchronized void cleanWhenLogout() {
        for (int type = 0; type < TYPES; type++) {
            sCounts[type] = 0;
        }
        store().edit().clear().apply();
    }

    // ---------------------- Views ----------------------

    public static void handleRedPointView(TextView view, RedPoint redPoint) {
        if (redPoint == null) {
            handleRedPointView(view, 0, MODE_NONE);
        } else {
            handleRedPointView(view, redPoint.getRedPointCount(), redPoint.getDisplayMode());
        }
    }

    /**
     * Shows the count, or nothing when it is 0 or less.
     */
    public static void handleRedPointView(TextView view, int count) {
        handleRedPointView(view, count, MODE_NUMBER);
    }

    /**
     * Mode 1 shows a dot without text, mode 2 the count ("99+" above 99); mode 0 or a count of 0
     * or less hides the view.
     */
    public static void handleRedPointView(TextView view, int count, int mode) {
        if (view == null) {
            return;
        }
        if (mode == MODE_NONE || (mode == MODE_NUMBER && count <= 0)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(mode == MODE_DOT ? "" : (count > 99 ? "99+" : String.valueOf(count)));
        view.setVisibility(View.VISIBLE);
    }
}
