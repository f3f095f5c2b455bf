/*
 * Activity whose createFragment supplies a new HomeFragment. startToMe launches it with an
 * explicit intent and adds no flags, so callers normally pass an Activity context.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;

public class RecommendActivity extends BaseActivityFragment {

    public static void startToMe(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return new HomeFragment();
    }

}
