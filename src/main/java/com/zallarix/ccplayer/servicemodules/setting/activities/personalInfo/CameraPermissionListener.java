/*
 * Once camera permission is granted, passes the activity and the value 1 to ImagePicker.pickImage;
 * a denial does nothing.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import com.zallarix.lib.permission.PermissionCallback;
import com.zallarix.util.ImagePicker;

class CameraPermissionListener implements PermissionCallback {

    final PersonalInfoNewActivity activity;

    CameraPermissionListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        ImagePicker.pickImage(this.activity, 1);
    }

    @Override
    public void onPermissionDenied() {
        // empty
    }
}
