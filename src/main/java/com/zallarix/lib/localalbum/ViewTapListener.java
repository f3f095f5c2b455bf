/*
 * Forwards PhotoView view taps to the adapter's onClick, where the image-node id sends them to the
 * click listener as the parent root view.
 */
package com.zallarix.lib.localalbum;

import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;

class ViewTapListener implements OnViewTapListener {
    final BrowserAlbumLargeImagesAdapter adapter;


    ViewTapListener(BrowserAlbumLargeImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        adapter.onClick(view);
    }
}
