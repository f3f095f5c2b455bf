package com.d.a.a;

import android.content.Context;
import android.view.View;

import com.adapters.listview.common.MultiItemTypeAdapter;
import com.adapters.listview.common.ViewHolder;

import java.util.List;

/**
 * Replacement for the shrunk copy of the base-adapter library's multi-type list adapter. It is
 * also the click listener its delegates hand to their rows: a click goes to handleOnClick.
 */
public class c<T> extends MultiItemTypeAdapter<T> implements View.OnClickListener {

    public c(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public final void onViewHolderCreated(ViewHolder holder, View itemView) {
        onViewHolderCreated((d) holder, itemView);
    }

    /** Called once for each newly inflated row, before it is first bound. */
    public void onViewHolderCreated(d holder, View itemView) {
    }

    @Override
    public void onClick(View v) {
        handleOnClick(v);
    }

    /** A click on a view that a delegate gave this adapter as its listener. */
    protected void handleOnClick(View v) {
    }
}
