package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Every topic stays expanded, so a tap on a topic's header is consumed and collapses nothing.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final VideoFragment fragment;

    GroupClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
