package com.zallarix.ccplayer.servicemodules.fans.widgets;

import android.view.View;

/**
 * Passes clicks on to the listener given to the button, except while its request is running
 * (state 1), so one tap sends one request.
 */
class StateClickListener implements View.OnClickListener {
    final StateTextView stateTextView;
    final View.OnClickListener listener;

    StateClickListener(StateTextView stateTextView, View.OnClickListener listener) {
        this.stateTextView = stateTextView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && stateTextView.state != 1) {
            listener.onClick(v);
        }
    }
}
