/*
 * Requests fine location permission with the location rationale text and passes the activity's
 * cameraPermissionCallback, so a grant runs that callback.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.Manifest;
import android.view.View;

import com.cyrovel.youxin.R;

class LocationPermissionClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    LocationPermissionClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.rationale_msg_of_location, this.activity.cameraPermissionCallback);
    }
}
