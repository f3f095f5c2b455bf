package com.zallarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * The photo-wall cutter: the same zoom and cut as CutZoomImageView, with the darkened area and
 * the frame outline drawn by the view itself, since its screen has no separate overlay.
 */
public class PWCutZoomImageView extends CutZoomImageView {

    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();

    public PWCutZoomImageView(Context context) {
        super(context);
        init();
    }

    public PWCutZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shadePaint.setColor(Color.argb(153, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(ScreenUtils.dp2px(1.0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ImageCutLayout.drawFrame(canvas, getBoundsRect(), getWidth(), getHeight(), shadePath, shadePaint, framePaint);
    }
}
