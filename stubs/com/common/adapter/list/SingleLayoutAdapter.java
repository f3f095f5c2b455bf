package com.common.adapter.list;

import android.content.Context;

import com.common.adapter.list.ListViewHolder;
import com.common.adapter.list.delegate.ItemTypeDelegate;

import java.util.List;

/**
 * Replacement for the base-adapter library (single-layout list adapter: every row uses layoutId and is bound by convert), which no registry serves; this copy is the
 * one its callers name com.common.adapter.list.
 */
public abstract class SingleLayoutAdapter<T> extends MultiTypeAdapter<T> {

    public SingleLayoutAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemTypeDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ListViewHolder holder, T t, int position) {
                SingleLayoutAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ListViewHolder holder, T item, int position);
}
