/*
 * Refreshes the fragment that becomes selected in the activity's ViewPager and ignores scroll
 * callbacks. Each fragment is looked up by position in the activity's fragments list, and the
 * refresh is skipped when no fragment comes back.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.support.v4.view.ViewPager;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.util.ListUtil;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ReactPostDetailAndRecommendActivity activity;

    PageChangeListener(ReactPostDetailAndRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        TabViewPagerHelper.CategoryFragment fragment = ListUtil.getItemAt(activity.fragments, pos);
        if (fragment != null) {
            // Passes index 0, no category, refresh false and manual true;
            // ReactPostDetailFragmentNew ignores these values and only asks React to reload while
            // it has no server data.
            fragment.refresh(0, null, false, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
