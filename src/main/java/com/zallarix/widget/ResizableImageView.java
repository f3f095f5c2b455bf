/*
 * Scales its height to the drawable's aspect ratio at the width the parent offers.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as wide as it is allowed and as high as its picture at that width.
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 and a 400 x 300 picture give ceil(1080 * 300 / 400) = 810;
            // ceil keeps a fraction from cutting a pixel off.
            int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // No drawable, or one without an intrinsic size (reported as -1 or 0), is measured the
            // ImageView way.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
