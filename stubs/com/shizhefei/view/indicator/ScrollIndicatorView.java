package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Replacement for ViewPagerIndicator's ScrollIndicatorView (not served): a FixedIndicatorView in a
 * horizontal scroller that brings the selected tab into view.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView fixedView;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        fixedView = new FixedIndicatorView(context);
        addView(fixedView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSplitAuto(boolean splitAuto) {
        setFillViewport(splitAuto);
        fixedView.setSplitAuto(splitAuto);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedView.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return fixedView.getIndicatorAdapter();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedView.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        fixedView.setOnTransitionListener(listener);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        fixedView.setOnItemSelectListener(listener);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        fixedView.setCurrentItem(item, anim);
        final View tab = fixedView.getItemView(fixedView.getCurrentItem());
        if (tab != null) {
            int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            if (anim) {
                smoothScrollTo(target, 0);
            } else {
                scrollTo(target, 0);
            }
        }
    }

    @Override
    public int getCurrentItem() {
        return fixedView.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return fixedView.getPreSelectItem();
    }

    @Override
    public View getItemView(int position) {
        return fixedView.getItemView(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
