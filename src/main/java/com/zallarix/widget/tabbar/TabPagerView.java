/*
 * Stacks a tab bar, a fixed 44 dp high, above a pager that fills the rest of the height, and keeps
 * the two in step: a tap on a tab moves the pager through onTabItemClick, and a newly selected
 * page moves the tab highlight through onPageSelected. The pager shows nothing until setFragments
 * gives it an adapter. Titles are set separately, so their count is not checked against the
 * fragments. Subclasses use tabBar and viewPager directly to change how taps and pages behave.
 */
package com.zallarix.widget.tabbar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A tab bar over a pager of fragments: a tap on a tab shows its page, a swipe selects its tab.
 */
public class TabPagerView extends LinearLayout implements TabBarView.OnTabItemClickListener, ViewPager.OnPageChangeListener {

    protected final TabBarView tabBar;
    protected final ViewPagerFixed viewPager;
    private TabFragmentPagerAdapter adapter;

    public TabPagerView(Context context) {
        this(context, null);
    }

    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new TabBarView(context);
        tabBar.setOnTabItemClick(this);
        // Converts 44 dp to pixels, truncating; at density 2.0 this is 88 px, and at 1.5 it is 66
        // px.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        viewPager = new ViewPagerFixed(context);
        // fragment pager adapters name their fragments after the pager's id, so each pager needs one
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(this);
        // A height of 0 with weight 1 gives the pager all the vertical space left below the bar.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragments) {
        // Each call builds a fresh adapter and replaces the pager's previous one.
        adapter = new TabFragmentPagerAdapter(fragmentManager);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // fragments must not be null, since its size is read. A limit of size minus one keeps
        // every page alive: with 4 fragments the limit is 3. Math.max keeps the limit at least 1
        // when there are zero or one fragments.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
    }

    /** The tab titles on a background colour resource. */
    public void setTabTitles(int backgroundColorRes, List<String> titles) {
        tabBar.setBackgroundResource(backgroundColorRes);
        tabBar.setTabDatas(titles);
    }

    public void setTabTitles(List<String> titles) {
        tabBar.setTabDatas(titles);
    }

    /** Text appearances of the selected and the other tabs. */
    public void setTabTextStyles(int selectedStyle, int normalStyle) {
        tabBar.setTextStyles(selectedStyle, normalStyle);
    }

    public void setTabTextStyle(int selectedStyle, int normalStyle) {
        setTabTextStyles(selectedStyle, normalStyle);
    }

    public void setTabBarBg(int backgroundRes) {
        tabBar.setBackgroundResource(backgroundRes);
    }

    public void setTabBarVisibility(int visibility) {
        tabBar.setVisibility(visibility);
    }

    public void hideTabBar() {
        tabBar.setVisibility(GONE);
    }

    public void setCurrentItem(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
        // The tab is also set directly, so the bar is right even if the pager reports no page
        // change, for example when the page is already current.
        tabBar.setCurrentTabIndex(position);
    }

    public int getCurrentTabIndex() {
        return tabBar.getCurrentTabIndex();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onTabItemClick(View view, int position) {
        // Only the pager is moved here, with its default smooth scroll. The highlight follows
        // later through onPageSelected, so tapping the current tab changes nothing.
        viewPager.setCurrentItem(position);
    }

    /**
     * Not needed; it is empty only to satisfy the listener interface, as is
     * onPageScrollStateChanged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabBar.setCurrentTabIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
