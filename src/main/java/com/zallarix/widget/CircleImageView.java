/*
 * Both constructors end in the two-argument one, which switches the rounded image view to oval
 * mode as soon as the superclass is set up.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zallarix.widget.roundedimageview.RoundedImageView;

/**
 * An image view clipped to a circle.
 */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
