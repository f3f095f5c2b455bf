/*
 * Draws a white rounded rectangle with a shadow layer under it, but only while shadowed, and then
 * draws the children on top. setIsShadowed switches the state and redraws.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft shadow around its content while shadowed, as the new-user guide
 * marks a selected tag or user.
 */
public class ShadowLayout extends FrameLayout {

    private static final int SHADOW_COLOR = Color.argb(0x66, 0x2E, 0xA7, 0xE0);

    private final Paint shadowPaint = new ShadowPaint(this, Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private boolean isShadowed;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // Shadow layers are drawn by the software renderer only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The radius is 6dp in pixels. At density 2 the blur is 12px and the shadow drops radius /
        // 3 = 4px downward.
        float radius = 6 * getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setShadowLayer(radius, 0, radius / 3, SHADOW_COLOR);
    }

    public void setIsShadowed(boolean shadowed) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (isShadowed != shadowed) {
            isShadowed = shadowed;
            invalidate();
        }
    }

    public boolean isShadowed() {
        return isShadowed;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isShadowed) {
            // The inset is the same 6dp as the blur, which leaves room for the blur around the
            // rectangle. For example, a 200x100 view at density 2 gives a rectangle from (12,12)
            // to (188,88) with 12px corners.
            float inset = 6 * getResources().getDisplayMetrics().density;
            shadowRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawRoundRect(shadowRect, inset, inset, shadowPaint);
        }
        // The children are drawn after the rectangle, so they sit over it and its shadow.
        super.dispatchDraw(canvas);
    }
}
