package com.b.a.a;

import android.content.Context;
import android.view.View;

import com.adapters.listview.common.ViewHolder;

/**
 * Replacement for a second shrunk copy of the base-adapter library's row holder (not served), under
 * the shrunk member names its callers use.
 */
public class d extends ViewHolder {

    public d(Context context, View itemView) {
        super(context, itemView);
    }

    public d a(int viewId, String text) {
        setText(viewId, text);
        return this;
    }

    public d c(int viewId, int visibility) {
        setVisibility(viewId, visibility);
        return this;
    }
}
