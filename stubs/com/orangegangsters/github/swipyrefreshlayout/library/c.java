package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.view.View;

/**
 * Replacement for the shrunk public copy of the swipy library's spinner drawable (the served one
 * is package-private); its callers reach the served drawable's own setters through it.
 */
public class c extends MaterialProgressDrawable {

    public c(Context context, View parent) {
        super(context, parent);
    }
}
