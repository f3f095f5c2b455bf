/*
 * Exit button of the type 2 install dialog. It posts an ExitChoiceEvent with the value 2 on the
 * default event bus for its subscribers, and only then closes the update activity.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.setting.factory.ExitChoiceEvent;

import org.greenrobot.eventbus.EventBus;

class ExitConfirmListener implements  View.OnClickListener {
    final SettingUpdateActivity activity;

    ExitConfirmListener(SettingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new ExitChoiceEvent(2));
        activity.finish();
    }
}
