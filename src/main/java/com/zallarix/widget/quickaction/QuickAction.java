package com.zallarix.widget.quickaction;

import android.content.Context;
import android.view.View;

import com.zallarix.widget.dialog.ActionDialog;

/**
 * A popup list of QuickActionItems (see ActionDialog) with values for its listener and the type
 * of item set it shows.
 */
public class QuickAction extends ActionDialog {

    private OnItemClickListener listener;

    public QuickAction(Context context, int mode) {
        super(context, mode);
    }

    public QuickAction(Context context, int width, int mode) {
        super(context, width, mode);
    }

    public void put(String name, Object value) {
        putExtra(name, value);
    }

    public Object get(String name) {
        return getExtra(name);
    }

    public void setType(int type) {
        setKey(type);
    }

    public boolean isShowingType(int type) {
        return isKey(type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClicked(View view, int position) {
        if (listener != null && getItem(position) != null) {
            listener.onItemClick(this, view, position, getItem(position).getId());
        }
        super.onItemClicked(view, position);
    }

    /** Told of a tap: the menu, the item's view, its position and its action id. */
    public interface OnItemClickListener {
        void onItemClick(QuickAction source, View view, int pos, int actionId);
    }
}
