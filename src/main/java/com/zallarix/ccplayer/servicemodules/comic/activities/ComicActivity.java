/*
 * Opens the comic home as a standalone screen by hosting a ComicFragment. It passes arguments that
 * turn the back view on and the right image off.
 */
package com.zallarix.ccplayer.servicemodules.comic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.comic.fragments.ComicFragment;

/**
 * The comic home outside the tab bar (from Discovery): the comic fragment with a back button.
 */
public class ComicActivity extends BaseActivityFragment {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ComicActivity.class));
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The flags travel as fragment arguments, so they are set before the fragment is returned
        // to the host.
        ComicFragment fragment = new ComicFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBackView", true);
        args.putBoolean("showRightImage", false);
        fragment.setArguments(args);
        return fragment;
    }
}
