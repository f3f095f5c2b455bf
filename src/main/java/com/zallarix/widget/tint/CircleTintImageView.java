/*
 * Before each draw, clips the canvas to a circle centred in the view whose radius is half the
 * shorter side; a 100×60 view shows a circle of radius 30 centred at (50, 30).
 */
package com.zallarix.widget.tint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A TintImageView clipped to the circle inscribed in it.
 */
public class CircleTintImageView extends TintImageView {

    private final Path clip = new Path();

    public CircleTintImageView(Context context) {
        super(context);
    }

    public CircleTintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so the circle follows any change in size.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring confines the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
