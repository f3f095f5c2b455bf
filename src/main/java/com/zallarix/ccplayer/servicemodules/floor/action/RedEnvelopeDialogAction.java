/*
 * Opens the host's send-red-envelope dialog after two checks, and it keeps no state.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

/**弹出红包发送框
 */
public class RedEnvelopeDialogAction implements ActionHandler {
    @Override
    public void handle(ActionHost target, EventModel jEvent) {
        // Both checks must pass: the host must report that its post is not in the unsent state,
        // and startLoginIfNeeded must return false under sendRedEnvelopesFlag. The && skips the
        // login check if the first check fails.
        if (!target.isPostSendUnSuccess() && !LoginControlActivity.startLoginIfNeeded(target.getContext(), null, EBLogin.sendRedEnvelopesFlag)) {
            target.showSendRedEnvelopesDialog();
        }
    }

    @Override
    public void release() {
        
    }
}
