package com.zallarix.widget.exoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

/**
 * The full-screen button: turns the screen to landscape, or back to portrait when it already is.
 */
class FullScreenButtonListener implements MyControllerView.FullBtnListener {

    final YouXinPlayer player;
    final Context context;

    FullScreenButtonListener(YouXinPlayer player, Context context) {
        this.player = player;
        this.context = context;
    }

    @Override
    public void onFullBtnClick() {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
