/*
 * Click listener that opens SettingBindAcctActivity with the stored context and bind type on every
 * click; the one-argument constructor fixes the type to 1.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.setting.activities.SettingBindAcctActivity;

class BindPhoneClickListener implements View.OnClickListener {
    final android.content.Context activity;
    final int bindType;
    /** Binds a phone number (bind type 1). */
    BindPhoneClickListener(android.content.Context activity) {
        this(activity, 1);
    }

    /**
     * Any bind type given here is passed unchanged to SettingBindAcctActivity.start.
     */
    BindPhoneClickListener(android.content.Context activity, int bindType) {
        this.activity = activity;
        this.bindType = bindType;
    }

    @Override
    public void onClick(View v) {
        SettingBindAcctActivity.start(activity, bindType);
    }
}
