package com.zallarix.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Abstracts the calls a tab pager needs from its pager: page listeners, adapter, current item, and
 * basic View operations such as visibility, background, enabling and child access.
 */
public interface PagerContainer {

    void addOnPageChangeListener(final ViewPager.OnPageChangeListener listener);

    void setAdapter(PagerAdapter adapter);

    int getCurrentItem();

    void setCurrentItem(int currentItem);

    void removeAllViews();

    void setVisibility(int visibility);

    void setBackgroundColor(int color);

    void setEnabled(boolean enable);

    int getChildCount();

    View getChildAt(int index);
}
