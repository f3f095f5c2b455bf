package com.zallarix.widget.popup;

import android.graphics.drawable.Drawable;

/**
 * An entry of ActionListPopup: an action id, a title and an optional icon.
 */
public class ActionItem extends com.zallarix.widget.dialog.ActionMenuItem {

    public final int mActionId;

    public ActionItem(int actionId, String title, Drawable icon, int iconResId) {
        super(actionId, title, icon, iconResId);
        mActionId = actionId;
    }

    public int getActionId() {
        return mActionId;
    }
}
