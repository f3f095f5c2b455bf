package com.zallarix.ccplayer.app;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.community.activities.SearchAuxiliaryToolPostActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.SearchAuxiliaryToolTieziActivity;

/**
 * Opens screens for callers that only know what they want shown.
 */
public final class Goto {

    private Goto() {
    }

    /**
     * The search of a game's auxiliary tools, of their posts or of their post bar
     * (CommonConstant.GAME_SEARCH_TIEZI_TYPE_*).
     */
    public static void gotoGameSearchTieziActivity(Context context, int type) {
        if (type == CommonConstant.GAME_SEARCH_TIEZI_TYPE_POST) {
            SearchAuxiliaryToolPostActivity.startToMe(context);
        } else {
            SearchAuxiliaryToolTieziActivity.startToMe(context);
        }
    }
}
