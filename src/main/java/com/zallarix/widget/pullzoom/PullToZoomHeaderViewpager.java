/*
 * Pull-to-zoom variant whose root view is a HeaderViewPager, filled from a layout named in XML
 * attributes. Dragging stretches two views together, the pager's zoom view and the separately set
 * mZoomView, to the pull distance plus headHeight. Releasing runs a reusable 500 ms ValueAnimator
 * that brings both views back to headHeight through PullToZoomHeaderViewpagerUpdateListener. A new
 * drag cancels that animator first.
 */
package com.zallarix.widget.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.util.LogUtil;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.cyrovel.youxin.R;

public class PullToZoomHeaderViewpager extends PullToZoomBase
{


    @Override
    protected View createRootView(Context context, AttributeSet attrs) {

        return createHeaderView(context, attrs);
    }


    public PullToZoomHeaderViewpager(Context context) {
        super(context);
    }


    public PullToZoomHeaderViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setHideHeader(boolean isHideHeader) {
        super.setHideHeader(isHideHeader);
    }


    @Override
    public void handleStyledAttributes(TypedArray a) {

    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        // Cancelling keeps a running return animation from overwriting the heights set by this
        // drag.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        // Nothing is resized until setZoomView has supplied a view; for a pull value of -120 and a
        // headHeight of 300, both views become 420 px tall.
        if (mZoomView != null) {
            ViewGroup.LayoutParams localObject = ((HeaderViewPager) getPullRootView()).getZoomView().getLayoutParams();
            localObject.height = Math.abs(newScrollValue) + headHeight;

            ((HeaderViewPager) getPullRootView()).getZoomView().setLayoutParams(localObject);

            localObject = mZoomView.getLayoutParams();
            localObject.height = Math.abs(newScrollValue) + headHeight;

            mZoomView.setLayoutParams(localObject);

        }


    }

    @Override
    public void setHeaderView(View mHeaderView) {
    }

    /**
     * Resting height of both zoom views; it stays 0 until setHeadHeight is called, so pulls and
     * the return animation measure from 0 until then.
     */
    private int headHeight;

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;


    }


    @Override
    public void setZoomView(View zoomView) {
        if (zoomView != null) {
            mZoomView = zoomView;
        }
    }

    protected HeaderViewPager createHeaderView(Context context, AttributeSet attrs) {
        // A null attribute set is rejected because the layout to inflate comes only from the XML
        // attributes.
        if (attrs == null) {
            throw new IllegalStateException("don't have attrs");
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshHeadViewPager);
        // Index 0 of the styleable array holds the layout resource, and the inflated content is
        // attached as children of the new pager.
        int layoutId = a.getResourceId(0, 0);
        a.recycle();
        HeaderViewPager headerViewPager = new HeaderViewPager(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        inflate.inflate(layoutId, headerViewPager);
        return headerViewPager;
    }


    private ValueAnimator heightAnimator;

    @Override
    protected void smoothScrollToTop() {
        // Animate the zoom view from its current height back to the head height

        int currHeight = ((HeaderViewPager) getPullRootView()).getZoomView().getHeight();

        int toHeight = headHeight;

        LogUtil.logDebug("tag", "smoothScrollToTop(): from " + currHeight + ", to " + toHeight);

        // The animator and its listener are built once; later calls only replace the start and end
        // values, starting from the current height.
        if (heightAnimator == null) {
            heightAnimator = ValueAnimator.ofInt(currHeight, toHeight);
            heightAnimator.addUpdateListener(new PullToZoomHeaderViewpagerUpdateListener(this));
        } else {
            heightAnimator.setIntValues(currHeight, toHeight);
        }

        heightAnimator.setDuration(500);
        heightAnimator.start();
    }


    @Override
    protected boolean isReadyForPullStart() {
        return ((HeaderViewPager) getPullRootView()).isHeadTop();
    }


    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
    }
}
