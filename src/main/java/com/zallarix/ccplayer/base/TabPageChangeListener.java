package com.zallarix.ccplayer.base;

import android.support.v4.view.ViewPager;

import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;

import java.util.List;

/**
 * Follows the page turns of a TabViewPagerHelper's pager: the turned-to page becomes the current
 * index, the callback hears of it, and its list becomes the header's scrollable container.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final TabViewPagerHelper helper;
    private final List<TabViewPagerHelper.CategoryFragment> fragments;
    private final List<TabViewPagerHelper.ICategory> categories;

    TabPageChangeListener(TabViewPagerHelper helper, List<TabViewPagerHelper.CategoryFragment> fragments,
                          List<TabViewPagerHelper.ICategory> categories) {
        this.helper = helper;
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= fragments.size() || position >= categories.size()) {
            return;
        }
        helper.currentIndex = position;
        TabViewPagerHelper.CategoryFragment fragment = fragments.get(position);
        helper.callback.onPageSelected(categories.get(position), fragment, true, position);
        if (fragment instanceof ScrollableContainer) {
            helper.callback.setCurrentScrollableContainer((ScrollableContainer) fragment);
        }
    }
}
