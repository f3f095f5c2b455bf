/*
 * Wraps one call to deleteAllFans on the given WhisperPos in a Runnable, so the deletion can be
 * handed to whatever runs the task.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;

class FansDeleteTask implements Runnable {

    private final SessionFragment fragment;
    private final WhisperPos pos;

    FansDeleteTask(SessionFragment sessionFragment, WhisperPos whisperPos) {
        this.fragment = sessionFragment;
        this.pos = whisperPos;
    }

    @Override
    public void run() {
        pos.deleteAllFans();
    }
}
