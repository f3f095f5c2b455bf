/*
 * Permission callback that starts ImagePicker for a photo once camera access is granted. The
 * captured path is later read back through ImagePicker.getPhotoPath, and a denial does nothing.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.ImagePicker;

class CameraPermissionListener implements PermissionCallback {

    final RegisterImproveDataFragment fragment;

    CameraPermissionListener(RegisterImproveDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        ImagePicker.pickImage(fragment, 1);
    }

    @Override
    public void onPermissionDenied() {

    }
}
