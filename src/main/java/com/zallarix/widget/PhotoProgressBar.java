/*
 * Draws a circular percentage indicator: a grey ring with a fixed 21dp radius, a green arc over it
 * that grows clockwise from the top, and the percentage as centered grey text. onMeasure works out
 * the center, the text baseline and the arc bounds once per measure, so onDraw only paints.
 * setProgress and setProgressColor store a value and invalidate to trigger a redraw.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class PhotoProgressBar extends View {

    private static final int bgStrokeWidth = ScreenUtils.dp2px(2.0F);
    private static final int progressStrokeWidth = ScreenUtils.dp2px(4.0F);
    /**
     * The radius is fixed and not taken from the view size, so a view smaller than about 42dp plus
     * the stroke width clips the ring.
     */
    private static final float circleRadius = ScreenUtils.dp2pxPrecise(21f);

    private int bgColor;

    private int progressColor;

    private Paint circlePaint;

    private Paint textPaint;

    private int progress;

    private Paint.FontMetrics fontMetrics;

    private Rect textBounds;

    private int centerX;
    private int centerY;

    private float textX;
    private float textY;

    private RectF arcBounds;

    public PhotoProgressBar(Context context) {
        super(context);
        init();
    }

    public PhotoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtils.dp2pxTruncated(11f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = textPaint.getFontMetrics();

        bgColor = Color.parseColor("#BBBBBB");
        progressColor = Color.parseColor("#06bd04");

        textPaint.setColor(bgColor);
        textBounds = new Rect();

        arcBounds = new RectF();
        setBackgroundResource(R.drawable.bg_picprogress);
    }

    public void setProgress(int progress) {
        // Negative values are ignored and the old progress is kept. Values above 100 are accepted,
        // and a sweep of 360 degrees or more draws as a full circle.
        if (progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        textBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        textX = textBounds.centerX();
        // The font's top is negative and its bottom is positive, so subtracting both centers the
        // glyphs vertically. For example, with height 100, top -10 and bottom 3, the baseline is
        // (100 + 0 - 3 + 10) / 2 = 53.5.
        textY = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2f;


        arcBounds.set(centerX - circleRadius,
                centerY - circleRadius,
                centerX + circleRadius,
                centerY + circleRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text uses textPaint, so this color only affects the ring. circlePaint is shared by
        // the ring and the arc, which is why its color, width and style are reset on every draw.
        circlePaint.setColor(bgColor);
        canvas.drawText(progress + "%", textX, textY, textPaint);

        circlePaint.setStrokeWidth(bgStrokeWidth);
        circlePaint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);

        circlePaint.setColor(progressColor);
        circlePaint.setStrokeWidth(progressStrokeWidth);
        // A start of -90 degrees is twelve o'clock, and each percent sweeps 3.6 degrees, so a
        // progress of 25 draws a 90 degree quarter arc.
        canvas.drawArc(arcBounds, -90f, (float) (3.6 * progress), false, circlePaint);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }
}
