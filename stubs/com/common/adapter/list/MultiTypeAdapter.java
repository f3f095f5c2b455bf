package com.common.adapter.list;

import android.content.Context;
import android.view.View;

import com.common.adapter.list.ListViewHolder;

import java.util.List;

/**
 * Replacement for the base-adapter library (multi-type list adapter), which no registry serves; this copy is the
 * one its callers name com.common.adapter.list.
 */
public class MultiTypeAdapter<T> extends com.adapters.listview.common.MultiItemTypeAdapter<T> {

    public MultiTypeAdapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    protected com.adapters.listview.common.ViewHolder createViewHolder(View itemView) {
        return new ListViewHolder(context, itemView);
    }
}
