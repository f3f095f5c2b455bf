/*
 * Opens the declaration editing screen and passes the current account's manifesto in the "content"
 * extra; unlike the name editor, no login check runs first.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo;

import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;

class ManifestoClickListener implements View.OnClickListener {

    final PersonalInfoNewActivity activity;

    ManifestoClickListener(PersonalInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.activity, PersonalInfoDeclarationActivity.class);
        i.putExtra("content", AppContext.getInstance().getAccount().getManifesto());
        this.activity.startActivity(i);
    }
}
