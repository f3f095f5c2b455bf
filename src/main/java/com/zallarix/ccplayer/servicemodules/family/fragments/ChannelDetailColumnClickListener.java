/*
 * Forwards a tap on a column item in the module scroller to the channel detail fragment's
 * presenter, passing the tapped module config unchanged; the listener keeps no state of its own.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.zallarix.ccplayer.servicemodules.community.widget.ModuleHorizontalScrollView;

class ChannelDetailColumnClickListener implements ModuleHorizontalScrollView.OnColumnItemClick {

    private final ChannelDetailFragment fragment;

    ChannelDetailColumnClickListener(ChannelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(ModuleConfig module) {
        // The presenter field is read at click time, not at construction, so it must be set before
        // the first tap.
        fragment.presenter.onModuleClick(module);
    }
}
