package com.zallarix.widget.dialog;

import android.graphics.drawable.Drawable;

/**
 * One entry of an action menu: an id that the click reports, a title, an optional second line
 * and an optional icon (a drawable, or a drawable resource when iconResId is not 0).
 */
public class ActionMenuItem {

    private final int id;
    private final String title;
    private final String subTitle;
    private final Drawable icon;
    private final int iconResId;

    public ActionMenuItem(int id, String title, Drawable icon, int iconResId) {
        this(id, title, null, icon, iconResId);
    }

    public ActionMenuItem(int id, String title, String subTitle, Drawable icon, int iconResId) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.icon = icon;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getIconResId() {
        return iconResId;
    }
}
