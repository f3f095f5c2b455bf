/*
 * Male choice in the sex dialog: marks the male icon selected, clears the female one and closes
 * the dialog. It then sends the value 1 to the activity's update only if that differs from the
 * stored sex.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.view.View;
import android.widget.ImageView;

class MaleSexClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    final ImageView maleIcon;

    final ImageView femaleIcon;

    MaleSexClickListener(PersonalInfoNewActivity activity, ImageView maleIcon, ImageView femaleIcon) {
        this.activity = activity;
        this.maleIcon = maleIcon;
        this.femaleIcon = femaleIcon;
    }

    @Override
    public void onClick(View v) {
        this.maleIcon.setSelected(true);
        this.femaleIcon.setSelected(false);
        this.activity.dismissDialog();
        String sex = String.valueOf(1);
        // Picking the value already stored skips the request, so reselecting male sends nothing.
        if (this.activity.account.getSex() != 1) {
            this.activity.updateSex(sex);
        }
    }
}
