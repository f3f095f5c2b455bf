package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.MeFragment;

/**
 * The Me page as a screen of its own, for apps whose tab bar has no Me tab.
 */
public class MeActivity extends BaseActivityFragment {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeActivity.class));
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return new MeFragment();
    }
}
