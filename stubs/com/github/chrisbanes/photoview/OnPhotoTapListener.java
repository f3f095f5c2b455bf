package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/**
 * Replacement for PhotoView's listener (not served): a tap on the picture, at x and y as fractions
 * (0 to 1) of its width and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
