package com.zallarix.ccplayer.servicemodules.browserimages;

/**
 * Runnable that puts off the activity's initAnimations call until it is run.
 */
class PublishInitTask implements Runnable{
    final BrowserPublishLargeImagesActivity activity;
    PublishInitTask(BrowserPublishLargeImagesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.initAnimations();
    }
}
