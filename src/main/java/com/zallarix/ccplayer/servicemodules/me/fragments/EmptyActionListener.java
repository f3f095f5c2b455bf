package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;

/**
 * "Try again" on the photo list's network error view: the list is loaded anew.
 */
class EmptyActionListener implements View.OnClickListener {
    final BasePhotoFragment fragment;

    EmptyActionListener(BasePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setEmptyVisible(false);
        fragment.refreshData();
    }
}
