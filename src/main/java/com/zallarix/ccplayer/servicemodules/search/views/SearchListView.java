/*
 * A search header whose body is the pull-to-refresh XListView found in the shared
 * view_search_pager layout. getXListView returns null until initSubViews has run.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.widget.BaseSearchView;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;

public class SearchListView extends BaseSearchView {
    private XListView listView;

    public XListView getXListView() {
        return listView;
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_search_pager, this, false);
    }

    @Override
    protected void initSubViews() {
        listView = (XListView) findViewById(R.id.refreshListView);
    }
}
