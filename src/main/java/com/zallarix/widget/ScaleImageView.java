package com.zallarix.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallarix.widget.roundedimageview.RoundedImageView;

/**
 * A rounded image view that knows the size of the picture it shows. Once the picture's size is
 * set, the view keeps the picture's aspect ratio: its height follows its measured width. With
 * scaling enabled the view shrinks slightly while it is pressed.
 */
public class ScaleImageView extends RoundedImageView {

    private static final float PRESSED_SCALE = 0.95f;

    private int imageWidth;
    private int imageHeight;
    private boolean scaleEnabled;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows a blurred copy of the image in place of the image. */
    public void setBlurImageDrawable(Bitmap bitmap) {
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /** A circle: the same as setOval. */
    public void setCircle(boolean circle) {
        setOval(circle);
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
        if (!enabled) {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    /** The picture's size in pixels; the view's height then follows its width in that ratio. */
    public void setImageSize(int width, int height) {
        if (width != imageWidth || height != imageHeight) {
            imageWidth = width;
            imageHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            int height = (int) ((long) width * imageHeight / imageWidth);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled && isClickable()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    setScaleX(PRESSED_SCALE);
                    setScaleY(PRESSED_SCALE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setScaleX(1f);
                    setScaleY(1f);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
