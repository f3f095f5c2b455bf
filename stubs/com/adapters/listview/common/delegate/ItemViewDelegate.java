package com.adapters.listview.common.delegate;

import com.adapters.listview.common.ViewHolder;

/**
 * Replacement for the base-adapter library's item-view delegate: one row type of a
 * multi-type list, whose rows it binds in convert.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
