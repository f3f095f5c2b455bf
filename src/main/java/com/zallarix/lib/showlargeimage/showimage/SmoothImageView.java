/*
 * Draws the enter and exit transitions between a thumbnail's rectangle and the image fitted into
 * this view. setThumbRect records the thumbnail bounds, and startEnterAnimation or
 * startExitAnimation sets animType and a pending flag. The next draw builds the TransformState and
 * draws the first frame, then starts a 300 ms animator. The animator moves the scale, the clip
 * rect and the black background's alpha, redrawing on each update. The OnTransformListener hears
 * the type when a transition ends or cannot run. While ImageUtils.isEnabled() is true, the view
 * draws as a plain ImageView.
 */
package com.zallarix.lib.showlargeimage.showimage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.zallarix.lib.showlargeimage.display.ImageUtils;
import com.zallarix.util.LogUtil;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图片平滑进入和平滑返回动画View
 */
public class SmoothImageView extends ImageView {

    /**
     * The thumbnail's size and position. They form the start rect of the enter transition and the
     * end rect of the exit transition.
     */
    private int thumbWidth;
    private int thumbHeight;
    private int thumbLeft;
    private int thumbTop;
    /**
     * Bitmap of the current drawable. It is kept until setThumbRect clears it or it is found
     * recycled.
     */
    private Bitmap bitmap;

    private Paint paint;
    private Matrix matrix;
    TransformState transformState;

    /**
     * 0 means no transition, 1 means enter, and 2 means exit, as set by the start methods.
     */
    int animType = 0;
    /**
     * Set by the start methods. The next draw with a bitmap and a built state prepares the state,
     * draws the start frame, clears this flag and starts the animator, so the animator starts only
     * once per call.
     */
    private boolean pendingTransform = false;
    private ValueAnimator transformAnimator;
    /**
     * Alpha of the black background, driven by the animator: 0 to 255 on enter, 255 to 0 on exit.
     */
    int alpha = 0;
    /**
     * -1 until getBmpMatrix computes it once per thumbnail rect. It becomes 1 when
     * thumbWidth/bitmapWidth is smaller than thumbHeight/bitmapHeight, and 0 otherwise.
     */
    private int fitWidthMode = -1;

    public SmoothImageView(Context context) {
        super(context);
        initPaint();
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public void setThumbRect(int w, int h, int l, int t) {
        storeThumbRect(w, h, l, t);

        bitmap = null;
        transformState = null;
        fitWidthMode = -1;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public void storeThumbRect(int w, int h, int l, int t) {
        thumbWidth = w;
        thumbHeight = h;
        thumbLeft = l;
        thumbTop = t;
    }

    public void startEnterAnimation() {
        animType = 1;
        pendingTransform = true;
        invalidate();
    }

    public void startExitAnimation() {
        animType = 2;
        pendingTransform = true;
        invalidate();
    }

    /**
     * startScale is the larger ratio, so the bitmap covers the clipped thumbnail rect. endScale is
     * the smaller ratio, so the bitmap fits inside the view, and endRect centres it. For example,
     * a 1000x500 bitmap with a 100x100 thumbnail in a 1080x1920 view gives start = max(0.1, 0.2) =
     * 0.2 and end = min(1.08, 3.84) = 1.08. endRect is then 1080x540 at top (1920-540)/2 = 690.
     */
    private void prepareTransform() {
        if (getDrawable() == null || getDrawable() instanceof ColorDrawable) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            if (getDrawable() instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            } else if (getDrawable() instanceof GifDrawable) {
                bitmap = ((GifDrawable) getDrawable()).seekToFrameAndGet(0);
            } else {
                return;
            }
        }

        // Init transform state.
        if (transformState != null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        transformState = new TransformState();

        float xScale = thumbWidth / (float) bitmap.getWidth();
        float yScale = thumbHeight / (float) bitmap.getHeight();
        transformState.startScale = xScale > yScale ? xScale : yScale;

        xScale = getWidth() / (float) bitmap.getWidth();
        yScale = getHeight() / (float) bitmap.getHeight();
        transformState.endScale = xScale < yScale ? xScale : yScale;

        transformState.startRect = new TransformRect();
        transformState.startRect.left = thumbLeft;
        transformState.startRect.top = thumbTop;
        transformState.startRect.width = thumbWidth;
        transformState.startRect.height = thumbHeight;

        transformState.endRect = new TransformRect();
        float bWidth = bitmap.getWidth() * transformState.endScale;
        float bHeight = bitmap.getHeight() * transformState.endScale;
        transformState.endRect.left = (getWidth() - bWidth) / 2;
        transformState.endRect.top = (getHeight() - bHeight) / 2;
        transformState.endRect.width = bWidth;
        transformState.endRect.height = bHeight;

        transformState.currentRect = new TransformRect();

        if (LogUtil.isDebug()) {
            LogUtil.logDebug("看大图", "SmoothImageView bw = " + bitmap.getWidth() + " bh = " + bitmap
                    .getHeight() + " vw = " + getWidth() + " vh = " + getHeight() + " startScale = "
                    + transformState.startScale + " endScale = " + transformState.endScale);
        }

    }

    /**
     * Scales the bitmap by currentScale and, in most cases, centres it in currentRect. For
     * example, a 1000-wide bitmap at scale 0.2 in a 100-wide rect gives dx = -(200-100)/2 = -50. A
     * portrait bitmap with fitWidthMode 0 skips the shift and stays aligned to the top-left.
     */
    private void getBmpMatrix() {
        if (getDrawable() == null || !(getDrawable() instanceof BitmapDrawable)
                || transformState == null)
            return;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        matrix.setScale(transformState.currentScale, transformState.currentScale);
        if (fitWidthMode == -1) {
            try {
                fitWidthMode = 1.0f * thumbWidth / bitmap.getWidth() < 1.0f * thumbHeight / bitmap
                        .getHeight() ? 1 : 0;
            } catch (Throwable e) {
                fitWidthMode = 0;
            }

        }
        if (bitmap.getHeight() > bitmap.getWidth() && fitWidthMode != 1) {
            return;
        }

        float dx = -(transformState.currentScale * bitmap.getWidth() - transformState.currentRect.width) / 2;
        float dy = -(transformState.currentScale * bitmap.getHeight() - transformState.currentRect.height) / 2;
        matrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any failure while drawing is logged rather than thrown out of onDraw.
        try {
            doDraw(canvas);
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    private void doDraw(Canvas canvas) {

        // When enabled, the transition is bypassed entirely and the listener is not called from
        // here.
        if (ImageUtils.isEnabled()) {
            super.onDraw(canvas);
            return;
        }

        // Without a bitmap drawable, the view paints solid black, reports a pending transition as
        // done right away, resets animType and draws normally.
        if (getDrawable() == null || !(getDrawable() instanceof BitmapDrawable)) {
            paint.setAlpha(255);
            canvas.drawPaint(paint);
            if (pendingTransform) {
                pendingTransform = false;
                if (transformListener != null) {
                    transformListener.onTransform(this.animType);
                }
                animType = 0;
            }
            super.onDraw(canvas);
            return;
        }

        // The first draw after a start call snaps currentRect and currentScale to the thumbnail
        // state on enter, or to the fitted state on exit, before drawing. Later draws use the
        // values the animator writes.
        if (animType == 1 || animType == 2) {
            if (pendingTransform) {
                prepareTransform();
            }
            // No state could be built, because there is no bitmap or no size yet. The listener is
            // told at once and the image draws plainly.
            if (transformState == null) {
                if (transformListener != null) {
                    transformListener.onTransform(this.animType);
                }
                super.onDraw(canvas);
                return;
            }

            if (pendingTransform) {
                if (animType == 1) {
                    transformState.useStartState();
                } else {
                    transformState.useEndState();
                }
            }

            paint.setAlpha(alpha);
            canvas.drawPaint(paint);

            // The canvas is translated to currentRect, clipped to its size, and given the bitmap
            // matrix, so the image appears cropped to the moving rect. restoreToCount then undoes
            // all three steps.
            int saveCount = canvas.getSaveCount();
            canvas.save();

            getBmpMatrix();

            canvas.translate(transformState.currentRect.left, transformState.currentRect.top);
            canvas.clipRect(0, 0, transformState.currentRect.width, transformState.currentRect.height);
            canvas.concat(matrix);

            getDrawable().draw(canvas);

            canvas.restoreToCount(saveCount);

            if (pendingTransform) {
                pendingTransform = false;
                runTransformAnimation(animType);
            }
        } else {
            paint.setAlpha(255);
            canvas.drawPaint(paint);
            super.onDraw(canvas);
        }
    }

    /**
     * Any running animator is cancelled first, after removing its listeners so that its end does
     * not reach transformListener. Enter animates from the start values to the end values with
     * alpha 0 to 255, and exit runs the reverse.
     */
    private void runTransformAnimation(int animType) {
        if (transformState == null) {
            return;
        }
        if (transformAnimator != null) {
            transformAnimator.removeAllListeners();
            transformAnimator.cancel();
        }
        ValueAnimator valueAnimator = new ValueAnimator();
        transformAnimator = valueAnimator;
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        if (animType == 1) {
            valueAnimator.setValues(
                    PropertyValuesHolder.ofFloat("scale", transformState.startScale, transformState.endScale)
                    , PropertyValuesHolder.ofFloat("left", transformState.startRect.left, transformState.endRect.left)
                    , PropertyValuesHolder.ofFloat("top", transformState.startRect.top, transformState.endRect.top)
                    , PropertyValuesHolder.ofFloat("width", transformState.startRect.width, transformState.endRect.width)
                    , PropertyValuesHolder.ofFloat("height", transformState.startRect.height, transformState.endRect.height)
                    , PropertyValuesHolder.ofInt("alpha", 0, 255)
            );
        } else {
            valueAnimator.setValues(
                    PropertyValuesHolder.ofFloat("scale", transformState.endScale, transformState.startScale)
                    , PropertyValuesHolder.ofFloat("left", transformState.endRect.left, transformState.startRect.left)
                    , PropertyValuesHolder.ofFloat("top", transformState.endRect.top, transformState.startRect.top)
                    , PropertyValuesHolder.ofFloat("width", transformState.endRect.width, transformState.startRect.width)
                    , PropertyValuesHolder.ofFloat("height", transformState.endRect.height, transformState.startRect.height)
                    , PropertyValuesHolder.ofInt("alpha", 255, 0)
            );
        }
        valueAnimator.addUpdateListener(new SmoothAnimatorUpdateListener(this));
        valueAnimator.addListener(new SmoothAnimatorListener(this, animType));
        valueAnimator.start();
    }
    
    /**
     * The start fields describe the thumbnail and the end fields the fitted view. The current
     * fields are what onDraw uses and what the animator writes.
     */
    class TransformState {
        float currentScale;
        float startScale;
        float endScale;

        TransformRect startRect;
        TransformRect endRect;
        TransformRect currentRect;

        private TransformState() {
        }

        void useStartState() {
            currentScale = startScale;
            try {
                // currentRect is a copy, so the animator's updates never alter startRect or
                // endRect.
                currentRect = (TransformRect) startRect.clone();
            } catch (CloneNotSupportedException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }

        }

        void useEndState() {
            currentScale = endScale;
            try {
                currentRect = (TransformRect) endRect.clone();
            } catch (CloneNotSupportedException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }

        }
    }

    class TransformRect implements Cloneable {
        float left;
        float top;
        float width;
        float height;

        private TransformRect() {
        }

        @Override
        public String toString() {
            return "[left:" + left + " top:" + top + " width:" + width + " height:" + height + "]";
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
    
    public void setOnTransformListener(OnTransformListener listener) {
        this.transformListener = listener;
    }

    /**
     * type is 1 for enter or 2 for exit, taken from animType at the time the transition ended or
     * was skipped.
     */
    public interface OnTransformListener {
        void onTransform(int type);
    }

    OnTransformListener transformListener;

    /** Moves the image and the background alpha along the running transition. */
    static class SmoothAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private final SmoothImageView view;

        SmoothAnimatorUpdateListener(SmoothImageView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            TransformState state = view.transformState;
            if (state == null) {
                return;
            }
            // Keys match the holders built in runTransformAnimation. alpha comes back as an
            // Integer because it was built with ofInt.
            state.currentScale = (Float) animation.getAnimatedValue("scale");
            state.currentRect.left = (Float) animation.getAnimatedValue("left");
            state.currentRect.top = (Float) animation.getAnimatedValue("top");
            state.currentRect.width = (Float) animation.getAnimatedValue("width");
            state.currentRect.height = (Float) animation.getAnimatedValue("height");
            view.alpha = (Integer) animation.getAnimatedValue("alpha");
            view.invalidate();
        }
    }

    /**
     * Tells the listener when a transition ends. After the enter transition the view draws its
     * image plainly again.
     */
    static class SmoothAnimatorListener extends AnimatorListenerAdapter {

        private final SmoothImageView view;
        private final int animType;

        SmoothAnimatorListener(SmoothImageView view, int animType) {
            this.view = view;
            this.animType = animType;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (view.transformListener != null) {
                view.transformListener.onTransform(animType);
            }
            // animType goes back to 0 only if no exit has started since, so onDraw returns to
            // plain drawing. After an exit, animType stays 2 and the final frame, with alpha 0,
            // keeps being drawn.
            if (animType == 1 && view.animType == 1) {
                view.animType = 0;
            }
        }
    }
}
