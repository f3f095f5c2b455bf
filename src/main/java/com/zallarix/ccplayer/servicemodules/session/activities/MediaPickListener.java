package com.zallarix.ccplayer.servicemodules.session.activities;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

/**
 * The choice of where the new guild's icon comes from: the camera (first item) or the album
 * (second), each after its permission.
 */
class MediaPickListener implements AdapterView.OnItemClickListener {
    private final GroupArmyCreateActivity activity;

    MediaPickListener(GroupArmyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissDialog();
        if (position == 0) {
            activity.requestPermission(Manifest.permission.CAMERA, 1, activity.cameraPermissionCallback);
        } else if (position == 1) {
            activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 2, activity.storagePermissionCallback);
        }
    }
}
