/*
 * Permission callback on the publish screen. When the permission is granted it opens the local
 * album picker for one image; when it is denied nothing happens.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

class PublishPermissionListener implements PermissionCallback {
    final CollectionPublishActivity activity;

    PublishPermissionListener(CollectionPublishActivity collectionPublishActivity) {
        this.activity = collectionPublishActivity;
    }

    @Override
    public void onPermissionGranted() {
        // Single selection with a maximum of 1 and no OK or cancel buttons. The picker opens from
        // the activity with request code 2 and slides in from the bottom.
        new LocalAlbumConfig.Builder().setMultiSelected(false).setOkCancel(false).setMaxCount(1).build().show(this.activity, 2, R.anim.slide_bottom_in);
    }

    @Override
    public void onPermissionDenied() {
    }
}
