package com.zallarix.widget.quickaction;

import android.graphics.drawable.Drawable;

/**
 * An entry of QuickAction: an action id, a title and an optional icon.
 */
public class QuickActionItem extends com.zallarix.widget.dialog.ActionMenuItem {

    public QuickActionItem(int actionId, String title, Drawable icon, int iconResId) {
        super(actionId, title, icon, iconResId);
    }
}
