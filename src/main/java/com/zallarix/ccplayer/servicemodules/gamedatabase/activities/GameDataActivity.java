/*
 * Opens a screen that hosts a DataBaseFragment for one game. Each start overload packs the game
 * code, url and title into intent extras, getIntentData reads them back into fields, and
 * createFragment hands those fields to the fragment. Overloads without a url pass an empty string,
 * so the fragment can show only the offline pages.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.gamedatabase.fragments.DataBaseFragment;

/**
 * A game's data pages outside the tab bar (community modules, Discovery "package", strategy
 * pages).
 */
public class GameDataActivity extends BaseActivityFragment {

    private String gCode;
    private String url;
    private String title;

    public static void start(Context context, String gCode) {
        start(context, gCode, "", "");
    }

    public static void start(Context context, String gCode, String title) {
        start(context, gCode, "", title);
    }

    /**
     * The extra keys must match the ones getIntentData reads, or the fragment receives nulls.
     */
    public static void start(Context context, String gCode, String url, String title) {
        Intent intent = new Intent(context, GameDataActivity.class);
        intent.putExtra("gCode", gCode);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startWithUrl(Context context, String gCode, String url, String title) {
        start(context, gCode, url, title);
    }

    /**
     * Behaves exactly like start with a title: the url is empty.
     */
    public static void startToMe(Context context, String gCode, String title) {
        start(context, gCode, "", title);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // createFragment passes these three fields on, so they must be read before it runs.
        gCode = intent.getStringExtra("gCode");
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return DataBaseFragment.newInstance(gCode, url, title);
    }
}
