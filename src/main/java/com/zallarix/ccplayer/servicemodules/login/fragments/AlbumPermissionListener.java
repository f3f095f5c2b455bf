/*
 * Permission callback that opens the local album picker for a single photo on the fragment's
 * activity once storage read access is granted. A denial is ignored.
 */
package com.zallarix.ccplayer.servicemodules.login.fragments;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.lib.localalbum.LocalAlbumConfig;
import com.zallarix.lib.permission.PermissionCallback;
import com.cyrovel.youxin.R;

class AlbumPermissionListener implements PermissionCallback {

    final RegisterImproveDataFragment fragment;

    AlbumPermissionListener(RegisterImproveDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        // The fragment may have lost its activity by the time the grant arrives, and the picker
        // cannot be shown without one.
        if (fragment.getActivity() == null)
            return;
        new LocalAlbumConfig.Builder()
                .setMultiSelected(false)
                .setOkCancel(true)
                .setMaxCount(1)
                .build().show(((BaseActivity) fragment.getActivity()), 2, R.anim.slide_bottom_in);
    }

    @Override
    public void onPermissionDenied() {
    }
}
