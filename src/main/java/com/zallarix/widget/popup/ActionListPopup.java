package com.zallarix.widget.popup;

import android.content.Context;
import android.view.View;

import com.zallarix.widget.dialog.ActionDialog;

import java.util.List;

/**
 * A popup list of ActionItems (see ActionDialog). It carries data for its click listeners and
 * the group and location it was built for, so that callers rebuild it only when those change.
 */
public class ActionListPopup extends ActionDialog {

    private int group = Integer.MIN_VALUE;
    private OnItemClickListener onItemClickListener;
    private OnActionItemClickListener onActionItemClickListener;
    private ActionItemClickListener<ActionItem> actionItemClickListener;

    public ActionListPopup(Context context, int mode) {
        super(context, mode);
    }

    public ActionListPopup(Context context, int width, int mode) {
        super(context, width, mode);
    }

    public void setActionItems(List<ActionItem> items) {
        setItems(items);
    }

    public ActionItem getActionItem(int position) {
        return (ActionItem) getItem(position);
    }

    public void putData(String name, Object value) {
        putExtra(name, value);
    }

    public Object getData(String name) {
        return getExtra(name);
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public boolean isGroup(int group) {
        return this.group == group;
    }

    /** Tags the popup with the kind of menu it holds, as setGroup. */
    public void setType(int type) {
        setGroup(type);
    }

    public boolean matchesType(int type) {
        return isGroup(type);
    }

    public void setLocationId(int locationId) {
        setKey(locationId);
    }

    public boolean matchesLocationId(int locationId) {
        return isKey(locationId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemClickListener(ActionItemClickListener<ActionItem> listener) {
        actionItemClickListener = listener;
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        onActionItemClickListener = listener;
    }

    @Override
    protected void onItemClicked(View view, int position) {
        ActionItem item = getActionItem(position);
        if (item != null) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, view, position, item.getActionId());
            }
            if (onActionItemClickListener != null) {
                onActionItemClickListener.onItemClick(position, item);
            }
            if (actionItemClickListener != null) {
                actionItemClickListener.onItemClick(item, position, view.getX(), view.getY());
            }
        }
        super.onItemClicked(view, position);
    }

    /** Told of a tap: the popup, the item's view, its position and its action id. */
    public interface OnItemClickListener {
        void onItemClick(ActionListPopup popup, View view, int position, int actionId);
    }

    /** Told of a tap: the position and the item. */
    public interface OnActionItemClickListener {
        void onItemClick(int position, ActionItem item);
    }

    /** Told of a tap: the item, its position and where its view sits in the list. */
    public interface ActionItemClickListener<T> {
        void onItemClick(T item, int position, float x, float y);
    }
}
