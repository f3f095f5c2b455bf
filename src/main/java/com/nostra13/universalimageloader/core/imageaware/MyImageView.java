package com.nostra13.universalimageloader.core.imageaware;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's own bitmap view (not an ImageView) that the local image loader fills: it draws its
 * bitmap scaled to fill the view, cropping the overflow and keeping the aspect ratio.
 */
public class MyImageView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        float scale = Math.max(getWidth() / (float) bw, getHeight() / (float) bh);
        int cropW = Math.round(getWidth() / scale);
        int cropH = Math.round(getHeight() / scale);
        int left = (bw - cropW) / 2;
        int top = (bh - cropH) / 2;
        src.set(left, top, left + cropW, top + cropH);
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
