/*
 * Runnable posted by InTurnPlayCallback that, when it runs, calls showCover with the fragment's
 * list view as it is at that moment.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

class InTurnPlayScrollTask implements Runnable {
    private final InTurnPlayCallback callback;

    InTurnPlayScrollTask(InTurnPlayCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.fragment.showCover(this.callback.fragment.getListView());
    }
}
