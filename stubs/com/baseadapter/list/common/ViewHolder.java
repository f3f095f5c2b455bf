package com.baseadapter.list.common;

import android.content.Context;
import android.view.View;

/**
 * Replacement for the base-adapter library (list row holder), which no registry serves; this copy is the
 * one its callers name com.baseadapter.list.common.
 */
public class ViewHolder extends com.adapters.listview.common.ViewHolder {

    public ViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
