package com.zallarix.ccplayer.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallarix.widget.util.ToastUtil;

/**
 * The name the later screens extend for a screen with a title bar; the title bar handling is
 * BaseTitleBarActivity's, so the two names are one class.
 */
public abstract class TitleBarActivity extends BaseTitleBarActivity {

    /**
     * The colour of the title's text.
     */
    public void setTitleBarColor(int color) {
        if (getTitleBar() != null) {
            getTitleBar().setTitleTextColor(color);
        }
    }

    /**
     * Opens the soft keyboard for the view that has the focus.
     */
    public void showInputMethod() {
        View focused = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && focused != null) {
            manager.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showToastShort(int resId) {
        ToastUtil.showToast(getString(resId));
    }
}
