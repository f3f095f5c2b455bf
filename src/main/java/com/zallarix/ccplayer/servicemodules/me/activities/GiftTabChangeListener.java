/*
 * On a tab change, takes the fragment at the same index in the gift center's fragment list, which
 * must be a GiftCenterFragment, and asks it to reload if it has no data.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.me.fragments.GiftCenterFragment;
import com.zallarix.widget.tabbar.TabPagerWithBlank;

class GiftTabChangeListener implements TabPagerWithBlank.OnTabChangeListener {
    final GiftCenterActivity activity;

    GiftTabChangeListener(GiftCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int position) {
        ((GiftCenterFragment) activity.fragments.get(position)).reloadIfEmpty();
    }
}
