package com.adapters.listview.common.delegate;

import com.adapters.listview.common.ViewHolder;

/**
 * Replacement for the base-adapter library's item-view delegate: one row type of a
 * multi-type list. A delegate binds its rows in one of the two convert methods (the obfuscated
 * copy of the library names the holder com.d.a.a.d); each one hands on to the other.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    default void convert(ViewHolder holder, T t, int position) {
        convert((com.d.a.a.d) holder, t, position);
    }

    default void convert(com.d.a.a.d holder, T t, int position) {
        convert((ViewHolder) holder, t, position);
    }
}
