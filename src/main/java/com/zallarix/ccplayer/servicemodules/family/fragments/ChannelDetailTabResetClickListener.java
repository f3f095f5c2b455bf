/*
 * Whenever the attached view is clicked, whichever view that is, the channel detail fragment's
 * tabs are reset to index 0.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.view.View;

class ChannelDetailTabResetClickListener implements View.OnClickListener {

    private final ChannelDetailFragment fragment;

    ChannelDetailTabResetClickListener(ChannelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetTab(0);
    }
}
