package com.zallarix.ccplayer.base;

import android.content.Context;

import java.util.List;

/**
 * The name the post list adapters extend; the rows, counting and click routing are
 * BaseListAdapter's, so the two names are one adapter and either goes to a list screen's
 * setAdapter.
 */
public abstract class BaseItemAdapter<T> extends BaseListAdapter<T> {

    public BaseItemAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public BaseItemAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, list);
    }
}
