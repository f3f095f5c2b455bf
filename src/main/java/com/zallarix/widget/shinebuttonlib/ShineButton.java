/*
 * An ImageView with a checked flag mirrored into its selected state. Checking with animation
 * scales it up and back. A static helper shakes any view sideways.
 */
package com.zallarix.widget.shinebuttonlib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A checkable image button (for example "give a candy"): checked shows it selected, and checking
 * with animation lets it pop. setShakeAnimation shakes any view once.
 */
public class ShineButton extends ImageView {

    private boolean checked;

    public ShineButton(Context context) {
        super(context);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        // The selected state lets a state-list drawable show the checked look.
        setSelected(checked);
        // Only checking animates; unchecking just clears the state.
        if (checked && anim) {
            AnimatorSet pop = new AnimatorSet();
            // Both axes go from 1 to 1.3 and back to 1 over 300 ms.
            pop.playTogether(ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 1.3f, 1f),
                    ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 1.3f, 1f));
            pop.setDuration(300);
            pop.start();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /** Shakes view sideways once. */
    public static void setShakeAnimation(View view) {
        if (view == null) {
            return;
        }
        // 6 dp in pixels, e.g. 18 px at density 3, so the shake has the same physical size across
        // densities.
        float d = 6 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -d, d, -d, d, 0);
        shake.setDuration(400);
        shake.start();
    }
}
