package com.zallarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallarix.widget.roundedimageview.RoundedImageView;

/**
 * An avatar image: round or rounded, with an optional border. With the press effect on, it
 * darkens while pressed. "Only click avatar" makes the view take clicks itself, so that a tap on
 * the avatar does not reach the row behind it.
 */
public class HeadImageView extends RoundedImageView {

    private static final int PRESSED_TINT = Color.argb(0x40, 0, 0, 0);

    private boolean pressEffect;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircle(boolean circle) {
        setOval(circle);
    }

    /** Round mode draws the avatar as a circle. */
    public void setRoundMode(boolean round) {
        setOval(round);
    }

    public void setPressEffect(boolean pressEffect) {
        this.pressEffect = pressEffect;
        if (!pressEffect) {
            clearColorFilter();
        }
    }

    public void setOnlyClickAvatar(boolean onlyClickAvatar) {
        setClickable(onlyClickAvatar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (pressEffect) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (handled) {
                        setColorFilter(PRESSED_TINT);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    clearColorFilter();
                    break;
                default:
                    break;
            }
        }
        return handled;
    }
}
