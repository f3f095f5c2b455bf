package com.d.a.a;

import android.content.Context;

import java.util.List;

/**
 * Replacement for the shrunk copy of the base-adapter library's single-layout adapter: every row
 * uses layoutId and is bound by convert.
 */
public abstract class a_2<T> extends c<T> {

    public a_2(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new com.d.a.a.a.a_2<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(d holder, T t, int position) {
                a_2.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(d holder, T item, int position);
}
