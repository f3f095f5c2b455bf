package com.zallarix.widget.popup;

import android.content.Context;
import android.view.View;

/**
 * The action menu of com.zallarix.widget.dialog.ActionDialog, whose click listener is handed
 * this menu type.
 */
public class ActionDialog extends com.zallarix.widget.dialog.ActionDialog {

    private ActionMenuItemClickListener listener;

    private OnItemClickListener itemListener;

    public ActionDialog(Context context, int mode) {
        super(context, mode);
    }

    public ActionDialog(Context context, int width, int mode) {
        super(context, width, mode);
    }

    public void setItemClickListener(ActionMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(ActionMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClicked(View view, int position) {
        com.zallarix.widget.dialog.ActionMenuItem item = getItem(position);
        if (listener != null && item != null) {
            listener.onItemClick(this, view, position, item.getId());
        }
        if (itemListener != null && item != null) {
            itemListener.onItemClick(item);
        }
        super.onItemClicked(view, position);
    }

    /** Told of a tap on an item: the menu, the item's view, its position and its id. */
    public interface ActionMenuItemClickListener {
        void onItemClick(ActionDialog dialog, View view, int position, int actionId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    /** Told of the item tapped. */
    public interface OnItemClickListener {
        void onItemClick(com.zallarix.widget.dialog.ActionMenuItem item);
    }
}
