package com.zallarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * The overlay of the photo cutter: it darkens the view outside the crop frame of
 * CutZoomImageView and outlines the frame. It lets every touch through to the image below.
 */
public class ImageCutLayout extends View {

    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();

    public ImageCutLayout(Context context) {
        super(context);
        init();
    }

    public ImageCutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shadePaint.setColor(Color.argb(153, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(ScreenUtils.dp2px(1.0f));
    }

    private int cutWidth;
    private int cutHeight;

    /** The size of the crop frame, in pixels; it must match the image view's. */
    public void setCutSize(int width, int height) {
        cutWidth = width;
        cutHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas, CutZoomImageView.cutFrame(getWidth(), getHeight(), cutWidth, cutHeight), getWidth(), getHeight(), shadePath, shadePaint, framePaint);
    }

    /** Darkens the area of a width by height view outside frame, then outlines frame. */
    static void drawFrame(Canvas canvas, RectF frame, int width, int height, Path path, Paint shade, Paint outline) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, width, height, Path.Direction.CW);
        path.addRect(frame, Path.Direction.CW);
        canvas.drawPath(path, shade);
        canvas.drawRect(frame, outline);
    }
}
