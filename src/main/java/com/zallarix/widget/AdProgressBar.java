/*
 * Draws a circular countdown badge: a dark filled disc with a fixed label centred on it, and a
 * light ring whose visible length shrinks as progress rises. onMeasure turns the measured size
 * into the centre point, the text baseline and the arc's bounding square. onDraw only reads those
 * cached values, so a draw before the first measure uses zeros. setProgress and setProgressColor
 * store their value and invalidate to trigger a redraw.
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

/**
 * 广告进度条
 * 
 *
 */
public class AdProgressBar extends View {
    
    /**环背景颜色*/
    private int backgroundColor;
    
    /**进度条颜色*/
    private int progressColor;
    
    /**
     * Resolved once, when the class loads. ringRadius is the outer radius and bounds the arc; the
     * disc drawn in onDraw is ringWidth smaller.
     */
    private static final int ringStrokeWidth = ScreenUtils.dp2px(1); //环线宽度
    private static final int ringWidth = ScreenUtils.dp2px(2); //环宽度
    private static final float ringRadius = ScreenUtils.dp2pxPrecise(15); //环半径（包括两环）
    
    private Paint ringPaint; //画笔
    private RectF arcBounds; //弧矩形对象
    
    private Paint textPaint;// 文字画笔 
    private Paint.FontMetrics fontMetrics; //得到画笔的尺寸度量值
    private Rect textBounds; //获取文本尺寸的矩形
    private float textX;    //文本所在x
    private float textY;    //文本所在y
    
    /**进度（0-100）*/
    private double progress = 0;
    
    private int centerX;
    private int centerY;

    public AdProgressBar(Context context) {
        super(context);
        initialize();
    }

    public AdProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public AdProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    protected void initialize() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenUtils.dp2pxTruncated(14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        // Read after setTextSize because the metrics depend on the size; onMeasure later derives
        // textY from them.
        fontMetrics = textPaint.getFontMetrics();
        
        backgroundColor = Color.parseColor("#000000");
        progressColor = Color.parseColor("#ffffff");
        textPaint.setColor(Color.parseColor("#ffffff"));
        
        textBounds = new Rect();
        arcBounds = new RectF();
    }
    
    /**
     * Stored as given, with no clamping; onDraw maps 0..100 onto a full-to-empty ring.
     */
    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    /**
     * 绘图，关键是外层矩形对象的设置
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制圆环
        ringPaint.setColor(backgroundColor);
        ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(centerX, centerY, (ringRadius - ringWidth), ringPaint);
        
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(progressColor);
        ringPaint.setStrokeWidth(ringWidth);
        // setColor resets alpha to the colour's own alpha, so setAlpha must come after it; 178 of
        // 255 is about 70% opacity.
        ringPaint.setAlpha(178);
        
        // Starts at 12 o'clock with a negative, counter-clockwise sweep: progress 0 gives -360
        // (full ring), 50 gives -180 (half ring), 100 gives 0 (no ring).
        canvas.drawArc(arcBounds, -90f, (float) (-360.0 + 3.6 * this.progress), false, ringPaint);
        canvas.drawText("跳过", textX, textY, textPaint);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        
        textBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());  
        textX = textBounds.centerX();
        // Baseline that centres the glyphs vertically: the box centre minus the midpoint of the
        // font's top and bottom, which are both measured from the baseline.
        textY = (textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        
        arcBounds.set(
                centerX - ringRadius,
                centerY - ringRadius,
                centerX + ringRadius,
                centerY + ringRadius);
    }
}
