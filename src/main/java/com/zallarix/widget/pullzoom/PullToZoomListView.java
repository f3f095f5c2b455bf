/*
 * Pull-to-zoom wrapper around a LoadMoreListView whose list header is a FrameLayout holding the
 * zoom view and an optional header view. Dragging at the top stretches that container to the pull
 * distance plus headerHeight. On release, ScalingRunnable shrinks it back over 80 ms with
 * ZoomInterpolator easing, re-posting itself each frame. List scroll callbacks report how far the
 * header has scrolled away and, in parallax mode, shift the header contents by part of that
 * distance. All three paths measure against headerHeight as the resting height.
 */
package com.zallarix.widget.pullzoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zallarix.util.LogUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;

/**
 * ListView的视差，Zoom组件
 */
public class PullToZoomListView extends PullToZoomBase
        implements AbsListView.OnScrollListener {

    private static final String TAG = PullToZoomListView.class.getSimpleName();
    private static final Interpolator ZOOM_INTERPOLATOR = new ZoomInterpolator();

    /**
     * Created in handleStyledAttributes; while it is null, the methods that rebuild or remove the
     * header do nothing.
     */
    protected FrameLayout headerContainer;
    /**
     * Resting height of the header container, taken from setHeaderLayoutParams, from
     * updateHeaderView, or from the first layout while it is still 0.
     */
    protected int headerHeight;
    /**
     * When true, onScroll does its reporting and parallax even if pull-to-zoom itself is turned
     * off.
     */
    private boolean pullZoomDisabled = false;

    @Override
    protected View createRootView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullToZoomListView(Context context) {
        this(context, null);
    }


    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ((ListView) mRootView).setClipToPadding(false);
        ((ListView) mRootView).setOnScrollListener(this);

        // This is assigned after super returns, so the field is still null for anything that runs
        // inside the base constructor; pullHeaderToZoom checks for null.
        scalingRunnable = new ScalingRunnable();
    }

    @Override
    public void setHideHeader(boolean isHideHeader) {
        // The method acts only on a real change, so the header is never removed twice or re-added
        // twice in a row.
        if (isHideHeader != isHideHeader()) {
            super.setHideHeader(isHideHeader);
            if (isHideHeader) {
                removeHeader();
            } else {
                updateHeaderView();
            }
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        if (headerView != null) {
            this.mHeaderView = headerView;
            updateHeaderView();
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        if (zoomView != null) {
            this.mZoomView = zoomView;
            updateHeaderView();
        }
    }

    private void removeHeader() {
        if (headerContainer != null)
            ((ListView) mRootView).removeHeaderView(headerContainer);
    }

    public void updateHeaderView() {
        if (headerContainer != null) {
            ((ListView) mRootView).removeHeaderView(headerContainer);
            headerContainer.removeAllViews();
            if (mZoomView != null)
                headerContainer.addView(mZoomView);
            if (mHeaderView != null)
                headerContainer.addView(mHeaderView);
            // getHeight returns 0 before the container has been laid out, and onLayout fills in
            // headerHeight in that case.
            headerHeight = headerContainer.getHeight();
            ((ListView) mRootView).addHeaderView(headerContainer);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        ((ListView) mRootView).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((ListView) mRootView).setOnItemClickListener(listener);
    }

    /**
     * Shrinks the header container back to its resting height.
     */
    class ScalingRunnable implements Runnable {

        /**
         * Scale factor at the start of the shrink: the container's bottom divided by headerHeight.
         */
        protected float fa;
        protected boolean finished;
        protected long duration;
        protected long startTime;

        ScalingRunnable() {
            finished = true;
        }

        public void reset() {
            finished = true;
        }

        /**
         * Returns true while a shrink is running, the inverse of the finished flag.
         */
        public boolean isFinished() {
            return !finished;
        }

        @Override
        public void run() {
            if ((mZoomView != null) && (!finished) && (fa > 1)) {
                // Worked example: a bottom of 600 and a headerHeight of 400 give fa 1.5; as
                // progress goes from 0 to 1 the scale falls from 1.5 toward 1.0, and at the
                // halfway point (interpolation 0.96875) it is about 1.016.
                float progress = ((float) SystemClock.uptimeMillis() - startTime) / duration;
                float scale = fa - (fa - (float) 1.0) * ZOOM_INTERPOLATOR.getInterpolation(progress);
                ViewGroup.LayoutParams localLayoutParams = headerContainer.getLayoutParams();
                if (LogUtil.isDebug())
                    LogUtil.logDebug(TAG, "ScalingRunnable --> f2 = " + scale);
                // Once progress passes 1, the interpolation goes above 1 and the scale drops below
                // 1.0, so the loop stops and the container keeps the last height it was given.
                if (scale > 1.0) {
                    onScalingChanged(0, scale);
                    localLayoutParams.height = ((int) (scale * headerHeight));
                    headerContainer.setLayoutParams(localLayoutParams);
                    post((Runnable) this);
                    return;
                }
                finished = true;
            }


        }

        public void start(long durationMillis) {

            if (mZoomView != null) {
                startTime = SystemClock.uptimeMillis();
                duration = durationMillis;
                // If fa is at or below 1, the header is not stretched and run does nothing.
                fa = ((float) headerContainer.getBottom() / headerHeight);
                finished = false;
                post((Runnable) this);
            }

        }
    }

    protected ListView createListView(Context context, AttributeSet attrs) {
        LoadMoreListView listView = new LoadMoreListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setVerticalScrollBarEnabled(false);
        return listView;
    }

    protected ScalingRunnable scalingRunnable;

    @Override
    protected void smoothScrollToTop() {
        if (LogUtil.isDebug())
            LogUtil.logDebug(TAG, "smoothScrollToTop --> ");
        scalingRunnable.start(80);
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {

        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "pullHeaderToZoom --> newScrollValue = " + newScrollValue);
            LogUtil.logDebug(TAG, "pullHeaderToZoom --> mHeaderHeight = " + headerHeight);
        }

        // A new drag stops a running shrink so the runnable does not resize the container against
        // the finger.
        if ((scalingRunnable != null)) {
            if (scalingRunnable.isFinished())
                scalingRunnable.reset();
        }

        ViewGroup.LayoutParams localObject = headerContainer.getLayoutParams();
        // For a newScrollValue of -150 and a headerHeight of 400, the container becomes 550 px
        // tall.
        localObject.height = (Math.abs(newScrollValue) + headerHeight);
        headerContainer.setLayoutParams(localObject);

    }


    @Override
    protected boolean isReadyForPullStart() {
        return isListAtTop();
    }

    private boolean isListAtTop() {
        boolean result;
        ListAdapter adapter = ((ListView) mRootView).getAdapter();
        // With no rows there is nothing to scroll, so pulling is always allowed.
        if (adapter == null || adapter.isEmpty()) {
            result = true;
        } else if (((ListView) mRootView).getFirstVisiblePosition() <= 1) {
            View firstVisibleChild = ((ListView) mRootView).getChildAt(0);
            if (firstVisibleChild != null) {
                result = firstVisibleChild.getTop() >= ((ListView) mRootView).getTop();
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {

        // Builds the container from whichever of the zoom and header views are set at this point
        // and adds it as a list header; later changes go through updateHeaderView.
        this.headerContainer = new FrameLayout(getContext());
        if (mZoomView != null)
            headerContainer.addView(mZoomView);

        if (mHeaderView != null)
            headerContainer.addView(mHeaderView);
        ((ListView) mRootView).addHeaderView(headerContainer);
    }

    public void setHeaderLayoutParams(AbsListView.LayoutParams layoutParams) {
        if (headerContainer != null) {
            headerContainer.setLayoutParams(layoutParams);
            // headerHeight takes the height from the params directly, so the resting height
            // follows whatever size is set here.
            headerHeight = layoutParams.height;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (LogUtil.isDebug())
            LogUtil.logDebug(TAG, "onLayout --> ");
        // Only a zero headerHeight is refreshed, so a value set earlier is kept across later
        // layouts.
        if ((headerHeight == 0) && (headerContainer != null))
            headerHeight = headerContainer.getHeight();
    }


    protected void onScalingChanged(int type, float the) {

    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (LogUtil.isDebug())
            LogUtil.logDebug(TAG, "onScrollStateChanged --> ");
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((mZoomView != null) && (!isHideHeader()) && (isPullToZoomEnabled()||pullZoomDisabled)) {
            // f is how far the header's bottom sits above its resting position: a headerHeight of
            // 400 and a bottom of 300 give 100, and a stretched header gives a negative value.
            float f = -(headerContainer.getBottom() - headerHeight);
            if (LogUtil.isDebug())
                Log.d(TAG, "onScroll --> f = " + f);

            if(scrollYListener!=null)
                scrollYListener.onScrollYChanged((int) f);

            if (isParallax()) {
                // Inside this range the contents scroll back by 65% of f, so with f at 100 they
                // move 65 px down and trail the list; outside the range they are reset to 0 once.
                if ((f > 0) && (f < headerHeight)) {
                    headerContainer.scrollTo(0, -(int) (f * 0.65));
                } else if (headerContainer.getScrollY() != 0) {
                    headerContainer.scrollTo(0, 0);
                }
            }
        }
    }

    public void setPullZoomDisabledAndListenerScroll(boolean pullZoomDisabled) {
        this.pullZoomDisabled = pullZoomDisabled;
    }

    public void setScrollYListener(ScrollYListener scrollYListener) {
        this.scrollYListener = scrollYListener;
    }

    /**
     * Receives f from onScroll, cast to int, on each scroll callback that passes the checks.
     */
    ScrollYListener scrollYListener;
    public interface ScrollYListener {
        void onScrollYChanged(int scrollY);
    }
}
