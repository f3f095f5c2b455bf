/*
 * Runnable that fetches the account's WhisperPos for the fixed id 10003. If one exists and the
 * fragment still has an activity, it posts a RedPointUpdateTask to the UI thread to show the
 * unread count.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;

class UnreadCountTask implements Runnable {

    final MessageCenterFragment fragment;

    UnreadCountTask(MessageCenterFragment messageCenterFragment) {
        this.fragment = messageCenterFragment;
    }

    @Override
    public void run() {
        WhisperPos pos = AppContext.getInstance().getAccount().getWhisperPosAfterCheck(10003);
        if (pos != null) {
            // getActivity is null while the fragment is detached; the badge update is skipped
            // then.
            if (fragment.getActivity()!=null) {
                fragment.getActivity().runOnUiThread(new RedPointUpdateTask(this, pos));
            }
        }
    }
}
