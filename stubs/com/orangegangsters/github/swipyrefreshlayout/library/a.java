package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;

/**
 * Replacement for the shrunk public copy of the swipy library's circle view (the served one is
 * package-private): the round, shadowed holder of the spinner; setBackgroundColor sets its colour.
 */
public class a extends CircleImageView {

    public a(Context context, int color, float radius) {
        super(context, color, radius);
    }
}
