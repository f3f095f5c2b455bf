package com.zallarix.ccplayer.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The base context of a BaseActivity: the system's context, wrapped so the screen's lookups go
 * through one place; the screen it belongs to is kept for them.
 */
class BaseContextWrapper extends ContextWrapper {

    private final Class<? extends Activity> owner;

    BaseContextWrapper(Activity activity, Context base) {
        super(base);
        owner = activity.getClass();
    }

    @Override
    public String toString() {
        return "BaseContextWrapper[" + owner.getSimpleName() + "]";
    }
}
