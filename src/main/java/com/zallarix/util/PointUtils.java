package com.zallarix.util;

import android.graphics.PointF;

/**
 * Offsets of badges drawn over avatars.
 */
public class PointUtils {

    public static PointF createPoint(float x, float y) {
        return new PointF(x, y);
    }
}
