package com.zallarix.widget.exoplayer;

import android.graphics.Bitmap;
import android.view.View;

import com.zallarix.util.Logger2;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the loaded cover, blurred, behind the play button.
 */
class CoverLoadingListener implements ImageLoadingListener {

    final YouXinPlayer player;

    CoverLoadingListener(YouXinPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger2.debug("video", "cover failed: " + imageUri);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && player.getContext() != null) {
            player.setBlurBackground(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
