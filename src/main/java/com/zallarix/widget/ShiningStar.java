/*
 * Draws white four-pointed stars at random spots in the view and makes them twinkle. The stars are
 * placed again whenever the size changes or the count is set. From attach to detach, a
 * ValueAnimator passes each frame to ShiningStarUpdateListener. onDraw then scales each star's
 * radius by its alphaRatio and paints it at its alpha, so faded stars also shrink.
 */
package com.zallarix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A few twinkling stars spread over the view: while it is attached their alpha swings between 0
 * and 255 and back, neighbours in opposite phase, and each star's size follows its alpha.
 */
public class ShiningStar extends View {

    private static final int DEFAULT_STAR_COUNT = 6;

    /** One star: its centre and largest radius, and its current alpha (0-255) as value and ratio. */
    static class Star {
        float x;
        float y;
        float radius;
        float alpha = 255;
        float alphaRatio = 1;
    }

    final List<Star> stars = new ArrayList<>();
    private int starCount = DEFAULT_STAR_COUNT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;

    public ShiningStar(Context context) {
        this(context, null);
    }

    public ShiningStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** How many stars to spread over the view; they are placed again. */
    public void setStarCount(int count) {
        starCount = Math.max(0, count);
        // Before layout the width and height are 0, so the list stays empty until onSizeChanged
        // places the stars.
        placeStars(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeStars(w, h);
    }

    private void placeStars(int width, int height) {
        stars.clear();
        // A zero-sized view gets no stars, and clearing first means an old layout never lingers.
        if (width <= 0 || height <= 0) {
            return;
        }
        Random random = new Random();
        // For a 400x200 view maxRadius is 25, and each radius falls between 12.5 and 25 because
        // nextFloat is in [0, 1).
        float maxRadius = Math.min(width, height) / 8f;
        for (int i = 0; i < starCount; i++) {
            Star star = new Star();
            star.radius = maxRadius * (0.5f + random.nextFloat() / 2);
            // Centres run from radius to width minus radius, so every star fits wholly inside the
            // view.
            star.x = star.radius + random.nextFloat() * Math.max(0, width - 2 * star.radius);
            star.y = star.radius + random.nextFloat() * Math.max(0, height - 2 * star.radius);
            stars.add(star);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach. With REVERSE the value runs 0 to 255 and back,
        // one full cycle every 2 s.
        animator = ValueAnimator.ofFloat(0f, 255f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ShiningStarUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops updates once the view is off screen. Clearing the field lets a later
        // attach start a fresh animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Star star : stars) {
            float r = star.radius * star.alphaRatio;
            // A star whose alphaRatio is 0 has no size, so nothing is drawn for it.
            if (r <= 0) {
                continue;
            }
            // The cast truncates, so an alpha of 254.9 draws as 254.
            paint.setAlpha((int) star.alpha);
            // A four-pointed sparkle: long points on the axes, a narrow waist between them.
            float w = r / 4;
            path.reset();
            path.moveTo(star.x, star.y - r);
            path.lineTo(star.x + w, star.y - w);
            path.lineTo(star.x + r, star.y);
            path.lineTo(star.x + w, star.y + w);
            path.lineTo(star.x, star.y + r);
            path.lineTo(star.x - w, star.y + w);
            path.lineTo(star.x - r, star.y);
            path.lineTo(star.x - w, star.y - w);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
