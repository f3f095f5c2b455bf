/*
 * Keeps a header container, with the zoom view under the header view, at the top of a vertical
 * column inside a ScrollView, with the scroll content below it. A pull at scroll 0 sets the
 * header's height to its resting height plus the pull. A release animates it back over 200 ms.
 * Scroll changes go from InternalScrollView to a ParallaxScrollListener bound to this view.
 * parallaxScroll shifts the header's content by half the scroll until the scroll passes the header
 * height minus the title bar bottom.
 */
package com.zallarix.widget.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A pull-to-zoom ScrollView: a header (zoom view with a header view over it) above the scroll
 * content. Pulling down at the top stretches the header; while scrolling, the header moves at
 * half speed (parallax) until it is under the title bar.
 */
public class PullToZoomScrollView extends PullToZoomBase {

    private FrameLayout headerContainer;
    private LinearLayout contentContainer;
    private View contentView;
    private int headerHeight;
    private int titleBarBottom;
    private ValueAnimator shrinkAnimator;

    public PullToZoomScrollView(Context context) {
        this(context, null);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        // The scroll listener is attached after this call, because the root view is only created
        // inside it.
        super(context, attrs);
        ((InternalScrollView) mRootView).setOnScrollViewChangedListener(new ParallaxScrollListener(this));
    }

    @Override
    protected View createRootView(Context context, AttributeSet attrs) {
        InternalScrollView scrollView = new InternalScrollView(context, attrs);
        // The scroll view gets this layout's attributes; clearing its id keeps it from sharing the
        // id those attributes give this layout.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        // Runs inside the base constructor, before this class's constructor body. The fields set
        // here have no initializers, so they keep these values. A ScrollView holds a single child,
        // so the header and content share one column.
        contentContainer = new LinearLayout(getContext());
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(getContext());
        if (mZoomView != null) {
            headerContainer.addView(mZoomView);
        }
        if (mHeaderView != null) {
            headerContainer.addView(mHeaderView);
        }
        contentContainer.addView(headerContainer);
        ((ScrollView) mRootView).addView(contentContainer);
    }

    /** The header's size; its height is the height the zoom view shrinks back to. */
    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        headerContainer.setLayoutParams(layoutParams);
        // Until this is called headerHeight is 0, and the first pull takes the container's
        // measured height instead.
        headerHeight = layoutParams.height;
    }

    /** The bottom of the title bar drawn over the header: the header stops moving under it. */
    public void setTitleBarBottom(int titleBarBottom) {
        this.titleBarBottom = titleBarBottom;
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            contentContainer.removeView(contentView);
        }
        contentView = view;
        contentContainer.addView(view);
    }

    @Override
    public void setHeaderView(View headerView) {
        if (headerView != null) {
            if (mHeaderView != null) {
                headerContainer.removeView(mHeaderView);
            }
            mHeaderView = headerView;
            // Added last, so it draws over the zoom view.
            headerContainer.addView(headerView);
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        if (zoomView != null) {
            if (mZoomView != null) {
                headerContainer.removeView(mZoomView);
            }
            mZoomView = zoomView;
            // Index 0 keeps the zoom view beneath the header view.
            headerContainer.addView(zoomView, 0);
        }
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (shrinkAnimator != null) {
            // Stops a running shrink so it does not overwrite the height the finger sets.
            shrinkAnimator.cancel();
        }
        if (headerHeight == 0) {
            headerHeight = headerContainer.getHeight();
        }
        // With headerHeight 300 and a value of -40, the container becomes 340 px tall.
        setHeaderHeight(Math.abs(newScrollValue) + headerHeight);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        if (params != null) {
            params.height = height;
            headerContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void smoothScrollToTop() {
        int from = headerContainer.getHeight();
        // A new animator per release, kept in the field so the next pull can cancel it.
        shrinkAnimator = ValueAnimator.ofInt(from, headerHeight);
        shrinkAnimator.setDuration(200);
        shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        shrinkAnimator.start();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRootView.getScrollY() == 0;
    }

    /** Moves the header by half of offset (the negative scroll), while it is not under the title bar. */
    void parallaxScroll(int offset) {
        int scrolled = -offset;
        // With headerHeight 400 and titleBarBottom 100, updates stop once more than 300 px are
        // scrolled, leaving the last offset. With headerHeight 0 they never stop.
        if (headerHeight > 0 && scrolled > headerHeight - titleBarBottom) {
            return;
        }
        // A scroll of 200 gives scrollTo(0, -100). That shifts the header content down 100 px, so
        // it moves up at half the scroll speed.
        headerContainer.scrollTo(0, offset / 2);
    }

    /** Told of the scroll view's scroll changes. */
    public interface OnScrollViewChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private static class InternalScrollView extends ScrollView {

        private OnScrollViewChangedListener listener;

        InternalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        void setOnScrollViewChangedListener(OnScrollViewChangedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (listener != null) {
                listener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
