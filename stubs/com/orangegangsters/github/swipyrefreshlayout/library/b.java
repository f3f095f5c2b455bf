package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;

/**
 * Replacement for the shrunk circle view that is given its diameter (in dp) rather than its
 * radius.
 */
public class b extends a {

    public b(Context context, int color, float diameter) {
        super(context, color, diameter / 2);
    }
}
