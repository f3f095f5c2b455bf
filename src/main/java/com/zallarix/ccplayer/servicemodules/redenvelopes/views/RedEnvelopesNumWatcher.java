package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the envelope count of the send form when it exceeds the coins entered.
 */
class RedEnvelopesNumWatcher implements TextWatcher {

    final SendREView view;

    RedEnvelopesNumWatcher(SendREView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.checkRedEnvelopesNum();
    }
}
