package com.zallarix.ccplayer.servicemodules.comic.fragments;

import android.view.View;

/**
 * A tap anywhere on the comic home's empty view loads the categories again.
 */
class EmptyViewClickListener implements View.OnClickListener {

    final ComicFragment fragment;

    EmptyViewClickListener(ComicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
