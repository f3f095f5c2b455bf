/*
 * Finishes GIF loads by scanning the pager's currently attached pages for the image node whose
 * path tag equals the loaded imageId. On a GIF result it sets the drawable, starts the animation
 * and hides that page's progress bar. Pages that are not attached are skipped because only pager
 * children are searched, and every matching page, including duplicates of the same path, is
 * updated.
 */
package com.zallarix.lib.localalbum;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.lib.gif.GifLoadCallback;
import com.cyrovel.youxin.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

class GifLoadListener implements GifLoadCallback {
    final BrowserAlbumLargeImagesAdapter adapter;

    GifLoadListener(BrowserAlbumLargeImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGifLoaded(String imageUri, final String imageId, final GifDrawable drawable) {
        if (adapter.pager != null) {
            // Does nothing until the adapter's pager has been set through setViewPager or
            // setPager.
            int count = adapter.pager.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewGroup container = (ViewGroup) adapter.pager.getChildAt(i);
                View zoomImageView = container.findViewById(R.id.id_browser_large_image_image);
                // The instanceof check keeps the drawable off PhotoView or tiled pages that share
                // the same path tag.
                if (TextUtils.equals(imageId, (String) zoomImageView.getTag()) && zoomImageView instanceof GifImageView) {
                    ((GifImageView) zoomImageView).setImageDrawable(drawable);
                    drawable.start();
                    container.findViewById(R.id.id_browser_large_image_progressbar).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onLoadComplete(String imageUri, final String imageId) {
        if (adapter.pager != null) {
            int count = adapter.pager.getChildCount();
            for (int i = 0; i < count; i++) {
                ViewGroup container = (ViewGroup) adapter.pager.getChildAt(i);
                View zoomImageView = container.findViewById(R.id.id_browser_large_image_image);
                // Hides the spinner on any matching page whatever the viewer type, so it also runs
                // when no drawable was delivered.
                if (TextUtils.equals(imageId, (String) zoomImageView.getTag())) {
                    container.findViewById(R.id.id_browser_large_image_progressbar).setVisibility(View.GONE);
                }
            }
        }
    }
}
