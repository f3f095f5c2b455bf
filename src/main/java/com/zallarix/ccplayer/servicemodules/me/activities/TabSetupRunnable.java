package com.zallarix.ccplayer.servicemodules.me.activities;

/**
 * Runs once the tabs are laid out: shows the tab that was current before the screen was
 * recreated (the first one on a fresh start).
 */
class TabSetupRunnable implements Runnable {
    final MyPostActivity activity;

    TabSetupRunnable(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tabPager.setCurrentItem(activity.currentIndex, false);
    }
}
