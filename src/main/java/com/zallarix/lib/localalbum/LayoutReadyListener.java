/*
 * Calls the adapter's showImage once the tiled viewer has gone through a global layout pass, then
 * unregisters itself.
 */
package com.zallarix.lib.localalbum;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BrowserAlbumLargeImagesAdapter adapter;
    final SubsamplingScaleImageView view;
    final String path;
    /**
     * Receives the image width from loadTiledImage; endPosition receives the height.
     */
    final int position;
    final int endPosition;
    final Bitmap bitmap;


    LayoutReadyListener(BrowserAlbumLargeImagesAdapter adapter, SubsamplingScaleImageView view,
                        String path, int position, int endPosition, Bitmap bitmap) {
        this.adapter = adapter;
        this.view = view;
        this.path = path;
        this.position = position;
        this.endPosition = endPosition;
        this.bitmap = bitmap;
    }

    @Override
    public void onGlobalLayout() {
        // gifMode is always passed as true, which showImage treats the same as false.
        adapter.showImage(view, path, position, endPosition, true, bitmap);
        // Removing the listener after the first call means setImage runs only once; otherwise
        // every later layout pass would set the image again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
