/*
 * When the trends fragment is granted gallery permission, opens the image picker with request code
 * 1. A denial is ignored.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.app.Activity;

import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.ImagePicker;

class TrendsGalleryPermissionListener implements PermissionCallback {

    final BaseTrendsFragment fragment;

    TrendsGalleryPermissionListener(BaseTrendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        Activity activity = fragment.getActivity();
        // A null activity means the fragment is detached, so nothing is launched.
        if (activity != null) {
            ImagePicker.pickImage(activity, 1);
        }
    }

    @Override
    public void onPermissionDenied() {
    }

}
