/*
 * Opens the local album picker once storage permission is granted, set to pick one image with no
 * multi-select and no ok/cancel bar, started with request code 2 and a slide-in-from-bottom
 * animation.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

class PublishAlbumPermissionCallback implements PermissionCallback {
    final StoryPublishDetailActivity activity;

    PublishAlbumPermissionCallback(StoryPublishDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        new LocalAlbumConfig.Builder().setMultiSelected(false).setOkCancel(false).setMaxCount(1).build().show(
                this.activity, 2, R.anim.slide_bottom_in);
    }

    /**
     * A denial does nothing, so the cover stays as it was.
     */
    @Override
    public void onPermissionDenied() {
    }
}
