package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<ISearchItemModel> {

    protected String[] keywords;

    public SearchResultAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    /**
     * New rows are always the strategy item view (factory type 4). Recycled rows are cast back, so
     * convertView must be a SearchItemView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemView view;
        if(convertView == null) {
            // 4: strategy item view
            view = ItemViewFactory.createItemView(context, 4);
        }
        else {
            view = (SearchItemView) convertView;
        }

        ISearchItemModel data = list.get(position);
        ((ItemViewSearchBase) view).setKeywords(keywords);
        view.bindItem(data, position);

        return (View) view;
    }

    /**
     * Keywords split on single spaces: "a b" gives ["a","b"] and "a  b" gives ["a","","b"]. A null
     * or empty keyword gives a one-element array holding it.
     */
    public void setSearchKeyword(String keyword) {
        ItemViewSearchBase.setSearchkey(keyword);

        if(TextUtils.isEmpty(keyword)) {
            keywords = new String[1];
            keywords[0] = keyword;
        }
        else {
            keywords = keyword.split(" ");
        }
    }
}
