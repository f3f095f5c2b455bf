/*
 * Runs once storage permission is granted and opens the local album picker for a single image,
 * with OK and cancel buttons.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

class AlbumPermissionListener implements PermissionCallback {

    final PersonalInfoNewActivity activity;

    AlbumPermissionListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // The picker is shown over the activity with the value 2 and a slide-in-from-bottom
        // animation.
        new LocalAlbumConfig.Builder()
                .setMultiSelected(false)
                .setOkCancel(true)
                .setMaxCount(1)
                .build()
                .show(this.activity, 2, R.anim.slide_bottom_in);
    }

    @Override
    public void onPermissionDenied() {
        // empty
    }
}
