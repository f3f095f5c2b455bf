package com.zallarix.ccplayer.base;

/**
 * Refreshes the page shown, once its categories and fragments are there (after a restore).
 */
class PendingRefreshRunnable implements Runnable {

    private final TabViewPagerHelper helper;

    PendingRefreshRunnable(TabViewPagerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        TabViewPagerHelper.CategoryFragment fragment = helper.getCurrentFragment();
        TabViewPagerHelper.ICategory category = helper.getCurrentCategory();
        if (fragment != null && category != null) {
            fragment.refresh(helper.getGroupId(), category, false, true);
        }
    }
}
