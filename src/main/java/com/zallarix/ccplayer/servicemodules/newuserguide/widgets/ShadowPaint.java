/*
 * Paint used by ShadowLayout, with dithering and bitmap filtering enabled on top of the flags
 * passed in.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.widgets;

import android.graphics.Paint;

class ShadowPaint extends Paint {
    final ShadowLayout shadowLayout;

    ShadowPaint(ShadowLayout outer, int flags) {
        super(flags);
        shadowLayout = outer;

        setDither(true);
        setFilterBitmap(true);
    }
}
