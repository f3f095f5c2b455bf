/*
 * Turns a click in the avatar source dialog into a permission request. The first item asks for the
 * camera and any other item asks for storage read access, each with its own rationale text and the
 * fragment's matching callback.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovel.youxin.R;

class AvatarSourceListener implements AdapterView.OnItemClickListener {

    final RegisterImproveDataFragment fragment;

    AvatarSourceListener(RegisterImproveDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.requestPermission(Manifest.permission.CAMERA, R.string.rationale_msg_of_camera, fragment.cameraPermission);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fragment.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.rationale_msg_of_gallery, fragment.albumPermission);
        } else {
            fragment.albumPermission.onPermissionGranted();
        }
    }
}
