package com.zallarix.ccplayer.servicemodules.family.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;

/**
 * Keeps an input row's text in its item as the user types, so the screen reads and saves it from
 * the items.
 */
class InputTextWatcher implements TextWatcher {
    final CreateItemAdapter owner;
    final CreateItem item;

    InputTextWatcher(CreateItemAdapter owner, CreateItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        item.setInputString(s.toString());
    }
}
