package com.zallarix.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

/**
 * Seconds since the epoch (see {@link TimeFormatter}), and the drop-in animation of a tip.
 */
public class TimeUtil {

    private static final long DROP_DURATION_MS = 600;

    public static int now() {
        return TimeFormatter.getCurrentTime();
    }

    public static int nowSeconds() {
        return TimeFormatter.getCurrentTime();
    }

    public static int currentTimeSeconds() {
        return TimeFormatter.getCurrentTime();
    }

    /**
     * Shows the tip textRes on view (when it is a TextView) and lets the view drop in from above
     * its place and bounce, like a falling water drop.
     */
    public static void playWaterDropAnim(View view, int textRes) {
        if (view instanceof TextView) {
            ((TextView) view).setText(textRes);
        }
        view.setVisibility(View.VISIBLE);
        float height = Math.max(view.getHeight(), 1);
        ObjectAnimator drop = ObjectAnimator.ofFloat(view, "translationY", -height, 0f);
        drop.setInterpolator(new BounceInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(drop, fade);
        set.setDuration(DROP_DURATION_MS);
        set.start();
    }
}
