package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zallarix.widget.WrapHeightListView;

/**
 * The list of a community's top posts: as tall as its rows, inside the scrolling head.
 */
public class TopPostListView extends WrapHeightListView {

    public TopPostListView(Context context) {
        super(context);
    }

    public TopPostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
