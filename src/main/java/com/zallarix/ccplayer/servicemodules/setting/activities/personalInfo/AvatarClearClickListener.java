/*
 * Sets the activity's shared pickTarget to 0, where GalleryClickListener sets 1, and then shows
 * the avatar option list.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.view.View;

class AvatarClearClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    AvatarClearClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pickTarget = 0;
        this.activity.showAvatarOptions();
    }
}
