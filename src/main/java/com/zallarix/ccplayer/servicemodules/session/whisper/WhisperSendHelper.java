/*
 * Asks before forwarding a message. On confirmation it readdresses the message and sends it
 * through WhisperPresenter.send, which passes it to SendManager with no images.
 */
package com.zallarix.ccplayer.servicemodules.session.whisper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;

/**
 * Forwards a message: after a confirmation it goes to the chosen session (sType 1 a friend, 2 a
 * group).
 */
public class WhisperSendHelper {

    public static void showSendConfirm(Activity activity, final Whisper whisper, final int sType, final int rId) {
        // A missing or finishing activity cannot host a dialog, so in that case nothing is shown
        // or sent.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.relay_confirm)
                .setNegativeButton(R.string.cancel_relay, null)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller's Whisper object is changed in place before sending, so that
                        // same instance now points at the chosen session.
                        whisper.setSessionType(sType);
                        whisper.setRightId(rId);
                        WhisperPresenter.send(whisper);
                    }
                })
                .show();
    }

}
