/*
 * Animator update callback that resizes the grid's header container on every frame and shifts the
 * grid's top edge by the gap between the animated height and a fixed target height.
 */
package com.zallarix.widget.pullzoom;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.zallarix.widget.GridViewWithHeaderAndFooter;

class PullToZoomGridUpdateListener implements ValueAnimator.AnimatorUpdateListener {


    final PullToZoomGridView gridView;


    PullToZoomGridUpdateListener(PullToZoomGridView gridView, int height) {

        this.gridView = gridView;
        this.targetHeight = height;

    }



    final int targetHeight;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The top moves relative to its current value, so the shifts add up from frame to frame;
        // with a target of 400 and a frame value of 450, the top moves down 50 px.
        int progress = (Integer) animation.getAnimatedValue();

        ViewGroup.LayoutParams layoutParams = gridView.headerContainer.getLayoutParams();
        layoutParams.height = progress;
        gridView.headerContainer.setLayoutParams(layoutParams);

        ((GridViewWithHeaderAndFooter) gridView.mRootView).setTop(((GridViewWithHeaderAndFooter) gridView.mRootView).getTop() - (targetHeight - progress));

    }


}
