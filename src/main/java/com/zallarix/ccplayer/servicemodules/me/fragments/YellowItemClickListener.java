package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallAdapter;

/**
 * A tap on a photo set opens its pictures through the fragment.
 */
class YellowItemClickListener implements PhotoWallAdapter.OnItemClickListener {
    final YellowFragment fragment;

    YellowItemClickListener(YellowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.onItemClick(view, position);
    }
}
