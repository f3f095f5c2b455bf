package com.zallarix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A square group avatar made of its members' avatars (up to nine): one fills the square, two to
 * four sit in a 2x2 grid, five to nine in a 3x3 grid; a row with fewer avatars is centred. The
 * cells are worked out from the view's width once it is laid out, and again as avatars load.
 */
public class GroupAvatarView extends View {

    private static final int MAX_AVATARS = 9;

    /** The width the cells are worked out from; 0 until laid out. */
    int viewWidth;
    private final List<String> urls = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<Rect> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect source = new Rect();
    private final int gap;

    public GroupAvatarView(Context context) {
        this(context, null);
    }

    public GroupAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.max(1, Math.round(2 * getResources().getDisplayMetrics().density));
    }

    /** The members' avatar urls; the first nine are shown in order. */
    public void setAvatarUrls(List<String> avatarUrls) {
        urls.clear();
        bitmaps.clear();
        if (avatarUrls != null) {
            for (int i = 0; i < avatarUrls.size() && urls.size() < MAX_AVATARS; i++) {
                urls.add(avatarUrls.get(i));
                bitmaps.add(null);
            }
        }
        post(new GroupAvatarRefresher(this));
        for (int i = 0; i < urls.size(); i++) {
            final String url = urls.get(i);
            final int index = i;
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loaded) {
                    // A later setAvatarUrls may have replaced this url.
                    if (loaded != null && index < urls.size() && url.equals(urls.get(index))) {
                        bitmaps.set(index, loaded);
                        post(new GroupAvatarRefresher(GroupAvatarView.this));
                    }
                }
            });
        }
    }

    /** Lays the cells out for the current avatars in a square of viewWidth. */
    void rebuildAvatars() {
        cells.clear();
        int count = urls.size();
        if (count == 0 || viewWidth <= 0) {
            return;
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (viewWidth - gap * (columns + 1)) / columns;
        int top = (viewWidth - rows * cell - (rows - 1) * gap) / 2;
        // The first row takes the remainder, so the full rows sit at the bottom.
        int inFirstRow = count - (rows - 1) * columns;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? inFirstRow : columns;
            int left = (viewWidth - inRow * cell - (inRow - 1) * gap) / 2;
            for (int i = 0; i < inRow; i++, index++) {
                int x = left + i * (cell + gap);
                int y = top + row * (cell + gap);
                cells.add(new Rect(x, y, x + cell, y + cell));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new GroupAvatarWidthUpdater(this));
        post(new GroupAvatarRefresher(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cells.size() && i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The centre square of the avatar fills its cell.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                int left = (bitmap.getWidth() - side) / 2;
                int top = (bitmap.getHeight() - side) / 2;
                source.set(left, top, left + side, top + side);
                canvas.drawBitmap(bitmap, source, cells.get(i), paint);
            }
        }
    }
}
