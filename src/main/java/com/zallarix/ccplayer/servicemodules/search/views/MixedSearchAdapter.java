/*
 * Shows a mixed result list with four row kinds that getItemViewType derives from the item id and
 * search type. Views are created through ItemViewFactory or reused from recycled rows. Keywords
 * for highlighting are passed only to group and plain rows.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

import java.util.List;

public class MixedSearchAdapter extends SearchResultAdapter {

    private int searchType;

    public MixedSearchAdapter(Context context, List<ISearchItemModel> list, int searchType) {
        super(context, list);

        this.searchType = searchType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        SearchItemView view;

        // Reuse assumes the list view returns a convertView of the same view type, so the recycled
        // view matches the kind chosen below.
        if(convertView == null) {
            view = ItemViewFactory.createItemView(context, type);
        }
        else {
            view = (SearchItemView) convertView;
        }

        ISearchItemModel data = list.get(position);

        // Divider and more rows get no keywords.
        if(type == 1 || type == 0) {
            ((ItemViewSearchBase) view).setKeywords(keywords);
        }

        view.bindItem(data, position);

        return (View) view;
    }

    @Override
    public int getItemViewType(int position) {
        ISearchItemModel model = list.get(position);

        int type;

        // Id checks come before the search type, so an id of -3 or -2 wins even when the search
        // type is 1. For example, id -2 gives 3.
        if(model.getId() == -3) {
            // divider
            type = 2;
        }
        else if(model.getId() == -2) {
            // "more" row
            type = 3;
        }
        else if(model.getSearchType() == 1) {
            // group item
            type = 1;
        }
        else {
            type = 0;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the types 0 to 3 returned by getItemViewType.
        return 4;
    }
}
