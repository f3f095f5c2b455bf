package com.zallarix.ccplayer.servicemodules.community.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.zallarix.widget.headerViewPager.HeaderViewPager;

/**
 * The scrolling body of the circle home (head, then the tab pager), the view that
 * PullToGameHomeRefreshView pulls to refresh.
 */
public class GameHomeView extends HeaderViewPager {

    public GameHomeView(Context context) {
        super(context);
    }

    public GameHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameHomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
