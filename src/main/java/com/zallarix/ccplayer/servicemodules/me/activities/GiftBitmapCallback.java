/*
 * Puts a loaded bitmap into the gift details icon view; a null drawable from the image loader
 * leaves the current icon unchanged.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.graphics.drawable.BitmapDrawable;

import com.zallarix.util.image.ImageLoader;

class GiftBitmapCallback implements ImageLoader.BitmapRequest.Callback {
    final GameGiftDetailsActivity activity;
    GiftBitmapCallback(GameGiftDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        if (drawable != null) {
            activity.iconView.setImageDrawable(drawable);
        }
    }
}
