package com.zallarix.ccplayer.servicemodules.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallarix.ccplayer.app.AppContext;

/**
 * Whether a post's comment has a saved draft (1) or none (0), kept between runs so the comment
 * screen restores the draft when it opens again.
 */
public final class MessageDispatcher {

    private static final String STORE = "com.zallarix.ccplayer.CommentDraftStatus";

    private MessageDispatcher() {
    }

    private static SharedPreferences store() {
        return AppContext.getInstance().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static int getDraftStatus(int tId) {
        return store().getInt(String.valueOf(tId), 0);
    }

    public static void setDraftStatus(int tId, int status) {
        if (status == 0) {
            store().edit().remove(String.valueOf(tId)).apply();
        } else {
            store().edit().putInt(String.valueOf(tId), status).apply();
        }
    }
}
