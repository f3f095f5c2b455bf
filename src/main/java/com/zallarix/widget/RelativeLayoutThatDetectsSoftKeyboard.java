package com.zallarix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard opens or closes: when its window's visible
 * height is more than a quarter of the screen below the layout's full height, the keyboard is
 * taken to be up, and its height is the difference.
 */
public class RelativeLayoutThatDetectsSoftKeyboard extends RelativeLayout {

    private final Rect visible = new Rect();
    private Listener listener;
    private OnSoftKeyboardListener softKeyboardListener;
    private boolean shown;
    private int keyboardHeight;

    public RelativeLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public RelativeLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setListener(OnSoftKeyboardListener listener) {
        this.softKeyboardListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View root = getRootView();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight() > 0 ? root.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int hidden = visible.height() > 0 ? screenHeight - visible.bottom : 0;
        update(hidden > screenHeight / 4, Math.max(0, hidden));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Tells the listeners when the keyboard's state or height changed. */
    void update(boolean nowShown, int height) {
        if (nowShown == shown && height == keyboardHeight) {
            return;
        }
        boolean changedState = nowShown != shown;
        shown = nowShown;
        keyboardHeight = height;
        if (softKeyboardListener != null) {
            softKeyboardListener.onSoftKeyboardStateChanged(shown, keyboardHeight);
        }
        if (changedState && listener != null) {
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }

    public boolean isSoftKeyboardShown() {
        return shown;
    }

    public interface Listener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    /** Told of every change: whether the keyboard is up and its height in pixels. */
    public interface OnSoftKeyboardListener {
        void onSoftKeyboardStateChanged(boolean shown, int keyboardSize);
    }
}
