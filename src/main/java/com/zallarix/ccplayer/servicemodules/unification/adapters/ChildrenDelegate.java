package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.content.Context;
import android.view.View;

import com.adapters.listview.common.delegate.ItemViewDelegate;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;

/**
 * Base for the row delegates. layoutId is the key subclasses pass to View.setTag(int, Object), so
 * it must be a resource id.
 */
public abstract class ChildrenDelegate implements ItemViewDelegate<CommonChildrenModel> {
    protected Context context;
    protected String defaultValue = "";
    protected int layoutId;
    protected View.OnClickListener clickListener;

    public ChildrenDelegate(Context context, int layoutId, View.OnClickListener onClickListener) {
        this.context = context;
        this.layoutId = layoutId;
        this.clickListener = onClickListener;
    }
}
