package com.zallarix.ccplayer.servicemodules.setting2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a screenshot and covers with a mosaic what the finger paints over (names, numbers),
 * before the picture is saved back to its file.
 */
public class MosaicView extends View {

    /** Edge of one mosaic block, in pixels of the picture. */
    static final int BLOCK = 16;

    public interface MosaicListener {
        /** 0 a stroke of mosaic starts, 1 it ends. */
        void onMosaicAction(int type);

        /** How far the current stroke reaches across the picture, 0 when none. */
        void onMosaicScrollChanged(int width);
    }

    private String imagePath;
    private Bitmap bitmap;
    private MosaicListener listener;
    private float strokeStartX;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dest = new Rect();

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMosaicListener(MosaicListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the picture to edit; false when the file cannot be read.
     */
    public boolean setImagePath(String path) {
        imagePath = path;
        Bitmap decoded = BitmapFactory.decodeFile(path);
        bitmap = decoded == null ? null : decoded.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
        return bitmap != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            dest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, dest, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokeStartX = event.getX();
                if (listener != null) {
                    listener.onMosaicAction(0);
                }
                mosaicAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                mosaicAt(event.getX(), event.getY());
                if (listener != null) {
                    listener.onMosaicScrollChanged((int) Math.abs(event.getX() - strokeStartX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onMosaicScrollChanged(0);
                    listener.onMosaicAction(1);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Fills the block under the view point (x, y) and its neighbours with their own average
     * colour.
     */
    void mosaicAt(float x, float y) {
        int px = (int) (x * bitmap.getWidth() / getWidth());
        int py = (int) (y * bitmap.getHeight() / getHeight());
        for (int bx = px / BLOCK - 1; bx <= px / BLOCK + 1; bx++) {
            for (int by = py / BLOCK - 1; by <= py / BLOCK + 1; by++) {
                fillBlock(bx * BLOCK, by * BLOCK);
            }
        }
        invalidate();
    }

    private void fillBlock(int left, int top) {
        if (left < 0 || top < 0 || left >= bitmap.getWidth() || top >= bitmap.getHeight()) {
            return;
        }
        int w = Math.min(BLOCK, bitmap.getWidth() - left);
        int h = Math.min(BLOCK, bitmap.getHeight() - top);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, left, top, w, h);
        long a = 0, r = 0, g = 0, b = 0;
        for (int c : pixels) {
            a += c >>> 24;
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        int n = pixels.length;
        int average = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        java.util.Arrays.fill(pixels, average);
        bitmap.setPixels(pixels, 0, w, left, top, w, h);
    }

    /**
     * Writes the edited picture over its file; false when there is none or the write fails.
     */
    public boolean saveImage() {
        if (bitmap == null || imagePath == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
