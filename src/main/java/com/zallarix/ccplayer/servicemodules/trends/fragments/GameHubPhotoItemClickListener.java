/*
 * Routes a tap in the game hub photo-source list. Row 0 asks for camera permission, and every
 * other row asks for storage-read permission for the gallery. Both go through the fragment's
 * openCamera with a rationale string and a callback.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovel.youxin.R;

class GameHubPhotoItemClickListener implements AdapterView.OnItemClickListener {

    final GameHubFragment fragment;

    GameHubPhotoItemClickListener(GameHubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {//拍照
            fragment.openCamera(Manifest.permission.CAMERA, R.string.rationale_msg_of_camera, fragment.cameraPermissionCallback);
        } else {//打开相册
            // READ_EXTERNAL_STORAGE was introduced in API 16, so older devices skip the request
            // and call the granted path directly.
            if (Build.VERSION.SDK_INT >= 16) {
                fragment.openCamera(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.rationale_msg_of_gallery, fragment.galleryPermissionCallback);
            } else {
                fragment.galleryPermissionCallback.onPermissionGranted();
            }
        }
    }

}
