/*
 * Supplies the empty view for BaseInterestedFragment. It creates an EmptyView in the fragment's
 * own field on first request and returns that same instance afterwards.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;

class EmptyViewInflater implements EmptyViewBuilder.EmptyViewProvider {

    final BaseInterestedFragment fragment;

    /**
     * Keeps the fragment so that the view it creates is stored where the fragment's failure path
     * reads it.
     */
    EmptyViewInflater(BaseInterestedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View reInflateEmptyView() {
        if (fragment.emptyView == null) {
            fragment.emptyView = new EmptyView(fragment.getActivity());
        }
        return fragment.emptyView;
    }
}
