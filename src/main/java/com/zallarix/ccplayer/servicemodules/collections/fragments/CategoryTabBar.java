/*
 * Tab indicator bar for the categories fragment whose width follows each tab's width, drawn a
 * fixed 3dp above the bottom.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.content.Context;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

class CategoryTabBar extends com.shizhefei.view.indicator.slidebar.ColorBar {
    final CollectionCategoriesFragment fragment;

    CategoryTabBar(CollectionCategoriesFragment fragment, Context context, int gravity, int marginBottom) {
        super(context, gravity, marginBottom);
        this.fragment = fragment;
    }

    @Override
    public int getWidth(int tabWidth) {
        // Narrows the bar by 40dp, e.g. a 200px tab on a 2x screen gets 200 - 80 = 120px.
        return tabWidth - ScreenUtils.dp2px(40);
    }

    @Override
    public int getMarginBottom() {
        // This fixed 3dp is what the bar reports, not the marginBottom passed to the constructor.
        return ScreenUtils.dp2px(3);
    }
}
