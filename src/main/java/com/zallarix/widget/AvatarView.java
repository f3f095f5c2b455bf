/*
 * Draws the ImageView's picture clipped to the shape of a mask drawable, and darkens it while
 * pressed. onDraw paints the mask into one offscreen layer and the image into a second layer whose
 * paint uses SRC_IN, so only image pixels over the mask survive. onTouchEvent redraws on down, up
 * and cancel. Every field is static and shared by all instances, including the paint that onDraw
 * alters and then restores.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyrovel.youxin.R;

public class AvatarView extends ImageView {

    //视图宽高
    static int viewWidth = 0;

    static int viewHeight = 0;


    //设置遮罩模式
    static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);


    static Paint maskPaint = createMaskPaint();

    /**
     * Loaded once by the first instance constructed and shared after that; onDraw requires it to
     * be non-null.
     */
    static Drawable maskDrawable = null;

    //按下状态的绘制区域
    static Rect pressedRect = new Rect();

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMaskDrawable();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadMaskDrawable();
    }

    void loadMaskDrawable() {
        if (maskDrawable == null) {
            maskDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_wx_iv);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取高宽
        viewWidth = getWidth();
        viewHeight = getHeight();
        //新建一个图层
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        //先绘制DST层
        maskDrawable.setBounds(0, 0, viewWidth, viewHeight);
        maskDrawable.draw(canvas);
        //用遮罩画笔新建一个图层
        canvas.saveLayer(0, 0, viewWidth, viewHeight, maskPaint, Canvas.ALL_SAVE_FLAG);
        //接着绘制SRC层
        super.onDraw(canvas);
        if (isPressed()) {
            pressedRect.set(0, 0, viewWidth, viewHeight);
            // Normal blending here means the overlay is drawn inside the image layer, so it is
            // clipped to the mask along with the picture.
            maskPaint.setXfermode(null);
            maskPaint.setColor(0x82000000);
            canvas.drawRect(pressedRect, maskPaint);
            // Put back to opaque white and SRC_IN because the same paint composites the next image
            // layer; a leftover alpha would fade the whole picture.
            maskPaint.setColor(0xFFFFFFFF);
            maskPaint.setXfermode(xfermode);
        }
        //收回图层
        canvas.restore();

        // The first restore blends the image layer into the mask layer through SRC_IN, and the
        // second draws the masked result onto the canvas.
        canvas.restore();
    }

    /**
     * 用于刷新按下按钮的变化效果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN || event.getAction() == android.view.MotionEvent.ACTION_UP || event.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
            // Only down, up and cancel trigger a redraw, so the pressed overlay appears and disappears.
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    private static Paint createMaskPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        return paint;
    }
}
