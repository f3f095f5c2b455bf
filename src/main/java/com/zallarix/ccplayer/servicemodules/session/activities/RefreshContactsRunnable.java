package com.zallarix.ccplayer.servicemodules.session.activities;

/**
 * The first read of the phone's contacts, once the screen is shown.
 */
class RefreshContactsRunnable implements Runnable {
    final PhoneFriendActivity activity;

    RefreshContactsRunnable(PhoneFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.pullDownToRefresh();
        }
    }
}
