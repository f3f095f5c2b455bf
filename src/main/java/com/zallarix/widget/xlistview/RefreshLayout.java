/*
 * Adds load-more to a SwipyRefreshLayout whose child is an ExpandableGridView. On the first layout
 * pass it finds that grid, registers itself as the grid's scroll listener and appends an inflated
 * progress footer. Touch dispatch records the raw Y at down and at move. On release, and on every
 * scroll callback, shouldAutoLoad checks four things: the last adapter item is visible, no load is
 * running, the finger moved up by at least the touch slop, and loading is allowed. If all hold,
 * triggerLoad sets loading and calls the listener. The caller then ends the load with
 * setLoading(false).
 */
package com.zallarix.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zallarix.widget.ExpandableGridView;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class RefreshLayout extends SwipyRefreshLayout implements AbsListView.OnScrollListener {

    private ExpandableGridView gridView;
    private int touchStartY, touchMoveY;
    private boolean loading = false;
    private boolean canLoad = true;
    private int touchSlop;
    private LoadListener loadListener;
    private View footView;
    private FooterView footerView;
    private TextView noMoreTv;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        footView = LayoutInflater.from(context).inflate(R.layout.progress_footview, null);
        footerView = (FooterView) footView.findViewById(R.id.ly_loading);
        noMoreTv = (TextView) footView.findViewById(R.id.no_more_tv);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search repeats on each layout until a grid is found. After that it never runs again,
        // so the footer and listener are attached only once.
        if (gridView == null) {
            getListView();
        }
    }

    /**
     * 获取ExpandableGridView
     */
    private void getListView() {
        int childSize = getChildCount();
        for (int i = 0; i < childSize; i++) {
            View childView = getChildAt(i);
            if (childView instanceof ExpandableGridView) {
                gridView = (ExpandableGridView) childView;
                gridView.setOnScrollListener(this);
                // The footer is added so its space exists at the end of the grid, then hidden at
                // once so no spinner shows until a load starts.
                gridView.addFooterView(footView);
                hideFooter();
                break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) ev.getRawY();
                touchMoveY = touchStartY;
                break;
            case MotionEvent.ACTION_UP:
                if (shouldAutoLoad()) {
                    triggerLoad();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = (int) ev.getRawY();
                break;
        }

        // Events are always passed on, so the refresh layout still handles its own pull-to-refresh
        // gesture while the positions are recorded here.
        return super.dispatchTouchEvent(ev);
    }

    private boolean shouldAutoLoad() {
        // Example: down at raw Y 800, last move at 780, slop 16. The pull is 800 - 780 = 20, which
        // is at least 16, so a load can start if the other three checks pass.
        return isAtListEnd() && !loading && hasPulledEnough() && canLoad;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    private boolean isAtListEnd() {
        // With an empty adapter the count minus one is -1, so the check depends on the last
        // visible position being -1 as well.
        return gridView != null && gridView.getAdapter() != null
                && gridView.getLastVisiblePosition() == gridView.getAdapter().getCount() - 1;
    }

    private boolean hasPulledEnough() {
        return touchStartY - touchMoveY >= touchSlop;
    }

    private void triggerLoad() {
        // Without a listener nothing happens and loading stays false.
        if (loadListener != null) {
            // The flag is set before onLoad runs, so a scroll callback raised during onLoad
            // already sees a running load and does not trigger a second one.
            setLoading(true);
            loadListener.onLoad();
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Before the grid has been found only the flag changes and the footer is left alone.
        if (gridView != null) {
            if (this.loading) {
                showFooter();
            } else {
                hideFooter();
                // With both positions zeroed the pull is 0, which stays below any positive touch
                // slop, so scroll callbacks cannot start another load until a new gesture records
                // fresh positions.
                touchStartY = 0;
                touchMoveY = 0;
            }
        }
    }

    public void setOnLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (shouldAutoLoad()) {
            triggerLoad();
        }
    }

    public interface LoadListener {
        void onLoad();
    }

    public void showFooter() {
        footerView.startLoading();
        footerView.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        footerView.stopLoading();
        footerView.setVisibility(View.GONE);
        hideNoMoreText();
    }

    public void hideNoMoreText() {
        noMoreTv.setVisibility(View.GONE);
    }
}
