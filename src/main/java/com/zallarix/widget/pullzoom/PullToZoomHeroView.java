/*
 * Pull-to-zoom variant whose root view is a HeroView built from the given attributes. Dragging
 * stretches the hero's zoom view and the separately set mZoomView to the pull distance plus
 * headHeight. Releasing runs a reusable 500 ms ValueAnimator that returns both views to headHeight
 * through PullToZoomHeroViewUpdateListener, and any new drag cancels it first.
 */
package com.zallarix.widget.pullzoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.home.fragments.HeroView;
import com.zallarix.util.LogUtil;

public class PullToZoomHeroView extends PullToZoomBase
{


    @Override
    protected View createRootView(Context context, AttributeSet attrs) {

        return createHeroView(context, attrs);
    }


    public PullToZoomHeroView(Context context) {
        super(context);
    }


    public PullToZoomHeroView(Context context, AttributeSet attrs) {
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
        // Cancelling first keeps a running return animation from overwriting the drag height.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }

        if (mZoomView != null) {
            ViewGroup.LayoutParams localObject = ((HeroView) getPullRootView()).getZoomView().getLayoutParams();
            // The height grows with the size of the pull: a newScrollValue of -80 with a
            // headHeight of 250 gives 330 px for both views.
            localObject.height = Math.abs(newScrollValue) + headHeight;

            ((HeroView) getPullRootView()).getZoomView().setLayoutParams(localObject);

            localObject = mZoomView.getLayoutParams();
            localObject.height = Math.abs(newScrollValue) + headHeight;

            mZoomView.setLayoutParams(localObject);

        }


    }

    @Override
    public void setHeaderView(View mHeaderView) {
    }

    /**
     * Resting height for both zoom views; it is 0 until setHeadHeight is called.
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

    protected HeroView createHeroView(Context context, AttributeSet attrs) {
        // Unlike the view pager variant, this passes the attribute set straight to HeroView, even
        // when it is null.
        HeroView hero = new HeroView(context,attrs);
        return hero;
    }


    private ValueAnimator heightAnimator;

    @Override
    protected void smoothScrollToTop() {
        // Animate the zoom view from its current height back to the head height

        int currHeight = ((HeroView) getPullRootView()).getZoomView().getHeight();

        int toHeight = headHeight;

        LogUtil.logDebug("tag", "smoothScrollToTop(): from " + currHeight + ", to " + toHeight);

        // The animator is built once and then reused with fresh start and end values, so repeated
        // releases share one listener.
        if (heightAnimator == null) {
            heightAnimator = ValueAnimator.ofInt(currHeight, toHeight);
            heightAnimator.addUpdateListener(new PullToZoomHeroViewUpdateListener(this));
        } else {
            heightAnimator.setIntValues(currHeight, toHeight);
        }

        heightAnimator.setDuration(500);
        heightAnimator.start();
    }


    @Override
    protected boolean isReadyForPullStart() {
        // Pulling may begin only when the hero view reports that its head is at the top.
        return ((HeroView) getPullRootView()).isHeadTop();
    }


    @Override
    protected void onMeasure(int w, int h) {
        super.onMeasure(w, h);
    }

}
