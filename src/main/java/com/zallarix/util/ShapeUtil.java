package com.zallarix.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

/**
 * Drawables made in code.
 */
public class ShapeUtil {

    /**
     * A gradient that is color at the gravity edge (TOP, BOTTOM, LEFT or RIGHT) and fades to
     * transparent at the other, in steps colour stops.
     */
    public static GradientDrawable createGradientDrawable(int color, int steps, int gravity) {
        int count = Math.max(2, steps);
        int[] colors = new int[count];
        int alpha = Color.alpha(color);
        for (int i = 0; i < count; i++) {
            int stepAlpha = alpha * (count - 1 - i) / (count - 1);
            colors[i] = Color.argb(stepAlpha, Color.red(color), Color.green(color), Color.blue(color));
        }
        GradientDrawable.Orientation orientation;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case Gravity.TOP:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            default:
                orientation = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
                        ? GradientDrawable.Orientation.RIGHT_LEFT : GradientDrawable.Orientation.LEFT_RIGHT;
                break;
        }
        return new GradientDrawable(orientation, colors);
    }
}
