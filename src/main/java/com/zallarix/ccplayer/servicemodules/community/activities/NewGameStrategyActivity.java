package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.fragments.NewGameStrategyFragment;

/**
 * The strategy (guide) columns of one game in a screen of their own, with a back button.
 */
public class NewGameStrategyActivity extends BaseActivityFragment {

    private int mGId;
    private int mGZoneId;
    private String mTitle;

    public static void startToMe(Context context, int gId) {
        startToMe(context, gId, gId, "");
    }

    /**
     * gZoneId: the zone whose strategies are listed; title: the screen title ("" for the
     * default).
     */
    public static void startToMe(Context context, int gId, int gZoneId, String title) {
        Intent intent = new Intent(context, NewGameStrategyActivity.class);
        intent.putExtra("gid", gId);
        intent.putExtra("gZoneId", gZoneId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mGId = intent.getIntExtra("gid", 0);
        mGZoneId = intent.getIntExtra("gZoneId", mGId);
        mTitle = intent.getStringExtra("title");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return NewGameStrategyFragment.createFragment(mGId, mGZoneId, mTitle == null ? "" : mTitle, true);
    }

    @Override
    public String getAnalyticsTitle() {
        return "攻略";
    }
}
