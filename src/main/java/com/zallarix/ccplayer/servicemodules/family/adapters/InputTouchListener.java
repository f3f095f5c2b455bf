/*
 * Touch listener for input rows that sets the adapter's focusInput flag on any touch.
 */
package com.zallarix.ccplayer.servicemodules.family.adapters;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {
    final CreateItemAdapter owner;

    InputTouchListener(CreateItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.focusInput = true;
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        return false;
    }

}
