package com.base.adapter.listview;

import android.content.Context;

import com.base.adapter.listview.ViewHolder;
import com.base.adapter.listview.delegate.ItemViewDelegate;

import java.util.List;

/**
 * Replacement for the base-adapter library (single-layout list adapter: every row uses layoutId and is bound by convert), which no registry serves; this copy is the
 * one its callers name com.base.adapter.listview.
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
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
