/*
 * Once permission is granted, opens the trends publish screen from the host activity with the
 * selectPhoto and fromMySpace extras set, and waits for its result under request code 1.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.app.Activity;
import android.content.Intent;

import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsPublishActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

class TrendsPublishPermissionListener implements PermissionCallback {

    final BaseTrendsFragment fragment;

    TrendsPublishPermissionListener(BaseTrendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent in = new Intent(activity, TrendsPublishActivity.class);
            in.putExtra("selectPhoto", true);
            in.putExtra("fromMySpace", true);
            activity.startActivityForResult(in, 1);
            // Sets a slide-in-from-bottom animation for the new screen and no exit animation. It
            // must come right after startActivityForResult to apply to that transition.
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, 0);
        }
    }

    @Override
    public void onPermissionDenied() {
    }

}
