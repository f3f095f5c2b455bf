/*
 * Keeps the SwitchTitleBar header in step with a ViewPager: when a page is selected, the entry at
 * that index in the bar's title list is passed to updateTitle. The scroll callbacks do nothing.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.support.v4.view.ViewPager;

import com.zallarix.util.ListUtil;

class HeadTitlePageListener implements ViewPager.OnPageChangeListener {
    final SwitchTitleBar switchTitleBar;

    HeadTitlePageListener(SwitchTitleBar switchTitleBar) {
        this.switchTitleBar = switchTitleBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // If getItem yields null here, updateTitle leaves the header as it was.
        SwitchTitleBar.HeadTitleInfo headTitleInfo = ListUtil.getItem(switchTitleBar.mHeadTitleInfos, position);
        switchTitleBar.updateTitle(headTitleInfo);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
