package com.zallarix.ccplayer.servicemodules.comic.fragments;

import android.view.View;

import com.zallarix.ccplayer.base.BaseXListViewActivity;

/**
 * The retry button of the comic home's empty view: loads the categories again.
 */
class EmptyRetryClickListener implements View.OnClickListener {

    final ComicFragment fragment;

    EmptyRetryClickListener(ComicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(BaseXListViewActivity.TYPE_REFRESH);
    }
}
