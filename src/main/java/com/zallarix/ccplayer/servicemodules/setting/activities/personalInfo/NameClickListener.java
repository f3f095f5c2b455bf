/*
 * Opens the nickname editing screen with the current nickname in the "content" extra, the same key
 * ManifestoClickListener uses.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;

class NameClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    NameClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When checkNeedLogin returns true, the click ends here and no editor opens.
        if (LoginControlActivity.checkNeedLogin(this.activity))
            return;
        Intent i = new Intent(this.activity, PersonalInfoNameActivity.class);
        i.putExtra("content", AppContext.getInstance().getAccount().getNickname());
        this.activity.startActivity(i);
    }
}
