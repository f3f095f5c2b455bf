/*
 * Turns XListView pull gestures into searches through the activity's presenter. A pull down
 * searches the activity's current keyword with 0, and a pull up searches it with 1.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.view.View;

import com.zallarix.widget.xlistview.XListView;

class ContactsListListener implements XListView.RefreshListener {

    /**
     * Its keyword and presenter are read on every gesture, so a keyword changed after construction
     * applies to the next pull.
     */
    final SearchContactsActivity activity;

    ContactsListListener(SearchContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(View view) {
        refreshContacts((XListView) view);
    }

    @Override
    public void onPullUpToRefresh(View view) {
        loadMoreContacts((XListView) view);
    }

    public void refreshContacts(XListView view) {
        activity.presenter.search(activity.keyword, 0);
    }

    public void loadMoreContacts(XListView view) {
        activity.presenter.search(activity.keyword, 1);
    }
}
