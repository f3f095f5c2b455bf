/*
 * Runnable that copies a WhisperPos's unread count into the title bar's red-point badge, reaching
 * the fragment through the UnreadCountTask that created it; that task posts it with runOnUiThread.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;

class RedPointUpdateTask implements Runnable {

    private final UnreadCountTask parentTask;
    private final WhisperPos pos;

    RedPointUpdateTask(UnreadCountTask unreadCountTask, WhisperPos pos) {
        this.parentTask = unreadCountTask;
        this.pos = pos;
    }

    @Override
    public void run() {
        parentTask.fragment.mTitleBar.setRedPointCount(pos.getUnread());
    }
}
