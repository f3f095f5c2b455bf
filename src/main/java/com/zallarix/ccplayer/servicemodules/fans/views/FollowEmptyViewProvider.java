/*
 * Supplies the empty-list view for the follow screen by handing back the FollowFragment's own
 * emptyView whenever the builder asks to reinflate it.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;

class FollowEmptyViewProvider implements EmptyViewBuilder.EmptyViewProvider {
    final FollowFragment fragment;

    FollowEmptyViewProvider(FollowFragment followFragment) {
        fragment = followFragment;
    }

    @Override
    public View reInflateEmptyView() {
        return fragment.emptyView;
    }
}
