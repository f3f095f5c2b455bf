/*
 * Opens the account screen from the personal info page, unless the account's changewjacct flag
 * equals 1 or the login check asks the user to sign in first.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;

class AccountClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    AccountClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because of the short-circuit, checkNeedLogin is not called at all when the flag is 1.
        if (AppContext.getInstance().getAccount().getChangewjacct() == 1 || LoginControlActivity.checkNeedLogin(this.activity)) {
            return;
        }
        Intent i = new Intent(this.activity, PersonalInfoAccountActivity.class);
        this.activity.startActivity(i);
    }
}
