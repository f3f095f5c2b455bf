/*
 * Session list adapter whose rows are ItemViewGroupGame views; reuse and binding come from
 * SearchResultAdapter.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.ItemViewSearchBase;

import java.util.List;

/**
 * The chat rooms kept in the list.
 */
class ChatRoomListAdapter extends SearchResultAdapter {

    ChatRoomListAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    @Override
    protected ItemViewSearchBase createItemView() {
        // Called only when the offered convertView is not an ItemViewSearchBase; null fills the
        // second constructor argument.
        return new ItemViewGroupGame(context, null);
    }
}
