package com.zallarix.ccplayer.servicemodules;

import com.zallarix.ccplayer.base.BaseFragment;

/**
 * After the home pager turned to a page: the status bar takes that page's look.
 */
class PageSelectRunnable implements Runnable {

    private final HomeActivity activity;
    private final BaseFragment fragment;

    PageSelectRunnable(HomeActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int index = activity.fragments.indexOf(fragment);
        if (index >= 0 && !activity.isActivityFinish()) {
            activity.getTabBarController().updateStatusBar(index);
        }
    }
}
