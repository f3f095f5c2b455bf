package com.zallarix.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab pager of the search results; see TabPagerView.
 */
public class MyTabPagerView extends TabPagerView {

    public MyTabPagerView(Context context) {
        super(context);
    }

    public MyTabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
