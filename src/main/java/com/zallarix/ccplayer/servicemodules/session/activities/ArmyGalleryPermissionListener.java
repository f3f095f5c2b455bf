/*
 * When album access is granted, opens the local album for a single picture with no confirm
 * buttons, routes the pick through PhotoCutActivity, and returns the result to the guild screen
 * under request code 2.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import com.cyrovel.youxin.R;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.permission.PermissionListener;

/**
 * The album may be read: one picture is chosen and cropped for the guild's icon (request 2).
 */
class ArmyGalleryPermissionListener implements PermissionListener {
    private final BaseArmyDetailActivity activity;

    ArmyGalleryPermissionListener(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        new LocalAlbumConfig.Builder().setMultiSelected(false).setOkCancel(false).setMaxCount(1)
                .setCutPhotoClass(PhotoCutActivity.class).build().show(activity, 2, R.anim.slide_bottom_in);
    }

    /**
     * A refusal does nothing, leaving the icon as it was.
     */
    @Override
    public void onPermissionDenied() {
    }
}
