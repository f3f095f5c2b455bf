/*
 * Passes all five arguments unchanged to StateDrawableUtil.setImageTint, so null tints and the
 * drawable lookup follow that method's rules.
 */
package com.zallarix.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a drawable tinted; see {@link StateDrawableUtil#setImageTint}.
 */
public class ImageTintLoader {

    public static void setTintedImage(Context context, ImageView imageView, int drawableId, Integer normalTint,
                                      Integer pressedTint) {
        StateDrawableUtil.setImageTint(context, imageView, drawableId, normalTint, pressedTint);
    }
}
