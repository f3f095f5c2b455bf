/*
 * Shrinks a view's layout height linearly to zero as interpolated time runs from 0 to 1, and
 * requests layout on each frame. For example, a start of 200 px at time 0.25 gives 200 - 50 = 150,
 * and time 1 gives 0.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollectionCollapseAnimation extends Animation {
    final CollectionAdapter adapter;
    final View view;
    final int startHeight;

    CollectionCollapseAnimation(CollectionAdapter adapter, View view, int startHeight) {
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
