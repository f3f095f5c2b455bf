/*
 * Posted by BrowserLargeImagesActivity in portrait, this calls GuideUtil.showComicGuide with that
 * activity and its image view.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import com.zallarix.util.GuideUtil;

class ImageReloadRunnable implements Runnable {

    final BrowserLargeImagesActivity activity;

    ImageReloadRunnable(BrowserLargeImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideUtil.showComicGuide(activity, activity.smoothImageView);
    }
}
