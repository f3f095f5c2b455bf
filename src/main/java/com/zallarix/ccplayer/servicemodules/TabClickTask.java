package com.zallarix.ccplayer.servicemodules;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.AnalyticsUtil;

/**
 * Reports the tap on a home tab, by the tab's type, off the main thread.
 */
class TabClickTask implements Runnable {

    private final String tabType;

    TabClickTask(HomeTabViewHelper helper, String tabType) {
        this.tabType = tabType;
    }

    @Override
    public void run() {
        AnalyticsUtil.onEvent(AppContext.getInstance(), "home_tab_" + tabType);
    }
}
