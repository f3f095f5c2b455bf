/*
 * Feeds the ViewPager straight from the activity's shared fragments list, so the page count and
 * each page follow that list by position. Entries are cast to Fragment, so each one must be a
 * Fragment.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class RecommendTabAdapter extends FragmentPagerAdapter {
    final ReactPostDetailAndRecommendActivity activity;

    RecommendTabAdapter(ReactPostDetailAndRecommendActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}
