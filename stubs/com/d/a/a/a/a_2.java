package com.d.a.a.a;

import com.adapters.listview.common.delegate.ItemViewDelegate;

/**
 * Replacement for the shrunk copy of the base-adapter library's item-view delegate; its rows are
 * bound in convert(com.d.a.a.d, T, int).
 */
public interface a_2<T> extends ItemViewDelegate<T> {
}
