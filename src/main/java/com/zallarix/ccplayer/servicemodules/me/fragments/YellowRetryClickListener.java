package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;

/**
 * The retry button of the network-error view: asks for the first page of photo sets again.
 */
class YellowRetryClickListener implements View.OnClickListener {
    final YellowFragment fragment;

    YellowRetryClickListener(YellowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPhotoSets();
    }
}
