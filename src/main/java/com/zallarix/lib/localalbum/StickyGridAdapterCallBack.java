package com.zallarix.lib.localalbum;

import android.view.View;

/**
 * Callbacks of the album grids.
 */
public class StickyGridAdapterCallBack {

    /** A tap on a grid cell, or on its check mark (view id selectView). */
    public interface StickyGridAdapterClickListener {
        void onItemClicked(View view);
    }
}
