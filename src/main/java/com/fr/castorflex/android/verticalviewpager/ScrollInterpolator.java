/*
 * Quintic ease-out, 1 + (t-1)^5, which moves fast early and slows near the end; t = 0.5 yields
 * 0.96875.
 */
package com.fr.castorflex.android.verticalviewpager;

import android.view.animation.Interpolator;

final class ScrollInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1;
    }

}
