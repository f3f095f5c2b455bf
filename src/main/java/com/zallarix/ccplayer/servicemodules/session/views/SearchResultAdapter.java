package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.ItemViewSearchBase;

import java.util.List;

/**
 * The rows of a session list (guilds, group chats, chat rooms): each kind of list draws its rows
 * with its own row view.
 */
public abstract class SearchResultAdapter extends BaseListAdapter<ISearchItemModel> {

    public SearchResultAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    /** A new row view of this list. */
    protected abstract ItemViewSearchBase createItemView();

    /** The entry at the position, or null past the end. */
    public ISearchItemModel getItemModel(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewSearchBase view = convertView instanceof ItemViewSearchBase
                ? (ItemViewSearchBase) convertView : createItemView();
        view.bindData(list.get(position), position);
        return view;
    }
}
