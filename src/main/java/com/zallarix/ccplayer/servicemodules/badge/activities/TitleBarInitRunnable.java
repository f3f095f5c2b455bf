/*
 * Posted from BadgeRankActivity.findView; when it runs, it gives the title bar a transparent
 * background and hides its bottom line.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import com.cyrovel.youxin.R;

class TitleBarInitRunnable implements Runnable {
    final BadgeRankActivity activity;

    TitleBarInitRunnable(BadgeRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.titleBarView.setBackgroundResource(R.color.transparent);
        activity.titleBarView.hideBottomLine();
    }
}
