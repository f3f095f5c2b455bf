/*
 * Routes a tap in the trends photo-source list. Row 0 requests camera permission, and the other
 * rows request storage-read permission for the gallery. Each goes through the fragment's
 * openCamera with a rationale string and a matching callback.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovel.youxin.R;

class TrendsPhotoItemClickListener implements AdapterView.OnItemClickListener {

    final BaseTrendsFragment fragment;

    TrendsPhotoItemClickListener(BaseTrendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {//拍照
            fragment.openCamera(Manifest.permission.CAMERA, R.string.rationale_msg_of_camera, fragment.cameraPermissionCallback);
        } else {//打开相册
            // READ_EXTERNAL_STORAGE exists only from API 16, so older devices go straight to the
            // granted gallery path.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                fragment.openCamera(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.rationale_msg_of_gallery, fragment.galleryPermissionCallback);
            } else {
                fragment.galleryPermissionCallback.onPermissionGranted();
            }
        }
    }

}
