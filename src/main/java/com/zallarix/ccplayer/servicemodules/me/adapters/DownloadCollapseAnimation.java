/*
 * Shrinks a download row's layout height linearly to zero as interpolated time runs from 0 to 1,
 * requesting layout each frame. For example, a 120 px row at time 0.5 is set to 120 - 60 = 60 px.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class DownloadCollapseAnimation extends Animation {
    final DownloadAdapter adapter;
    final View view;
    final int startHeight;

    DownloadCollapseAnimation(DownloadAdapter adapter, View view, int startHeight) {
        this.adapter = adapter;
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight = startHeight - (int) (startHeight * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
