/*
 * Exit button of the type 2 download dialog. Like ExitConfirmListener, it posts ExitChoiceEvent(2)
 * on the default bus and then finishes the activity, so the event is posted before the screen
 * closes.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.setting.factory.ExitChoiceEvent;

import org.greenrobot.eventbus.EventBus;

class ExitEventClickListener implements View.OnClickListener {
    final SettingUpdateActivity activity;

    ExitEventClickListener(SettingUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new ExitChoiceEvent(2));
        activity.finish();
    }
}
