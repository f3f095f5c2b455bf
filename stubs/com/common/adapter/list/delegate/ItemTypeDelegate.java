package com.common.adapter.list.delegate;

import com.common.adapter.list.ListViewHolder;

/**
 * Replacement for the base-adapter library (item-view delegate: one row type of a multi-type list), which no registry serves; this copy is the
 * one its callers name com.common.adapter.list.delegate.
 */
public interface ItemTypeDelegate<T> extends com.adapters.listview.common.delegate.ItemViewDelegate<T> {

    void convert(ListViewHolder holder, T t, int position);

    @Override
    default void convert(com.adapters.listview.common.ViewHolder holder, T t, int position) {
        convert((ListViewHolder) holder, t, position);
    }
}
