/*
 * Animator callback for PullToZoomHeaderViewpager that writes each animated height to both the
 * pager's zoom view and the host's mZoomView, so the two stay the same size while the return
 * animation runs.
 */
package com.zallarix.widget.pullzoom;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.zallarix.util.LogUtil;
import com.zallarix.widget.headerViewPager.HeaderViewPager;

class PullToZoomHeaderViewpagerUpdateListener implements ValueAnimator.AnimatorUpdateListener {


    final PullToZoomHeaderViewpager viewpager;


    PullToZoomHeaderViewpagerUpdateListener(PullToZoomHeaderViewpager viewpager) {

        this.viewpager = viewpager;

    }



    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = ((HeaderViewPager) viewpager.getPullRootView()).getZoomView().getLayoutParams();
        layoutParams.height = progress;
        ((HeaderViewPager) viewpager.getPullRootView()).getZoomView().setLayoutParams(layoutParams);

        // The host's mZoomView is read without a null check, so it must be set before the
        // animation starts.
        layoutParams = viewpager.mZoomView.getLayoutParams();
        layoutParams.height = progress;

        LogUtil.logDebug("tag","smoothScrollToTop(): "+layoutParams.height+","+progress);

        viewpager.mZoomView.setLayoutParams(layoutParams);

    }


}
