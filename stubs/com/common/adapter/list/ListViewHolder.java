package com.common.adapter.list;

import android.content.Context;
import android.view.View;

/**
 * Replacement for the base-adapter library (list row holder), which no registry serves; this copy is the
 * one its callers name com.common.adapter.list.
 */
public class ListViewHolder extends com.adapters.listview.common.ViewHolder {

    public ListViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
