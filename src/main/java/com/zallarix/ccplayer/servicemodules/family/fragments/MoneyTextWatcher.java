/*
 * Caps the bonus pool amount as it is typed. After each edit the text is parsed, and if the amount
 * exceeds the account's coins it is replaced by the coin count.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallarix.ccplayer.app.AppContext;

/**
 * The amount typed into the bonus pool dialog: more coins than the user owns becomes all the
 * user's coins.
 */
class MoneyTextWatcher implements TextWatcher {

    final FamilyBonusFragment fragment;

    MoneyTextWatcher(FamilyBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        long coin = AppContext.getInstance().getAccount().getCoin();
        long money;
        try {
            // Empty or non-numeric text, or a number too large for a long, leaves the field
            // unchanged.
            money = Long.parseLong(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (money > coin) {
            String all = String.valueOf(coin);
            // For example, with 50 coins, typing 120 becomes 50 and the cursor moves to the end.
            fragment.moneyEdit.setText(all);
            fragment.moneyEdit.setSelection(all.length());
        }
    }
}
