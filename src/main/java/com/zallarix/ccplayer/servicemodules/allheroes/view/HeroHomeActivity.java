/*
 * Opens the hero library as a screen of its own: start launches this activity, and createFragment
 * hands it a hero fragment with the back arrow shown.
 */
package com.zallarix.ccplayer.servicemodules.allheroes.view;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;

/**
 * The hero library outside the tab bar (hero links).
 */
public class HeroHomeActivity extends BaseActivityFragment {

    public static void start(Context context) {
        Intent intent = new Intent(context, HeroHomeActivity.class);
        // A context that is not an activity has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return HeroHomeFragment.newInstance(true);
    }
}
