/*
 * Maps ActionDialog's items, extras, key and dismiss-on-click setting to ActionItem-oriented
 * names, and reports taps on ActionItems to an OnActionItemListener.
 */
package com.zallarix.widget.quickaction;

import android.content.Context;
import android.view.View;

import com.zallarix.widget.dialog.ActionDialog;

import java.util.List;
import java.util.Map;

/**
 * A popup list of ActionItems (see ActionDialog) with data for its listener and a mask that tells
 * which item set it holds.
 */
public class ActionListPopup extends ActionDialog {

    private ActionItem.OnActionItemListener listener;

    public ActionListPopup(Context context, int mode) {
        super(context, mode);
    }

    public ActionListPopup(Context context, int width, int mode) {
        super(context, width, mode);
    }

    public void setActionItems(List<ActionItem> items) {
        setItems(items);
    }

    /**
     * Values go into the dialog's extras and are read back as a whole through getTempData.
     */
    public void putTempData(String name, Object value) {
        putExtra(name, value);
    }

    public Map<String, Object> getTempData() {
        return getExtras();
    }

    public void setItemMask(int mask) {
        setKey(mask);
    }

    public boolean hasItemMask(int mask) {
        return isKey(mask);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        setDismissOnClick(autoDismiss);
    }

    public void setOnActionItemClickListener(ActionItem.OnActionItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemClicked(View view, int position) {
        // Items that are not ActionItems are not reported. The listener runs before the dialog's
        // own click handling, which runs in every case.
        if (listener != null && getItem(position) instanceof ActionItem) {
            listener.onItemClick((ActionItem) getItem(position));
        }
        super.onItemClicked(view, position);
    }
}
