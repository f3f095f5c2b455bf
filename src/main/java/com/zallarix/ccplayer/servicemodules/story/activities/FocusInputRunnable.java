/*
 * Does nothing once the editor activity is finishing. Otherwise it focuses the whisper_input view
 * and asks the input method to show the keyboard for it.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyrovel.youxin.R;

/**
 * Puts the focus in the editor's input and shows the keyboard.
 */
class FocusInputRunnable implements Runnable {
    final CreateStoryActivity activity;

    FocusInputRunnable(CreateStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        View input = activity.findViewById(R.id.whisper_input);
        // The keyboard is requested only when the view exists and actually took focus.
        if (input != null && input.requestFocus()) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
