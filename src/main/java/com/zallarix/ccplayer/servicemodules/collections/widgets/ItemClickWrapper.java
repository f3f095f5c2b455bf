/*
 * Forwards every click, with the same view, to the listener given at construction.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.view.View;

class ItemClickWrapper implements View.OnClickListener {
    final SelectPostExtRecommendView view;
    final View.OnClickListener listener;

    ItemClickWrapper(SelectPostExtRecommendView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }
}
