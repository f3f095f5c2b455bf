/*
 * Handles taps in the avatar option list by position: 0 opens the pendant screen, 1 asks for
 * camera permission and 2 asks for storage access to the album. The callbacks held by the activity
 * continue the flow once access is granted.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.avatarpendant.activities.PendantActivity;
import com.cyrovel.youxin.R;

class AvatarOptionItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalInfoNewActivity activity;

    AvatarOptionItemClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0, 1 and 2 do nothing.
        if (position == 0) {
            PendantActivity.start(activity.getContext());
        } else if (position == 1) {
            this.activity.requestPermission(Manifest.permission.CAMERA, R.string.rationale_msg_of_camera, this.activity.avatarPermissionCallback);
        } else if (position == 2) {
            // READ_EXTERNAL_STORAGE exists from API 16, so older devices go straight to the album
            // callback without a request.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.rationale_msg_of_gallery, this.activity.albumPermissionCallback);
            } else {
                this.activity.albumPermissionCallback.onPermissionGranted();
            }
        }
    }
}
