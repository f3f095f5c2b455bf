/*
 * Base for the row delegates of a mixed list: each holds a context, a click listener and an int
 * key, and bridges the list library's untyped isForViewType and convert calls to typed ones that
 * take CommonChildrenModel. A subclass claims its rows by type string in the typed isForViewType
 * and fills its view in the typed convert. The untyped forms cast every row, so any row that is
 * not a CommonChildrenModel throws ClassCastException.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.view.View;

import com.adapters.listview.common.ViewHolder;

import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;

public abstract class ChildrenDelegate implements com.adapters.listview.common.delegate.ItemViewDelegate {
    protected Context context;
    /**
     * Passed as the fallback value when subclasses bind user info; it starts empty and no shown
     * code changes it.
     */
    protected String defaultValue = "";
    /**
     * Subclasses use this as the key for View.setTag(int, Object) to hang a link on tapped views,
     * so the click listener reads it back with the same key; Android only accepts a resource id as
     * such a key.
     */
    protected int layoutId;
    protected View.OnClickListener clickListener;

    public ChildrenDelegate(Context context, int layoutId, View.OnClickListener onClickListener) {
        this.context = context;
        this.layoutId = layoutId;
        this.clickListener = onClickListener;
    }

    /**
     * Rows reach a delegate untyped; they go on to the typed forms below, which a delegate
     * overrides unless it overrides the untyped ones itself.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        return isForViewType((CommonChildrenModel) item, position);
    }

    public boolean isForViewType(CommonChildrenModel item, int position) {
        // By default no rows are claimed, so a subclass that overrides neither form is never
        // chosen.
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        convert(holder, (CommonChildrenModel) item, position);
    }

    public void convert(ViewHolder holder, CommonChildrenModel item, int position) {
        convert(holder, (Object) item, position);
    }
}
