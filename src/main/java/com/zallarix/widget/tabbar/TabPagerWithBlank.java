package com.zallarix.widget.tabbar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.zallarix.widget.xlistview.LoadMoreListView;

import java.util.List;

/**
 * A tab pager (see TabPagerView) whose pages are lists: it hands their scrolling on to an outer
 * listener and tells a listener which tab became current.
 */
public class TabPagerWithBlank extends TabPagerView {

    View.OnClickListener hintClickListener;
    AbsListView.OnScrollListener outerScrollListener;
    private OnTabChangeListener tabChangeListener;
    private List<String> tabTitles;
    private boolean smoothScroll = true;

    public TabPagerWithBlank(Context context) {
        super(context);
    }

    public TabPagerWithBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(List<String> titles) {
        tabTitles = titles;
    }

    /** Shows the tabs of setTabData. */
    public void initTabs() {
        tabBar.setTabDatas(tabTitles);
    }

    /** The tab bar's background and text colour resources, with the titles. */
    public void setTabColors(int backgroundColorRes, int textColorRes, List<String> titles) {
        tabTitles = titles;
        tabBar.setBackgroundResource(backgroundColorRes);
        tabBar.setTabDatas(titles);
        int color = getResources().getColor(textColorRes, getContext().getTheme());
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((android.widget.TextView) tabBar.getChildAt(i)).setTextColor(color);
        }
    }

    /** The pages; smoothScroll says whether a tap on a tab animates the page change. */
    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragments, boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
        setFragments(fragmentManager, fragments);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    public void setOnHintViewClickListener(View.OnClickListener listener) {
        hintClickListener = listener;
    }

    public void setOnScrollListenerOuter(AbsListView.OnScrollListener listener) {
        outerScrollListener = listener;
    }

    /**
     * When a list stops with its first row part scrolled off, the row settles at the nearer edge:
     * shown whole, or scrolled out of sight.
     */
    void smoothLayout(LoadMoreListView listView) {
        if (listView.getFirstVisiblePosition() != 0 || listView.getChildCount() == 0) {
            return;
        }
        View first = listView.getChildAt(0);
        int top = first.getTop() - listView.getPaddingTop();
        if (top < 0) {
            listView.smoothScrollBy(-top < first.getHeight() / 2 ? top : first.getHeight() + top, 200);
        }
    }

    @Override
    public void onTabItemClick(View view, int position) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(position);
        }
    }

    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }
}
