/*
 * Session list adapter for guilds whose rows are ItemViewGroupArmy views; SearchResultAdapter
 * reuses and binds them.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.ItemViewSearchBase;

import java.util.List;

/**
 * The guilds the account belongs to, the ones it owns marked.
 */
class GroupListAdapter extends SearchResultAdapter {

    GroupListAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    @Override
    protected ItemViewSearchBase createItemView() {
        // Called by getView only when no reusable row view is offered; null fills the second
        // argument.
        return new ItemViewGroupArmy(context, null);
    }
}
