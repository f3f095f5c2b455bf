/*
 * IndicatorView used under SwitchTitleBar that only supplies its look: gray for unselected marks,
 * green for the selected one, a selector drawable, and a 15 by 2 dp mark size converted to pixels.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.autoscrollviewpager.IndicatorView;
import com.cyrovel.youxin.R;

/**
 * 顶部指示器
 */
public class SwitchTitleIndicator extends IndicatorView {


    public SwitchTitleIndicator(Context context) {
        super(context);
    }

    public SwitchTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both colors are read from resources through the view's context on each call.
     */
    @Override
    protected int getNormalColor() {
        return ContextCompat.getColor(getContext(), R.color.gray_color2);
    }

    @Override
    protected int getSelectedColor() {
            return ContextCompat.getColor(getContext(), R.color.follow_green);
    }

    @Override
    protected int getIndicatorRes() {
        return R.drawable.selector_switch_title_indicator;
    }

    @Override
    protected int getIndicatorWidth() {
        return ScreenUtils.dp2px(15.0F);
    }

    @Override
    protected int getIndicatorHeight() {
        return ScreenUtils.dp2px(2.0F);
    }

}
