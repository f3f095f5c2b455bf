/*
 * Puts the article's ids, title, image, address, brief, collect id and splash flag into the intent
 * and starts this screen. The page, the bottom bar and sharing come from
 * GameStrategyDetailActivity2; this class only changes the analytics title. All three startToMe
 * overloads end in start.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;

/**
 * A strategy (guide) article of a game.
 */
public class GameStrategyDetailActivity extends GameStrategyDetailActivity2 {

    /**
     * An article known only by its address (push, links); fromSplash: the caller is the splash
     * screen and is closed.
     */
    public static void startToMe(Context context, String url, boolean fromSplash) {
        // Both ids are 0 and the texts are empty. With an empty title, the parent shows the title
        // the page reports.
        start(context, 0, 0, "", "", url, "", 0, fromSplash);
    }

    public static void startToMe(Context context, int sid, int gid, String title, String imgUrl, String url,
                                 String brief, int collectId) {
        start(context, sid, gid, title, imgUrl, url, brief, collectId, false);
    }

    public static void startToMe(Context context, int sid, int gid, String title, String imgUrl, String url,
                                 String brief, int collectId, boolean fromSplash) {
        start(context, sid, gid, title, imgUrl, url, brief, collectId, fromSplash);
    }

    static void start(Context context, int sid, int gid, String title, String imgUrl, String url, String brief,
                      int collectId, boolean fromSplash) {
        Intent intent = new Intent(context, GameStrategyDetailActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("gid", gid);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", imgUrl);
        intent.putExtra("url", url);
        intent.putExtra("brief", brief);
        intent.putExtra("collectId", collectId);
        // The flag travels as an int, the same form finishIfFromSplash takes.
        intent.putExtra("isFromSplash", fromSplash ? 1 : 0);
        context.startActivity(intent);
        // The caller is finished only after the new screen has been requested, and only when
        // fromSplash is true and the context is an Activity.
        finishIfFromSplash(context, fromSplash ? 1 : 0);
    }

    @Override
    public String getAnalyticsTitle() {
        // Name under which analytics records this screen.
        return "攻略详情";
    }
}
