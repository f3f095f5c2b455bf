/*
 * Keeps groups in a collections list from collapsing or expanding on tap. Returning true from
 * onGroupClick marks the click as handled, so ExpandableListView skips its default toggle.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    final BaseCollectionsListFragment fragment;

    ExpandGroupClickBlocker(BaseCollectionsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
