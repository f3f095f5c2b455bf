package com.fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages follow one another from top to bottom: each page is drawn moved from
 * its horizontal place to the vertical one, and touches are turned by a quarter so that a vertical
 * drag turns the pages.
 */
public class VerticalViewPager extends ViewPager {

    private int scrollState = SCROLL_STATE_IDLE;

    private final PageTransformer verticalTransformer = new PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    };

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, verticalTransformer);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    post(new EndScrollRunnable(VerticalViewPager.this));
                } else {
                    setScrollState(state);
                }
            }
        });
    }

    void setScrollState(int newState) {
        scrollState = newState;
    }

    /** Puts every page in its vertical place for the current scroll position. */
    void populate() {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.isDecor) {
                verticalTransformer.transformPage(child, (float) (child.getLeft() - getScrollX() - getPaddingLeft()) / width);
            }
        }
    }

    /** The touch turned by a quarter: x and y trade places, scaled to the other side. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = getCurrentItem();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (getAdapter() != null && saved.position < getAdapter().getCount()) {
            setCurrentItem(saved.position, false);
        }
    }

    /** A page the pager holds: the adapter's object for it and its position. */
    static class ItemInfo {
        Object object;
        int position;
    }

    /** The state kept across a restart: the current page. */
    public static class SavedState extends AbsSavedState {

        int position;

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
