/*
 * Click handler that asks the owning personal info activity to show its sex selection dialog; it
 * keeps no state of its own.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    ActionClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showSexDialog();
    }
}
