/*
 * Deferred scroll for a whisper screen: when run, it moves the activity's list view selection to
 * the position captured at construction.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

class ListSelectRunnable implements Runnable {
    final BaseWhisperActivity activity;
    final int position;

    ListSelectRunnable(BaseWhisperActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.listView.setSelection(position);
    }
}
