/*
 * Draws one small view per page in a horizontal row and marks the current page's view as selected,
 * so its state-list background shows the selected look. setViewPager registers the row as the
 * pager's page-change listener, and onPageSelected moves the selection. setNum rebuilds the marks
 * and reselects from the pager's current item. The colour, drawable and size hooks are read only
 * when setNum builds marks, so a later change shows only after the next setNum.
 */
package com.zallarix.widget.autoscrollviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page marks for a ViewPager: one mark per page (setNum), the current one selected.
 * With an endless adapter the page number is taken modulo the number of marks. Subclasses choose
 * the colours, the drawable (a state list) and the size of a mark.
 */
public class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * The number of marks, 0 until setNum; select does nothing while it is 0 or below.
     */
    private int num;
    private ViewPager viewPager;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    protected int getNormalColor() {
        return 0x80FFFFFF;
    }

    protected int getSelectedColor() {
        return 0xFFFFFFFF;
    }

    /** A state-list drawable for the marks, or 0 to draw them in the two colours. */
    protected int getIndicatorRes() {
        return 0;
    }

    protected int getIndicatorWidth() {
        return dp(6);
    }

    protected int getIndicatorHeight() {
        return dp(6);
    }

    protected int getIndicatorMargin() {
        return dp(3);
    }

    /**
     * Truncates toward zero: 6 dp at density 1.5 gives 9 px, and at 2.75 gives 16 (16.5 cut down).
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks from the old pager, so its page changes no longer move these marks.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        // Needs a non-null pager, since it is dereferenced here.
        viewPager.addOnPageChangeListener(this);
        select(viewPager.getCurrentItem());
    }

    /** Shows num marks. */
    public void setNum(int num) {
        this.num = num;
        removeAllViews();
        for (int i = 0; i < num; i++) {
            View mark = new View(getContext());
            if (getIndicatorRes() != 0) {
                mark.setBackgroundResource(getIndicatorRes());
            } else {
                mark.setBackground(createMarkDrawable());
            }
            LayoutParams params = new LayoutParams(getIndicatorWidth(), getIndicatorHeight());
            params.leftMargin = params.rightMargin = getIndicatorMargin();
            addView(mark, params);
        }
        // Before setViewPager this selects the first mark.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public int getNum() {
        return num;
    }

    private StateListDrawable createMarkDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, oval(getSelectedColor()));
        // The empty state set matches any state, so it must come after the selected entry: a
        // StateListDrawable uses the first entry that matches.
        drawable.addState(new int[0], oval(getNormalColor()));
        return drawable;
    }

    private GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // A radius of half the shorter side turns a square mark into a circle (6 by 6 dp gives a
        // radius of 3 dp) and gives round ends otherwise.
        drawable.setCornerRadius(Math.min(getIndicatorWidth(), getIndicatorHeight()) / 2f);
        drawable.setColor(color);
        return drawable;
    }

    private void select(int page) {
        if (num <= 0) {
            return;
        }
        // With 4 marks and an endless adapter at page 10, mark 2 is selected.
        int selected = page % num;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
