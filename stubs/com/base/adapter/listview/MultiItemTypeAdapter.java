package com.base.adapter.listview;

import android.content.Context;
import android.view.View;

import com.base.adapter.listview.ViewHolder;

import java.util.List;

/**
 * Replacement for the base-adapter library (multi-type list adapter), which no registry serves; this copy is the
 * one its callers name com.base.adapter.listview.
 */
public class MultiItemTypeAdapter<T> extends com.adapters.listview.common.MultiItemTypeAdapter<T> {

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    protected com.adapters.listview.common.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(context, itemView);
    }
}
