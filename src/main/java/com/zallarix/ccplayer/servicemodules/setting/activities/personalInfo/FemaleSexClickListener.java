/*
 * Female choice in the sex dialog: marks the female icon selected, clears the male one and closes
 * the dialog. It then sends the value 0 to the activity's update only if that differs from the
 * stored sex.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.view.View;
import android.widget.ImageView;

class FemaleSexClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    final ImageView maleIcon;

    final ImageView femaleIcon;

    FemaleSexClickListener(PersonalInfoNewActivity activity, ImageView maleIcon, ImageView femaleIcon) {
        this.activity = activity;
        this.maleIcon = maleIcon;
        this.femaleIcon = femaleIcon;
    }

    @Override
    public void onClick(View v) {
        this.maleIcon.setSelected(false);
        this.femaleIcon.setSelected(true);
        this.activity.dismissDialog();
        String sex = String.valueOf(0);
        // Picking the value already stored skips the request, so reselecting female sends nothing.
        if (this.activity.account.getSex() != 0) {
            this.activity.updateSex(sex);
        }
    }
}
