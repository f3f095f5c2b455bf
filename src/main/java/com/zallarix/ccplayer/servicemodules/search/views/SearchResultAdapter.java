/*
 * List adapter for search results in which every row uses one item view type, strategy unless
 * another type is given. Each row receives the current keywords, split on spaces, for
 * highlighting.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<ISearchItemModel> {

    /**
     * Null until setSearchKeyword is called. It is shared with subclasses, which also pass it to
     * their rows.
     */
    protected String[] keywords;
    private int itemViewType = 4;

    public SearchResultAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    /**
     * Rows of ItemViewFactory type itemViewType instead of strategy rows.
     */
    public SearchResultAdapter(Context context, List<ISearchItemModel> list, int itemViewType) {
        super(context, list);
        this.itemViewType = itemViewType;
    }

    /**
     * New rows are the item view of itemViewType (the strategy view, 4, unless given). Recycled rows are cast back, so
     * convertView must be a SearchItemView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemView view;
        if(convertView == null) {
            view = ItemViewFactory.createItemView(context, itemViewType);
        }
        else {
            view = (SearchItemView) convertView;
        }

        // The row view is cast to ItemViewSearchBase below, so itemViewType must yield that class
        // or a subclass.
        ISearchItemModel data = list.get(position);
        ((ItemViewSearchBase) view).setKeywords(keywords);
        view.bindItem(data, position);

        return (View) view;
    }

    public void setSearchKeyword(String keyword) {
        // Also sets a static key on ItemViewSearchBase that is shared by all its views, in
        // addition to this adapter's array.
        ItemViewSearchBase.setSearchkey(keyword);

        // For example, "a b" gives {"a","b"} and "a  b" gives {"a","","b"}, while a null or empty
        // keyword is not split and becomes a one-element array holding it.
        if(TextUtils.isEmpty(keyword)) {
            keywords = new String[1];
            keywords[0] = keyword;
        }
        else {
            keywords = keyword.split(" ");
        }
    }
}
