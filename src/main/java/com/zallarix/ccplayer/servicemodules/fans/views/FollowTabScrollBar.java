/*
 * A tab indicator bar in the given colour and height whose width is always 30dp, whatever the tab
 * width. The owner argument is accepted but not kept.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.content.Context;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.shizhefei.view.indicator.slidebar.ColorBar;

/**
 * Description : 关注页面的TabScrollBar
 */

class FollowTabScrollBar extends ColorBar {

    FollowTabScrollBar(FollowFragment owner, Context context, int slideBarColor, int slideBarHeight) {
        super(context, slideBarColor, slideBarHeight);
    }

    @Override
    public int getWidth(int tabWidth) {
        return ScreenUtils.dp2px(30.0F);
    }
}
