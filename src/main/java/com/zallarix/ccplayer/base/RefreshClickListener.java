/*
 * Hides the list's empty view and asks the fragment's refresh list view to refresh when clicked.
 */
package com.zallarix.ccplayer.base;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BaseXListViewFragment fragment;

    RefreshClickListener(BaseXListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.xListView.setEmptyViewVisibility(View.GONE);
        this.fragment.getRefreshListView().refresh();
    }
}
