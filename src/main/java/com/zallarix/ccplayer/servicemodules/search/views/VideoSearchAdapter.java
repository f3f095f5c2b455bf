/*
 * Search result adapter in which every row is the video item view. The view is created fresh when
 * no recycled view is given and is bound with the shared keywords for highlighting.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;

import java.util.List;

public class VideoSearchAdapter extends SearchResultAdapter {

    public VideoSearchAdapter(Context context, List<ISearchItemModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemView view;
        if(convertView == null) {
            // 6: video item view
            view = ItemViewFactory.createItemView(context, 6);
        }
        else {
            view = (SearchItemView) convertView;
        }

        // The row view is cast to ItemViewSearchBase next, so the video item view must be one.
        ISearchItemModel data = list.get(position);

        ((ItemViewSearchBase) view).setKeywords(keywords);
        view.bindItem(data, position);

        return (View) view;
    }
}
