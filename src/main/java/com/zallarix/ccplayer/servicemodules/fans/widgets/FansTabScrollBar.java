/*
 * Scroll bar for FansTabPagerView's tabs: a ColorBar of the given colour and height whose width is
 * the tab width less 40dp.
 */
package com.zallarix.ccplayer.servicemodules.fans.widgets;

import android.content.Context;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.shizhefei.view.indicator.slidebar.ColorBar;

class FansTabScrollBar extends ColorBar {
    final FansTabPagerView tabPagerView;

    FansTabScrollBar(FansTabPagerView tabPagerView, Context context, int color, int height) {
        super(context, color, height);
        this.tabPagerView = tabPagerView;
    }

    @Override
    public int getWidth(int tabWidth) {
        // Example: at a density where 40dp is 120px, a 300px tab gets a 180px bar.
        return tabWidth - ScreenUtils.dp2px(40);
    }
}
