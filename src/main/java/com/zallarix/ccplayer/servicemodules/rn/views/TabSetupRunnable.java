/*
 * Shows the gather guide for the activity, passing along its viewPager, whenever it runs.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import com.zallarix.util.GuideUtil;

class TabSetupRunnable implements Runnable {
    final ReactBrowserPostDetailActivity activity;

    TabSetupRunnable(ReactBrowserPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideUtil.showGatherGuide(activity, activity.viewPager);
    }
}
