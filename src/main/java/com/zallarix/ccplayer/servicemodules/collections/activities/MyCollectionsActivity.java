/*
 * Hosts MyCollectionsFragment for a user's collections. Launch arguments travel as intent extras,
 * which getIntentData copies into fields, and createFragment then reads those fields. Activity
 * results are passed on to the fragment. Page analytics start and end under one shared title.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.collections.fragments.MyCollectionsFragment;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * 我的收藏夹
 */
public class MyCollectionsActivity extends BaseActivityFragment {
    private int uid;
    private int type;
    private String title;

    public static void start(Context context) {
        // The plain start shows the signed-in account's own collections, with type 0 and an empty
        // title.
        startWithArgs(context, AppContext.getInstance().getAccountUid(), 0, "");
    }

    public static void startWithArgs(Context context, int uid, int type, String title) {
        Intent intent = new Intent(context, MyCollectionsActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Missing extras fall back to 0. The title can be null if the extra is absent, because
        // getStringExtra has no default.
        this.uid = intent.getIntExtra("uid", 0);
        this.type = intent.getIntExtra("type", 0);
        this.title = intent.getStringExtra("title");
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The fragment is built from the fields set in getIntentData, so those values must already
        // be read when the base class asks for the fragment.
        return MyCollectionsFragment.newInstance(uid, type, title);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Results go to the base class first and then to the fragment, so both can react to the
        // same request code.
        mFragment.handleOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startTrace() {
        // Start and end use the same getAnalyticsTitle string, so the page's start and end events
        // pair up.
        AnalyticsUtil.onPageStart(this, getAnalyticsTitle());
    }

    @Override
    protected void pauseTrace() {
        AnalyticsUtil.onPageEnd(this, getAnalyticsTitle());
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.my_collections_2);
    }
}
