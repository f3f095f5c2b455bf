/*
 * Permission callback that opens the area editing screen once the requested permission is granted;
 * a denial starts nothing.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.content.Intent;

import com.zallarix.lib.permission.PermissionCallback;

class AreaPermissionListener implements PermissionCallback {

    final PersonalInfoNewActivity activity;

    AreaPermissionListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        Intent i = new Intent(this.activity, PersonalInfoAreaActivity.class);
        this.activity.startActivity(i);
    }

    @Override
    public void onPermissionDenied() {
        // empty
    }
}
