package com.zallarix.widget.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.zallarix.widget.GridViewWithHeaderAndFooter;

/**
 * A grid with a header (a zoom view under a header view, in one container that is the grid's
 * first header) that stretches while the grid at its top is pulled down, and shrinks back when
 * let go.
 */
public class PullToZoomGridView extends PullToZoomBase {

    FrameLayout headerContainer;
    private int headerHeight;
    private ValueAnimator heightAnimator;

    public PullToZoomGridView(Context context) {
        this(context, null);
    }

    public PullToZoomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The attributes stay with this view, so the grid does not take its id. */
    @Override
    protected View createRootView(Context context, AttributeSet attrs) {
        return new GridViewWithHeaderAndFooter(context);
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        headerContainer = new FrameLayout(getContext());
    }

    /** Puts another grid in place of the one made by default; call it before setHeaderView. */
    public void setRootView(View rootView) {
        if (rootView != null && rootView != mRootView) {
            removeView(mRootView);
            mRootView = rootView;
            addView(mRootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            updateHeaderView();
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        if (headerView != null) {
            mHeaderView = headerView;
            updateHeaderView();
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        if (zoomView != null) {
            mZoomView = zoomView;
            updateHeaderView();
        }
    }

    /**
     * Fills the header container, zoom view first so the header view draws over it, and adds it
     * as the grid's first header once.
     */
    private void updateHeaderView() {
        headerContainer.removeAllViews();
        if (mZoomView != null) {
            headerContainer.addView(mZoomView);
        }
        if (mHeaderView != null) {
            headerContainer.addView(mHeaderView);
        }
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) mRootView;
        if (headerContainer.getParent() == null && (mZoomView != null || mHeaderView != null)) {
            grid.addHeaderView(headerContainer);
        }
    }

    /** Sets the resting size of the header container. */
    public void setHeaderLayoutParams(FrameLayout.LayoutParams params) {
        headerContainer.setLayoutParams(params);
        headerHeight = params.height;
    }

    public void setAdapter(ListAdapter adapter) {
        ((GridViewWithHeaderAndFooter) mRootView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((GridViewWithHeaderAndFooter) mRootView).setOnItemClickListener(listener);
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (headerHeight <= 0) {
            headerHeight = headerContainer.getHeight();
        }
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        if (params != null) {
            params.height = Math.abs(newScrollValue) + headerHeight;
            headerContainer.setLayoutParams(params);
        }
    }

    @Override
    protected void smoothScrollToTop() {
        if (headerHeight <= 0) {
            return;
        }
        if (heightAnimator == null) {
            heightAnimator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight);
            heightAnimator.addUpdateListener(new PullToZoomGridUpdateListener(this, headerHeight));
        } else {
            heightAnimator.setIntValues(headerContainer.getHeight(), headerHeight);
        }
        heightAnimator.setDuration(200);
        heightAnimator.start();
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridViewWithHeaderAndFooter grid = (GridViewWithHeaderAndFooter) mRootView;
        if (grid.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = grid.getChildAt(0);
        return first == null || first.getTop() >= grid.getPaddingTop();
    }
}
