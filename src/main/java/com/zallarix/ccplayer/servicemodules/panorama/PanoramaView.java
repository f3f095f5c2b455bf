package com.zallarix.ccplayer.servicemodules.panorama;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.asha.vrlib.MDVRLibrary;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ImageUrlBuilder;

/**
 * Stand-in for the 360-degree panorama renderer (the MD360 VR player, which no registry serves):
 * it shows the panorama picture flat, at the given size, and hands taps to the gesture listener,
 * so the screens that embed a panorama run.
 */
public class PanoramaView extends ImageView {

    private PanoramaHelper helper;
    private PicUrl picUrl;
    private MDVRLibrary.IGestureListener gestureListener;
    private boolean gestureEnabled;
    private boolean paused;

    public PanoramaView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Shows picture at size. playAnim, displayMode and playPhoneAnim choose the renderer's motion
     * and projection, which this stand-in has not.
     */
    public void showPanorama(PanoramaHelper helper, boolean playAnim, boolean gestureEnabled, int displayMode,
                             boolean playPhoneAnim, PicUrl picture, ImageSize size,
                             MDVRLibrary.IGestureListener listener) {
        this.helper = helper;
        this.gestureEnabled = gestureEnabled;
        this.gestureListener = listener;
        if (helper != null) {
            helper.register(this);
        }
        if (picture != null && picture != picUrl) {
            picUrl = picture;
            int width = size != null ? size.getWidth() : getWidth();
            int height = size != null ? size.getHeight() : getHeight();
            ImageUrlBuilder.displayImage(this, picture, picture.getUrl(), 0, width, height);
        }
    }

    public PicUrl getPicUrl() {
        return picUrl;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Lets go of the picture and the listener once the screen is gone. */
    void release() {
        gestureListener = null;
        helper = null;
        picUrl = null;
        setImageDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureEnabled && gestureListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                gestureListener.onClick(event);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
