package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.lib.permission.PermissionListener;
import com.zallarix.util.ImagePicker;

/**
 * The camera may be used: it takes the new guild's icon (request 101, then cropped).
 */
class CameraPermissionCallback implements PermissionListener {
    private final GroupArmyCreateActivity activity;

    CameraPermissionCallback(GroupArmyCreateActivity activity) {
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
