package com.zallarix.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zallarix.widget.util.ZoomImageView;

import java.io.ByteArrayOutputStream;

/**
 * The zoomable image of the photo cutter: the image always covers the square crop frame in the
 * middle of the view (the frame ImageCutLayout draws), and getCutBitmap returns what lies inside
 * the frame as JPEG bytes.
 */
public class CutZoomImageView extends ZoomImageView {

    /** Longest side of the cut image, in pixels. */
    private static final int MAX_CUT_SIZE = 640;

    public CutZoomImageView(Context context) {
        super(context);
    }

    public CutZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int cutWidth;
    private int cutHeight;

    /**
     * The crop frame of a view of this size, centred: cutWidth by cutHeight (each at most the
     * view's), or without a size a square of 9/10 of the shorter side.
     */
    public static RectF cutFrame(int width, int height, int cutWidth, int cutHeight) {
        float frameWidth;
        float frameHeight;
        if (cutWidth > 0 && cutHeight > 0) {
            frameWidth = Math.min(cutWidth, width);
            frameHeight = Math.min(cutHeight, height);
        } else {
            frameWidth = frameHeight = Math.min(width, height) * 0.9f;
        }
        float left = (width - frameWidth) / 2;
        float top = (height - frameHeight) / 2;
        return new RectF(left, top, left + frameWidth, top + frameHeight);
    }

    /** The size of the crop frame, in pixels. */
    public void setCutSize(int width, int height) {
        cutWidth = width;
        cutHeight = height;
        resetMatrix();
        invalidate();
    }

    @Override
    protected RectF getBoundsRect() {
        return cutFrame(getWidth(), getHeight(), cutWidth, cutHeight);
    }

    /** The image starts at the smallest size that still covers the frame. */
    @Override
    protected float computeBaseScale(float imageWidth, float imageHeight, RectF bounds) {
        return Math.max(bounds.width() / imageWidth, bounds.height() / imageHeight);
    }

    /**
     * The part of the image inside the crop frame, at most 640 pixels on a side, as JPEG; null
     * without an image or before layout.
     */
    public byte[] getCutBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || getWidth() == 0) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (source == null || source.isRecycled()) {
            return null;
        }
        RectF image = getImageRect();
        RectF frame = getBoundsRect();
        float scale = image.width() / source.getWidth();
        // Rounded, so float error does not drop the last row or column of pixels.
        int left = clamp(Math.round((frame.left - image.left) / scale), 0, source.getWidth() - 1);
        int top = clamp(Math.round((frame.top - image.top) / scale), 0, source.getHeight() - 1);
        int width = clamp(Math.round(frame.width() / scale), 1, source.getWidth() - left);
        int height = clamp(Math.round(frame.height() / scale), 1, source.getHeight() - top);
        Bitmap cut = Bitmap.createBitmap(source, left, top, width, height);
        int longest = Math.max(width, height);
        if (longest > MAX_CUT_SIZE) {
            float ratio = (float) MAX_CUT_SIZE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), true);
            if (scaled != cut && cut != source) {
                cut.recycle();
            }
            cut = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (cut != source) {
            cut.recycle();
        }
        return out.toByteArray();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
