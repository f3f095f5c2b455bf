/*
 * Queued by the detail screen's bindData; its run body is empty, so executing it changes nothing.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

class LoadGroupReadTask implements Runnable {
    private final GroupArmyCallDetailActiviy activity;

    LoadGroupReadTask(GroupArmyCallDetailActiviy activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
