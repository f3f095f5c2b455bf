package com.zallarix.widget.popup;

import android.graphics.drawable.Drawable;

/**
 * An entry of this package's action menu; see com.zallarix.widget.dialog.ActionMenuItem.
 */
public class ActionMenuItem extends com.zallarix.widget.dialog.ActionMenuItem {

    public ActionMenuItem(int id, String title, Drawable icon, int iconResId) {
        super(id, title, icon, iconResId);
    }

    public ActionMenuItem(int id, String title, String subTitle, Drawable icon, int iconResId) {
        super(id, title, subTitle, icon, iconResId);
    }
}
