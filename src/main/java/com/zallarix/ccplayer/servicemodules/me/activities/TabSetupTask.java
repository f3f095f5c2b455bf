package com.zallarix.ccplayer.servicemodules.me.activities;

/**
 * Runs once the tabs are laid out: shows the tab that was current before the screen was
 * recreated (the first one on a fresh start).
 */
class TabSetupTask implements Runnable {
    final MyTieZiActivity activity;

    TabSetupTask(MyTieZiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pagerView.onTabItemClick(null, activity.currentIndex);
    }
}
