/*
 * Opens the local album picker once storage access is granted. It sizes the picker from the
 * owner's picture list and limit, and starts it with request code 2. The owner's onActivityResult
 * handles that code and reads the selection back.
 */
package com.zallarix.ccplayer.servicemodules.trends.customviews;

import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallPublishActivity;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.localalbum.PhotoCutActivity;
import com.zallarix.lib.localalbum.PhotoWallCutActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

class GalleryPermissionCallback implements PermissionCallback {
    final SendPicHelper owner;

    GalleryPermissionCallback(SendPicHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted() {
        // Multi-select is on only when the limit exceeds one. The remaining quota is maxCount
        // minus getLastIndex(), which counts the real pictures before the add tile: with a limit
        // of 9 and [a, b, ADD] it is 9 - 2 = 7. The photo-wall screen gets its own crop activity
        // and the OK/cancel mode.
        LocalAlbumConfig config = new LocalAlbumConfig.
                Builder().
                setMultiSelected(owner.maxCount > 1).
                setCutPhotoClass((owner.activity instanceof PhotoWallPublishActivity) ? PhotoWallCutActivity.class : PhotoCutActivity.class).
                setOkCancel(owner.activity instanceof PhotoWallPublishActivity).
                setMaxCount(owner.maxCount - owner.getLastIndex()).
                addImagePaths(owner.pics).build();
        // Code 2 must match the album branch in SendPicHelper.onActivityResult.
        config.show(owner.activity, 2, R.anim.slide_bottom_in);
    }

    @Override
    public void onPermissionDenied() {

    }
}
