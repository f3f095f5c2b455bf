package com.d.a.a;

import android.content.Context;
import android.view.View;

import com.adapters.listview.common.ViewHolder;

/**
 * Replacement for the shrunk copy of the base-adapter library's row holder (the library is not
 * served): the same holder under the shrunk member names its callers use.
 */
public class d extends ViewHolder {

    public d(Context context, View itemView) {
        super(context, itemView);
    }

    /** The row view. */
    public View a() {
        return getConvertView();
    }

    /** The child view with id viewId. */
    public <T extends View> T a(int viewId) {
        return getView(viewId);
    }

    public d a(int viewId, CharSequence text) {
        setText(viewId, text);
        return this;
    }

    public d a(int viewId, int imageResId) {
        setImageResource(viewId, imageResId);
        return this;
    }

    public d a(int viewId, View.OnClickListener listener) {
        setOnClickListener(viewId, listener);
        return this;
    }

    public d a(int viewId, Object tag) {
        setTag(viewId, tag);
        return this;
    }

    public d a(int viewId, int key, Object tag) {
        setKeyedTag(viewId, key, tag);
        return this;
    }

    public d c(int viewId, int backgroundResId) {
        setBackgroundRes(viewId, backgroundResId);
        return this;
    }

    public d d(int viewId, int textColor) {
        setTextColor(viewId, textColor);
        return this;
    }

    public d e(int viewId, int visibility) {
        setVisibility(viewId, visibility);
        return this;
    }
}
