package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a recommend row: it consumes no touch, so every event goes on to the row's own
 * click and long-click handling.
 */
class ItemTouchListener implements View.OnTouchListener {
    final RecommendAdapter.ViewHolder holder;

    ItemTouchListener(RecommendAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
