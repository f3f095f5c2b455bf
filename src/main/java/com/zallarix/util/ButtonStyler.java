package com.zallarix.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * State colours of buttons and check icons; each call is one of {@link StateDrawableUtil}'s.
 */
public class ButtonStyler {

    /** color with its red, green and blue scaled by factor (below 1 darkens). */
    public static int darkenColor(int color, float factor) {
        return StateDrawableUtil.scaleColor(color, factor);
    }

    /** A rounded background in normalColor, pressedColor while pressed. */
    public static void setPressedBackground(View view, int radius, int normalColor, int pressedColor) {
        StateDrawableUtil.setBackgroundStates(view, radius, normalColor, pressedColor);
    }

    /** As {@link #setPressedBackground}, with disableColor while disabled. */
    public static void applyStyle(View view, int radius, int normalColor, int pressColor, int disableColor) {
        StateDrawableUtil.setBackgroundStatesWithDisabled(view, radius, normalColor, pressColor, disableColor);
    }

    /** The drawable of drawableId on imageView, tinted per state; a null tint leaves a state out. */
    public static void tintSelector(Context context, ImageView imageView, int drawableId, Integer normalTint,
                                    Integer pressedTint, Integer disabledTint, Integer selectedTint) {
        StateDrawableUtil.setImageTintWithDisabledAndSelected(context, imageView, drawableId, normalTint, pressedTint,
                disabledTint, selectedTint);
    }
}
