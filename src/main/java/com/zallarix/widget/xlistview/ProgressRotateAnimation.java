package com.zallarix.widget.xlistview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The opening turn of the footer spinner: the arc grows from nothing to most of the circle while
 * it turns once.
 */
class ProgressRotateAnimation extends Animation {

    final ProgressFooterView footerView;

    ProgressRotateAnimation(ProgressFooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        footerView.progressDrawable.setStartEndTrim(0f, 0.8f * interpolatedTime);
        footerView.progressDrawable.setProgressRotation(interpolatedTime);
    }
}
