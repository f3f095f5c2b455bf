package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.lib.permission.PermissionListener;
import com.zallarix.util.ImagePicker;

/**
 * The camera may be used: it takes the guild's new icon (request 101, then cropped).
 */
class ArmyCameraPermissionListener implements PermissionListener {
    private final BaseArmyDetailActivity activity;

    ArmyCameraPermissionListener(BaseArmyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        ImagePicker.pickImage(activity, 1);
    }

    @Override
    public void onPermissionDenied() {
    }
}
