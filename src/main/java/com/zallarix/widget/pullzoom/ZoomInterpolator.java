/*
 * Ease-out curve computing 1 + (x - 1)^5: an input of 0 maps to 0, 0.5 maps to 0.96875 and 1 maps
 * to 1, while inputs past 1 give results above 1.
 */
package com.zallarix.widget.pullzoom;

import android.view.animation.Interpolator;

final class ZoomInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return 1.0F + (input - 1.0F) * ((input - 1.0F) * (input - 1.0F) * (input - 1.0F) * (input - 1.0F));
    }
}
