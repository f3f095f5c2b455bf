/*
 * ExpandableListView group-click handler that passes the clicked group position to the list
 * fragment's presenter through openLink.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;
import android.widget.ExpandableListView;

class CollectionGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final CollectionListFragment fragment;

    CollectionGroupClickListener(CollectionListFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.fragment.presenter.openLink(groupPosition);
        // Returning true marks the click as handled, so the list does not run its default expand
        // or collapse for that group.
        return true;
    }
}
