package com.zallarix.widget;

import android.app.Activity;
import android.content.Context;

/**
 * The back button of a search view: the keyboard goes down and the screen closes.
 */
class BaseSearchClickTask implements Runnable {

    final BaseSearchClickListener listener;

    BaseSearchClickTask(BaseSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        BaseSearchView view = listener.searchView;
        view.hideKeyboard();
        Context context = view.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
