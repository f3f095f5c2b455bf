package com.zallarix.widget.headerViewPager;

import android.view.View;

/**
 * Knows the scrollable view of the page that is shown under a HeaderViewPager's header, and
 * whether that view is scrolled to its top.
 */
public class HeaderScrollHelper {

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        currentContainer = container;
    }

    public ScrollableContainer getCurrentScrollableContainer() {
        return currentContainer;
    }

    public View getScrollableView() {
        return currentContainer == null ? null : currentContainer.getScrollableView();
    }

    /** True when the page has no scrollable view or its view cannot scroll further up. */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** Hands the rest of a fling on to the page's view. */
    public void smoothScrollBy(int velocityY) {
        View view = getScrollableView();
        if (view instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) view).fling(velocityY);
        } else if (view instanceof android.widget.ScrollView) {
            ((android.widget.ScrollView) view).fling(velocityY);
        } else if (view instanceof android.support.v7.widget.RecyclerView) {
            ((android.support.v7.widget.RecyclerView) view).fling(0, velocityY);
        }
    }

    /** A page shown under the header: it names the view that scrolls its content. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /** The same as ScrollableContainer, under the name some pages use. */
    public interface HeaderScrollable extends ScrollableContainer {
    }
}
