/*
 * ScrollView that scrolls itself up and down. startScroll schedules one AutoScrollTask on a
 * single-thread executor, and that task reads the view's position and flips
 * mDirectionScrollDistance at either end. stopScroll shuts the executor down for good.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 平滑的ScrollView,实现自动滚动
 */
public class SmoothScrollView extends ScrollView {

    private ScheduledExecutorService mTimeService = new ScheduledThreadPoolExecutor(1);
    private TimerTask timeTask = new AutoScrollTask(this);

    /**
     * Set on the first successful startScroll so that the task is never scheduled twice.
     */
    private boolean isAutoScroll = false;
    /**滚动的位移*/
    int mDirectionScrollDistance = 2;

    public SmoothScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.setVerticalScrollBarEnabled(false);
    }

    /** Open to AutoScrollTask, which turns the step round at the bottom of the content. */
    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public void startScroll() {
        if (!isAutoScroll && !mTimeService.isShutdown()) {
            // The first tick comes after one second and then one every 100 ms; at the 2 px step
            // that is about 20 px per second.
            mTimeService.scheduleAtFixedRate(timeTask, 1000L, 100L, TimeUnit.MILLISECONDS);
            isAutoScroll = true;
        }
    }

    public void stopScroll() {
        // A shutdown cannot be undone, so any later startScroll finds isShutdown true and does
        // nothing.
        if (!mTimeService.isShutdown()) mTimeService.shutdown();
    }
}
