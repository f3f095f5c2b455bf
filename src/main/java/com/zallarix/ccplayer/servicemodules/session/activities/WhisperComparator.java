package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.servicemodules.session.models.Whisper;

import java.util.Comparator;

/**
 * Orders the messages of a notice list by the time the server gave them, oldest first; messages
 * of the same second by their local id.
 */
class WhisperComparator implements Comparator<Whisper> {

    final BaseWhisperActivity activity;

    WhisperComparator(BaseWhisperActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Whisper lhs, Whisper rhs) {
        if (lhs.stime != rhs.stime) {
            return lhs.stime < rhs.stime ? -1 : 1;
        }
        return lhs.id < rhs.id ? -1 : (lhs.id == rhs.id ? 0 : 1);
    }

}
