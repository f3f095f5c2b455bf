/*
 * Session list adapter that draws each row with the plain ItemViewSearchBase, relying on
 * SearchResultAdapter for reuse and binding.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.ItemViewSearchBase;

import java.util.List;

/**
 * Any other list of sessions: picture, name, second line and count.
 */
class DefaultSessionAdapter extends SearchResultAdapter {

    DefaultSessionAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    @Override
    protected ItemViewSearchBase createItemView() {
        // Unlike the other session lists' row views, this one is built from the context alone.
        return new ItemViewSearchBase(context);
    }
}
