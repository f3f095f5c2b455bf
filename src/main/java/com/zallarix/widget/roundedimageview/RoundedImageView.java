package com.zallarix.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that clips its content to rounded corners or to an oval (a circle when square),
 * and can draw a border around that shape.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private float borderWidth;
    private boolean oval;
    private boolean roundEnabled = true;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Corner radius in pixels; 0 draws square corners. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /** Clips to the oval inscribed in the view. */
    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public boolean isOval() {
        return oval;
    }

    /** Turns the clipping on or off; when off the image draws as a plain ImageView. */
    public void setRoundEnabled(boolean enabled) {
        roundEnabled = enabled;
        invalidate();
    }

    /** Rounded here means fully round: the same as setOval. */
    public void setRounded(boolean rounded) {
        setOval(rounded);
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    private boolean clips() {
        return roundEnabled && (oval || cornerRadius > 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (!clips()) {
            super.onDraw(canvas);
        } else {
            clipPath.reset();
            if (oval) {
                clipPath.addOval(bounds, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }
        if (borderWidth > 0) {
            float inset = borderWidth / 2;
            bounds.inset(inset, inset);
            if (roundEnabled && oval) {
                canvas.drawOval(bounds, borderPaint);
            } else if (roundEnabled && cornerRadius > 0) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
            } else {
                canvas.drawRect(bounds, borderPaint);
            }
        }
    }
}
