package com.baseadapter.list.common;

import android.content.Context;
import android.view.View;

import com.adapters.listview.common.MultiItemTypeAdapter;
import com.adapters.listview.common.delegate.ItemViewDelegate;

import java.util.List;

/**
 * Replacement for the base-adapter library (single-layout list adapter: every row uses layoutId
 * and is bound by convert), which no registry serves; this copy is the one its callers name
 * com.baseadapter.list.common.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(com.adapters.listview.common.ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert((ViewHolder) holder, t, position);
            }
        });
    }

    @Override
    protected com.adapters.listview.common.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(context, itemView);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
