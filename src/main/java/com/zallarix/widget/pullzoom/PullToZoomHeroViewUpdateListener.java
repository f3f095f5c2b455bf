/*
 * Animator callback for PullToZoomHeroView that applies each animated height to both the hero's
 * zoom view and the host's mZoomView, so the two stay equal in size as they return to the resting
 * height.
 */
package com.zallarix.widget.pullzoom;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.home.fragments.HeroView;
import com.zallarix.util.LogUtil;

class PullToZoomHeroViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {


    final PullToZoomHeroView heroView;


    PullToZoomHeroViewUpdateListener(PullToZoomHeroView heroView2) {

        this.heroView = heroView2;

    }



    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = ((HeroView) heroView.getPullRootView()).getZoomView().getLayoutParams();
        layoutParams.height = progress;
        ((HeroView) heroView.getPullRootView()).getZoomView().setLayoutParams(layoutParams);

        // mZoomView is read without a null check, so the host must have one set before the
        // animation starts.
        layoutParams = heroView.mZoomView.getLayoutParams();
        layoutParams.height = progress;

        LogUtil.logDebug("tag","smoothScrollToTop(): "+layoutParams.height+","+progress);

        heroView.mZoomView.setLayoutParams(layoutParams);

    }


}
