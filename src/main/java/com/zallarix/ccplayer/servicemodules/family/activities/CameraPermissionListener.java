/*
 * Permission callback that, once granted, starts the image picker from FamilyCreateActivity with
 * code 1; a denial leaves the form unchanged.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.ImagePicker;

class CameraPermissionListener implements PermissionCallback {

    final FamilyCreateActivity activity;

    CameraPermissionListener(FamilyCreateActivity activity) {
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
