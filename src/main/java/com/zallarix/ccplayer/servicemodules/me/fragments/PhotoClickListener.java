package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallAdapter;

/**
 * A tap on a photo of the grid goes to the fragment by position.
 */
class PhotoClickListener implements PhotoWallAdapter.OnItemClickListener {
    final BasePhotoFragment fragment;

    PhotoClickListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.onItemClick(position);
    }
}
