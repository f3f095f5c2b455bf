/*
 * Fragment pager adapter over a replaceable list of fragments that shows at most maxCount of them,
 * three unless changed. Setting a new list notifies the pager, and because every item reports
 * POSITION_NONE, each change makes the pager rebuild all of its pages.
 */
package com.zallarix.widget.tabbar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    protected List<Fragment> fragments;
    private int maxCount = 3;

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages; otherwise the size is capped, so five fragments with the
        // default cap of 3 show 3 pages.
        return fragments == null ? 0 : (fragments.size() > maxCount ? maxCount : fragments.size());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the fragment's hashCode, so a different fragment at the same position gets
        // a different id and FragmentPagerAdapter will not reuse the old fragment.
        return fragments.get(position).hashCode();
    }

    public void setMaxCount(int maxCount) {
        // This does not notify the pager by itself, so set it before setFragments or notify
        // afterwards.
        this.maxCount = maxCount;
    }

    /** The number of pages to show, as setMaxCount. */
    public void setCount(int count) {
        setMaxCount(count);
    }
}
