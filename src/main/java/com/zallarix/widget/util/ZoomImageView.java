package com.zallarix.widget.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that shows its image whole and centred, and lets the user zoom it with two
 * fingers (up to four times), move it with one, and double-tap between whole and twice the size.
 * The image never leaves a gap at an edge it could cover.
 */
public class ZoomImageView extends ImageView {

    protected static final float MAX_ZOOM = 4.0f;

    protected final Matrix imageMatrix = new Matrix();
    /** The scale at which the image fits the view (or the crop frame, in subclasses). */
    protected float baseScale = 1.0f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getCurrentScale() > baseScale * 1.01f ? baseScale : baseScale * 2;
                zoomBy(target / getCurrentScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /** The area the image has to cover; the whole view here. */
    protected RectF getBoundsRect() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    /** The scale at which the image first shows: whole inside the view. */
    protected float computeBaseScale(float imageWidth, float imageHeight, RectF bounds) {
        return Math.min(bounds.width() / imageWidth, bounds.height() / imageHeight);
    }

    protected void resetMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        RectF bounds = getBoundsRect();
        baseScale = computeBaseScale(dw, dh, bounds);
        imageMatrix.reset();
        imageMatrix.postScale(baseScale, baseScale);
        imageMatrix.postTranslate(bounds.centerX() - dw * baseScale / 2, bounds.centerY() - dh * baseScale / 2);
        setImageMatrix(imageMatrix);
    }

    protected float getCurrentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the image is drawn now, in view coordinates. */
    protected RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageMatrix.mapRect(rect);
        }
        return rect;
    }

    void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        float scale = getCurrentScale();
        float target = Math.max(baseScale, Math.min(scale * factor, baseScale * MAX_ZOOM));
        factor = target / scale;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
        setImageMatrix(imageMatrix);
    }

    /**
     * A side smaller than the bounds is centred on them; a larger one may not leave a gap at
     * either edge.
     */
    protected void keepInBounds() {
        RectF rect = getImageRect();
        RectF bounds = getBoundsRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= bounds.width()) {
            dx = bounds.centerX() - rect.centerX();
        } else if (rect.left > bounds.left) {
            dx = bounds.left - rect.left;
        } else if (rect.right < bounds.right) {
            dx = bounds.right - rect.right;
        }
        if (rect.height() <= bounds.height()) {
            dy = bounds.centerY() - rect.centerY();
        } else if (rect.top > bounds.top) {
            dy = bounds.top - rect.top;
        } else if (rect.bottom < bounds.bottom) {
            dy = bounds.bottom - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // The drag follows the average of the fingers, so lifting or adding one does not jump.
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                imageMatrix.postTranslate(x - lastX, y - lastY);
                keepInBounds();
                setImageMatrix(imageMatrix);
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
