/*
 * Once storage permission is granted, opens the local album for one photo for the selected
 * create-form row. The result comes back to FamilyCreateActivity under request code 2, which reads
 * it from the portraitPath extra.
 */
package com.zallarix.ccplayer.servicemodules.family.activities;

import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.localalbum.PhotoWallCutActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

/**
 * 相册
 */
class AlbumPermissionListener implements PermissionCallback {

    final FamilyCreateActivity activity;

    AlbumPermissionListener(FamilyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // Row id 0 is the cover row built in loadItems, so it gets the wall-style cropper; every
        // other row, such as the avatar, gets the ordinary cropper.
        CreateItem item = activity.findItemById(activity.selectedId);
        new LocalAlbumConfig.Builder()
                .setCutPhotoClass(item.getId() == 0 ? PhotoWallCutActivity.class : PhotoCutActivity.class)
                .setMultiSelected(false)
                .setOkCancel(true)
                .setMaxCount(1)
                .build()
                .show(activity, 2, R.anim.slide_bottom_in);
    }

    /**
     * Denial does nothing, and the form keeps its current image.
     */
    @Override
    public void onPermissionDenied() {

    }
}
