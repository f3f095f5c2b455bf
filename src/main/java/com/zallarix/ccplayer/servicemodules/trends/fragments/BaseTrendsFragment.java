package com.zallarix.ccplayer.servicemodules.trends.fragments;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

/**
 * A trends list the user can publish from with a picture: the camera or the gallery, each after
 * its permission is granted, then the publish screen.
 */
public abstract class BaseTrendsFragment extends BaseGameHubRefreshListViewFragment {

    final PermissionCallback cameraPermissionCallback = new TrendsPublishPermissionListener(this);
    final PermissionCallback galleryPermissionCallback = new TrendsGalleryPermissionListener(this);

    /**
     * Asks how to add a picture: item 0 the camera, item 1 the gallery.
     */
    public void showPublishMenu() {
        ((BaseActivity) getActivity()).showMiddleDialog(
                new String[]{getString(R.string.trends_take_photo), getString(R.string.trends_pick_photo)},
                new TrendsPhotoItemClickListener(this));
    }
}
