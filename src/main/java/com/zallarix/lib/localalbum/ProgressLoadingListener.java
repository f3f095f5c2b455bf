/*
 * Hides a page's progress bar when LocalImageLoader finishes, cancels or fails a load for a
 * PhotoView page. Failure goes through runOnUiThread with HideProgressRunnable, casting the
 * adapter's context to Activity, while completion and cancellation change visibility directly on
 * the calling thread.
 */
package com.zallarix.lib.localalbum;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProgressLoadingListener implements ImageLoadingListener {

    final BrowserAlbumLargeImagesAdapter adapter;

    final ProgressBar progressBar;
    private Runnable hideRunnable;

    ProgressLoadingListener(BrowserAlbumLargeImagesAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        // The runnable is created once here and reused for every failure report.
        this.hideRunnable = new HideProgressRunnable(this);
    }

    /**
     * Nothing to do on start, because loadNormalImage already made the progress bar visible.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ((Activity) adapter.context).runOnUiThread(hideRunnable);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
