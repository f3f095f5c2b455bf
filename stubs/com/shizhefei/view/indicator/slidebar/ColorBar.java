package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Replacement for ViewPagerIndicator's ColorBar (not served): a bar of one colour, height pixels
 * high and as wide as the tab unless getWidth says otherwise.
 */
public class ColorBar implements ScrollBar {

    protected final Context context;
    protected int color;
    protected int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorBar(Context context, int color, int height) {
        this.context = context;
        this.color = color;
        this.height = height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height;
    }

    @Override
    public int getMarginBottom() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
