package com.zallarix.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A popup menu of action items, shown under an anchor or at a place in a window. A tap on an item
 * reports it to the click listener and closes the menu. The menu carries extras (for example the
 * text a "copy" item copies) that the listener reads back, and a key that tells which item set it
 * was built for, so that callers can reuse it.
 */
public class ActionDialog extends PopupWindow {

    public static final int MODE_LIST = 1;

    protected final Context context;
    private final LinearLayout container;
    private final List<ActionMenuItem> items = new ArrayList<>();
    private final Map<String, Object> extras = new HashMap<>();
    private int mode;
    private int style;
    private int key = Integer.MIN_VALUE;
    private Object theme;
    private boolean dismissOnClick = true;
    private ActionMenuItemClickListener itemClickListener;

    public ActionDialog(Context context, int mode) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, mode);
    }

    public ActionDialog(Context context, int width, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        container.setBackground(background);
        setContentView(container);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Replaces the items shown. */
    public void setItems(List<? extends ActionMenuItem> newItems) {
        items.clear();
        container.removeAllViews();
        if (newItems == null) {
            return;
        }
        for (int i = 0; i < newItems.size(); i++) {
            ActionMenuItem item = newItems.get(i);
            items.add(item);
            container.addView(createItemView(item, i));
        }
    }

    public List<ActionMenuItem> getItems() {
        return items;
    }

    public ActionMenuItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    private View createItemView(ActionMenuItem item, final int position) {
        TextView view = new TextView(context);
        String text = item.getTitle();
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            text = text + "\n" + item.getSubTitle();
        }
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        view.setMinWidth(dp(120));
        Drawable icon = item.getIcon();
        if (icon == null && item.getIconResId() != 0) {
            icon = context.getResources().getDrawable(item.getIconResId(), context.getTheme());
        }
        if (icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            view.setCompoundDrawablePadding(dp(8));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(v, position);
            }
        });
        return view;
    }

    /** Reports a tap on the item at position, then closes the menu unless told not to. */
    protected void onItemClicked(View view, int position) {
        ActionMenuItem item = getItem(position);
        if (item == null) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, position, item.getId());
        }
        if (dismissOnClick && isShowing()) {
            dismiss();
        }
    }

    public void setItemClickListener(ActionMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemClickListener(ActionMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Whether an item with this id is in the menu. */
    public boolean containsAction(int id) {
        for (ActionMenuItem item : items) {
            if (item.getId() == id) {
                return true;
            }
        }
        return false;
    }

    public void putExtra(String name, Object value) {
        extras.put(name, value);
    }

    public Object getExtra(String name) {
        return extras.get(name);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isMode(int mode) {
        return this.mode == mode;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /** The key of the item set the menu was built for. */
    public void setKey(int key) {
        this.key = key;
    }

    public boolean isKey(int key) {
        return this.key == key;
    }

    public void setTheme(Object theme) {
        this.theme = theme;
    }

    public boolean isTheme(Object theme) {
        return this.theme == null ? theme == null : this.theme.equals(theme);
    }

    /** Whether a tap outside or Back closes the menu. */
    public void setCancelable(boolean cancelable) {
        setOutsideTouchable(cancelable);
        setFocusable(cancelable);
    }

    /** Whether a tap on an item closes the menu. */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Shows the menu under anchor, moved by x and y. */
    public void show(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }

    public void showAt(View anchor, int x, int y) {
        showAsDropDown(anchor, x, y);
    }

    /** Shows the menu in parent's window at gravity, moved by x and y. */
    public void show(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    /** Told of a tap on an item: the menu, the item's view, its position and its id. */
    public interface ActionMenuItemClickListener {
        void onItemClick(ActionDialog dialog, View view, int position, int actionId);
    }
}
