/*
 * Hosts one FansFragment with a title bar. start packs the user and an int type into the Intent,
 * and createFragment reads them back and forwards them to the fragment. The type read there also
 * picks the analytics title, so the field keeps its default of 0 until createFragment has run.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.login.models.User;

/**
 * Description : 关注和粉丝共用的Activity
 */

public class FansActivity extends BaseActivityFragment {

    private int type;

    public static void start(Context context, User user, int type) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("user", (java.io.Serializable) user);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        final User account = (User) getIntent().getSerializableExtra("user");
        // A missing extra falls back to 1, which getAnalyticsTitle maps to the fans label; any
        // other value maps to the follow label.
        type = getIntent().getIntExtra("type", 1);
        return FansFragment.newInstance(account, type, true);
    }

    @Override
    public String getAnalyticsTitle() {
        return type == 1 ? "粉丝" : "关注";
    }

    @Override
    protected void startTrace() {
        startTraceInner();
    }

    @Override
    protected void pauseTrace() {
        pauseTraceInner();
    }
}
