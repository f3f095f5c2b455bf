/*
 * Once gallery permission is granted to the game hub fragment, opens the image picker with request
 * code 1. A denial does nothing.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.app.Activity;

import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.ImagePicker;

class GameHubGalleryPermissionListener implements PermissionCallback {

    final GameHubFragment fragment;

    GameHubGalleryPermissionListener(GameHubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        Activity act = fragment.getActivity();
        // getActivity is null while the fragment is detached, and then the picker is skipped.
        if (act != null) {
            ImagePicker.pickImage(act, 1);
        }
    }

    @Override
    public void onPermissionDenied() {
    }

}
