package com.zallarix.ccplayer.base;

/**
 * Shows the helper's current index in the pager and its tabs.
 */
class SelectTabRunnable implements Runnable {

    private final TabViewPagerHelper helper;

    SelectTabRunnable(TabViewPagerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        int count = helper.getFragments().size();
        if (helper.currentIndex >= 0 && helper.currentIndex < count) {
            helper.indicatorViewPager.setCurrentItem(helper.currentIndex, false);
        }
    }
}
