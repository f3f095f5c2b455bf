/*
 * Activity that hosts the session home fragment as its single content. start opens it normally.
 * startAtFirstPage brings an instance already in the task back to the top, and onNewIntent then
 * tells the fragment which page to select.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.TitleBarFragment;
import com.zallarix.ccplayer.servicemodules.session.fragments.SessionHomeFragment;
import com.zallarix.util.Logger;

public class SessionActivity extends BaseActivityFragment {

    public static void start(Context context) {
        Intent intent = new Intent(context, SessionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 清除上层界面并回到会话首页的第一页
     */
    public static void startAtFirstPage(Context context) {
        Intent intent = new Intent(context, SessionActivity.class);
        // CLEAR_TOP together with SINGLE_TOP removes the screens above an existing instance and
        // delivers this intent to it through onNewIntent instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("sessionPageSelected", 0);
        context.startActivity(intent);
    }

    @Override
    protected TitleBarFragment createFragment() {
        return new SessionHomeFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Logger.isDebugEnabled())
            Logger.debug(getClassSimpleName(), "onNewIntent");

        // Defaults to 0, so a new intent without the extra also selects the first page.
        int pageSelected = intent.getIntExtra("sessionPageSelected", 0);
        // The base class creates the fragment; the null check covers an intent that arrives before
        // that fragment exists.
        SessionHomeFragment mFragment = (SessionHomeFragment) this.mFragment;
        if(null != mFragment)
            mFragment.selectPage(pageSelected);
    }

}
