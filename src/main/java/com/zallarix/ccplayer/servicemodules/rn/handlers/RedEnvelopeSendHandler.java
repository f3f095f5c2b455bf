/*
 * Opens the send-red-envelope dialog once the host post has sent successfully and the user is
 * logged in.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class RedEnvelopeSendHandler implements ActionHandler {
    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        // If the post failed to send or login is required, the handler returns without showing the
        // dialog; the event's contents are never read.
        if (actionHost.isPostSendUnSuccess()) return;
        if (LoginControlActivity.needLogin(
                actionHost.getContext(),
                null,
                EBLogin.FROM_SEND_RED_ENVELOPE)) return;
        actionHost.showSendRedEnvelopesDialog();
    }

    @Override
    public void release() {

    }
}
