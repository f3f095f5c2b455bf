/*
 * Subclass of the fans tab pager whose only change is returning the collections tab layout from
 * getLayout.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.zallarix.ccplayer.servicemodules.fans.widgets.FansTabPagerView;
import com.cyrovel.youxin.R;

public class CollectionsViewPager extends FansTabPagerView {

    public CollectionsViewPager(Context context) {
        super(context);
    }

    public CollectionsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_collections_tab;
    }
}
