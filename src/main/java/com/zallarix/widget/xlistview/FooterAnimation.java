/*
 * Applies no transform of its own and instead forwards each frame's interpolated time to the
 * footer view as its animation progress.
 */
package com.zallarix.widget.xlistview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class FooterAnimation extends Animation {

    final FooterView footerView;

    FooterAnimation(FooterView footerView) {
        this.footerView = footerView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        footerView.setAnimationProgress(interpolatedTime);
    }
}
