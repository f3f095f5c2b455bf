/*
 * Sets pickTarget to 1, where AvatarClearClickListener sets 0, and then opens the album through
 * the activity's album permission callback.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.cyrovel.youxin.R;

class GalleryClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    GalleryClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pickTarget = 1;
        // Storage permission is only requested from API 16, where READ_EXTERNAL_STORAGE exists;
        // below that the callback runs directly as if access had been granted.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.activity.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.rationale_msg_of_gallery, this.activity.albumPermissionCallback);
        } else {
            this.activity.albumPermissionCallback.onPermissionGranted();
        }
    }
}
