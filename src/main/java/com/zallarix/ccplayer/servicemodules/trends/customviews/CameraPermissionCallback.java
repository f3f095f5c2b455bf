/*
 * Opens the camera through ImagePicker once the camera permission is granted, using request code
 * 1; a denial does nothing.
 */
package com.zallarix.ccplayer.servicemodules.trends.customviews;

import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.ImagePicker;

class CameraPermissionCallback implements PermissionCallback {
    final SendPicHelper owner;

    CameraPermissionCallback(SendPicHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
        ImagePicker.pickImage(owner.activity, 1);
    }

    @Override
    public void onPermissionDenied() {

    }
}
