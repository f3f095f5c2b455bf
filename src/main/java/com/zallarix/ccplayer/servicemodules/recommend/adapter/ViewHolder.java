package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.content.Context;
import android.view.View;

/**
 * Row holder of the list adapters that bind rows in convert (BaseListAdapter and the collection
 * adapters): finds a row's child views once and sets their text, visibility, background and clicks.
 */
public class ViewHolder extends com.adapters.listview.common.ViewHolder {

    public ViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
