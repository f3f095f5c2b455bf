/*
 * Sends the text currently shown in the activity's code view to its presenter's copyInviteCode on
 * each tap.
 */
package com.zallarix.ccplayer.servicemodules.me.views;

import android.view.View;

class InviteCodeClickListener implements View.OnClickListener {
    final InvitationCodeActivity activity;

    InviteCodeClickListener(InvitationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.copyInviteCode(activity.inviteCodeText.getText().toString());
    }
}
