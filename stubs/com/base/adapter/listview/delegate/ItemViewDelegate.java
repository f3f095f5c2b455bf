package com.base.adapter.listview.delegate;

import com.base.adapter.listview.ViewHolder;

/**
 * Replacement for the base-adapter library (item-view delegate: one row type of a multi-type list), which no registry serves; this copy is the
 * one its callers name com.base.adapter.listview.delegate.
 */
public interface ItemViewDelegate<T> extends com.adapters.listview.common.delegate.ItemViewDelegate<T> {

    void convert(ViewHolder holder, T t, int position);

    @Override
    default void convert(com.adapters.listview.common.ViewHolder holder, T t, int position) {
        convert((ViewHolder) holder, t, position);
    }
}
