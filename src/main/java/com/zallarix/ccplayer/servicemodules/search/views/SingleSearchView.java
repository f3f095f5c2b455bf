/*
 * Search bar whose header is inflated from the view_search_user layout and which adds no sub views
 * of its own.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.widget.BaseSearchView;
import com.cyrovel.youxin.R;

public class SingleSearchView extends BaseSearchView {

    public SingleSearchView(Context context) {
        super(context);
    }

    public SingleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the root's layout params are dropped. The header is
        // returned to the base view to place.
        View header = inflater.inflate(R.layout.view_search_user, null);

        return header;
    }

    @Override
    protected void initSubViews() {

    }
}
