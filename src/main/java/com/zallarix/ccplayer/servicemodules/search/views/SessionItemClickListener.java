package com.zallarix.ccplayer.servicemodules.search.views;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.search.models.SearchSessionItemModel;

import java.util.List;

/**
 * A tap on an entry of the session search grid opens the search of that kind (contacts, group
 * chats, chat rooms) with the text typed so far.
 */
class SessionItemClickListener implements AdapterView.OnItemClickListener {

    final SearchSessionView view;
    final List<SearchSessionItemModel> items;

    SessionItemClickListener(SearchSessionView view, List<SearchSessionItemModel> items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        BaseSearchActivity.launch(view.getContext(), SearchTypeSessionActivity.class, items.get(position).searchType,
                view.getSearchKey());
    }
}
