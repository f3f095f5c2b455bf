/*
 * Turns a tap in the add-picture media dialog into a permission request for the chosen source.
 * Position 0 asks for the camera permission; any other position asks for storage read access. Each
 * request uses the owner's matching callback, so the picker opens only after the owner's
 * permission checker reports a grant.
 */
package com.zallarix.ccplayer.servicemodules.trends.customviews;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovel.youxin.R;

class AddPicItemClickListener implements AdapterView.OnItemClickListener {
    final SendPicHelper owner;

    AddPicItemClickListener(SendPicHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The dialog's first row is the camera; every other row falls through to the gallery
        // branch.
        if (position == 0) {
            // 启动相机
            owner.requestPermission(Manifest.permission.CAMERA, R.string.rationale_msg_of_camera, owner.cameraPermissionCallback);

        } else {
            // Below API 16 the gallery callback runs straight away, with no permission request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                owner.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.rationale_msg_of_gallery, owner.galleryPermissionCallback);
            } else {
                owner.galleryPermissionCallback.onPermissionGranted();
            }
        }
    }
}
