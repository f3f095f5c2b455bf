package com.zallarix.ccplayer.base;

import com.zallarix.util.InputMethodUtil;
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
        InputMethodUtil.showSoftInput(getCurrentFocus());
    }

    public void showToastShort(int resId) {
        ToastUtil.showToast(getString(resId));
    }
}
