package com.github.chrisbanes.photoview;

import android.view.View;

/**
 * Replacement for PhotoView's listener (not served): a tap anywhere on the view, at x and y in
 * pixels.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
