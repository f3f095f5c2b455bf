package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrovel.youxin.R;

/**
 * A group row of a search result: the group's avatar, name and member count.
 */
public class ItemViewSearchGroup extends ItemViewSearchBase {

    public ItemViewSearchGroup(Context context) {
        super(context);
    }

    public ItemViewSearchGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_view_search_group, this);
    }
}
