/*
 * Follows a tiled viewer's load events and hides the page's progress view once the image loads or
 * any preview, image or tile load fails. After a successful load it may rescale the image to an
 * anchored scale. The adapter passes the image width as position and the height as size.
 */
package com.zallarix.lib.localalbum;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zallarix.lib.showlargeimage.showimage.ImageInfo;
import com.zallarix.lib.showlargeimage.showimage.ShowImageWindowActivity;
import com.zallarix.util.LogUtil;

class ImageEventListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    final BrowserAlbumLargeImagesAdapter adapter;
    final View view;
    final int position;
    /**
     * Holds the image height from the adapter; position holds the width.
     */
    final int size;
    final SubsamplingScaleImageView scaleView;


    ImageEventListener(BrowserAlbumLargeImagesAdapter adapter, View view, int position, int size, SubsamplingScaleImageView scaleView) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
        this.size = size;
        this.scaleView = scaleView;
    }

    @Override
    public void onReady() {
        super.onReady();
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("BrowserAlbumLargeImagesAdapter", "loadImage onReady");
        }
    }

    @Override
    public void onImageLoaded() {
        super.onImageLoaded();
        // view is the page's progress bar; null is tolerated.
        if (view != null)
            view.setVisibility(View.GONE);
        // When ImageInfo reports that these dimensions should show from the top left, the scale
        // from getScaleToScreenSize is applied and centred on ShowImageWindowActivity.ZERO_POINT.
        if (ImageInfo.isScaleToTopLeft(position, size)) {
            float scale = AttachImageItem.getScaleToScreenSize(position, size);
            scaleView.setScaleAndCenter(scale, ShowImageWindowActivity.ZERO_POINT);
        }
    }

    @Override
    public void onPreviewLoadError(Exception e) {
        super.onPreviewLoadError(e);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("BrowserAlbumLargeImagesAdapter", "loadImage onPreviewLoadError");
        }
        // Each error also hides the spinner, so a failed page does not show an endless progress
        // indicator.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageLoadError(Exception e) {
        super.onImageLoadError(e);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("BrowserAlbumLargeImagesAdapter", "loadImage onImageLoadError");
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTileLoadError(Exception e) {
        super.onTileLoadError(e);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("BrowserAlbumLargeImagesAdapter", "loadImage onTileLoadError");
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
