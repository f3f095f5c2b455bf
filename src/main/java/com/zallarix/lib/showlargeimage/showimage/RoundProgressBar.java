/*
 * Draws a circular loading ring: a translucent dark full circle under a white arc that starts at
 * the top and sweeps clockwise. While no progress has been reported, the arc animates by itself,
 * redrawing about every 16 ms. Once setProgress reports a value, the arc grows from where that
 * animation stopped toward a full circle. postDelayedTask hides the view after a delay.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {
    RectF mOval = new RectF();
    /**
     * Posted from onDraw to draw the next frame of the waiting animation.
     */
    Runnable mUpdateProgressRunnable = new RoundProgressBarInvalidator(this);
    Runnable mDelayedProgress = new RoundProgressBarHider(this);
    private int mTextColor = -1;
    private float mTextSize = 18;//文字的大小
    private float mStrokeWidth = 10;//圆环的宽度
    private int mCircleRadius;//圆半径
    private int mMax = 100;//最大进度
    private int mProgress;
    private int mCircleXY;//圆心x坐标
    private Paint mPaint = new Paint();
    private float mCurrentSweepAngle;
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float mLastSweepAngle;
    private boolean mIndeterminate;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The stroke width is 5 dp converted to pixels, replacing the 10 set in the field
        // declaration.
        mStrokeWidth = ScreenUtils.dp2px(5.0F);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arc's bounds are inset by half the stroke so the stroke stays inside the view. The
        // circle's centre uses w/2 for both x and y, so the ring is round and centred only in a
        // square view.
        float distance = mStrokeWidth / 2;
        mOval.left = distance;
        mOval.right = w - distance;
        mOval.top = distance;
        mOval.bottom = h - distance;
        this.mCircleXY = w / 2;
        this.mCircleRadius = (int) (mCircleXY - mStrokeWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画最外层的大圆环
        int centre = mCircleXY; //获取圆心的x坐标
        int radius = mCircleRadius; //圆环的半径
        mPaint.setColor(0xaa000000); //设置圆环的颜色
        mPaint.setStyle(Paint.Style.STROKE); //设置空心
        mPaint.setStrokeWidth(mStrokeWidth); //设置圆环的宽度
        mPaint.setAntiAlias(true);  //消除锯齿，不然圆弧的效果就没了
        canvas.setDrawFilter(mPaintFlagsDrawFilter);//设置抗锯齿属性
        canvas.drawCircle(centre, centre, radius, mPaint); //画出圆环
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(0xffffffff); //设置进度的颜色
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 圆弧首尾为圆角
        // With no progress yet, the arc grows 1 degree per frame and stops reposting at 270
        // degrees. Once progress has reached max, it grows 25 degrees per frame, is capped at 360
        // and keeps reposting.
        if (mProgress == 0 || mIndeterminate) {
            mCurrentSweepAngle += mIndeterminate ? 25f : 1f;
            drawProgressArc(canvas);
            mLastSweepAngle = mCurrentSweepAngle;
            if (mCurrentSweepAngle >= 270 && !mIndeterminate) {
                return;
            }
            if (mCurrentSweepAngle > 360) {
                mCurrentSweepAngle = 360;//超过360则截断
            }
            postDelayed(mUpdateProgressRunnable, 16);
        } else {
            // Real progress fills the rest of the circle from where the waiting animation stopped:
            // with a last sweep of 90 and progress 50 of 100, the sweep is 90 + 270 * 50 / 100 =
            // 225. A result of 0 or less is raised to 0.5 degrees.
            mCurrentSweepAngle = mLastSweepAngle + (360 - mLastSweepAngle) * mProgress / mMax;
            if (mCurrentSweepAngle <= 0) {
                mCurrentSweepAngle = 0.5f;
            }
            drawProgressArc(canvas);
        }
    }

    private void drawProgressArc(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        // A start angle of -90 degrees puts the arc's start at the top of the circle.
        canvas.drawArc(mOval, -90, mCurrentSweepAngle, false, mPaint);  //根据进度画圆弧
    }

    /**
     * 获取最大进度.需要同步
     *
     * @return getMax
     */
    public synchronized int getMax() {
        return mMax;
    }

    /**
     * 设置进度的最大值
     *
     * @param max int
     */
    public synchronized void setMax(int max) {
        // A negative max becomes 1; 0 is kept as it is.
        if (max < 0) {
            mMax = 1;
        } else {
            mMax = max;
        }
    }

    public boolean postDelayedTask(long delayMillis) {
        return super.postDelayed(mDelayedProgress, delayMillis);
    }

    /**
     * 获取进度.需要同步
     *
     * @return getProgress
     */
    public synchronized int getProgress() {
        return mProgress;
    }

    /**
     * 设置进度，由于考虑多线的问题，需要同步
     *
     * @param progress int
     */
    public synchronized void setProgress(int progress) {
        // Negative values are ignored. A value at or above max is clamped to max and switches
        // onDraw to the fast full-circle animation; with max 100, setProgress(150) stores 100. Any
        // lower value turns that mode off.
        if (progress < 0) {
            return;
        }
        if (progress >= mMax) {
            progress = mMax;
            mIndeterminate = true;
        } else {
            mIndeterminate = false;
        }
        mProgress = progress;
        invalidate();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    /** Redraws the ring for the next frame of its waiting animation. */
    static class RoundProgressBarInvalidator implements Runnable {

        private final RoundProgressBar bar;

        RoundProgressBarInvalidator(RoundProgressBar bar) {
            this.bar = bar;
        }

        @Override
        public void run() {
            bar.invalidate();
        }
    }

    /** Hides the ring, posted by postDelayedTask once a load is done. */
    static class RoundProgressBarHider implements Runnable {

        private final RoundProgressBar bar;

        RoundProgressBarHider(RoundProgressBar bar) {
            this.bar = bar;
        }

        @Override
        public void run() {
            bar.setVisibility(View.GONE);
        }
    }
}
