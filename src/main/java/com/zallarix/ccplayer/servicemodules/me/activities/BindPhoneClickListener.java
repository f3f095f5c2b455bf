package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.setting.activities.SettingBindAcctActivity;

class BindPhoneClickListener implements View.OnClickListener {
    final WebActivity activity;
    final int bindType;
    BindPhoneClickListener(WebActivity activity, int bindType) {
        this.activity = activity;
        this.bindType = bindType;
    }

    @Override
    public void onClick(View v) {
        SettingBindAcctActivity.start(activity, bindType);
    }
}
