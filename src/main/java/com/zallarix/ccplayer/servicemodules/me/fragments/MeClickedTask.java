package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs after the Me tab was opened for the first time: the Me red point is no longer due, so
 * the unread counts (tab bar and launcher badge) are recounted.
 */
class MeClickedTask implements Runnable {
    final MeFragment fragment;

    MeClickedTask(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(SessionUnreadEvent.create());
    }
}
