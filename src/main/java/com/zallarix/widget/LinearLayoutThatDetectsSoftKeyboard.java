/*
 * Reports the soft keyboard opening and closing from inside layout measurement. Each onMeasure
 * estimates the keyboard height from the screen's longer side, the top of the visible window frame
 * and the height offered by the parent. It calls the listener only when that estimate differs from
 * the previous one.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int lastKeyboardHeight = 0;
    Rect windowRect = new Rect();
    private SoftKeyboardListener listener;

    public interface SoftKeyboardListener {
        void onSoftKeyboardChanged(boolean open, int keyHeight);
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        getWindowVisibleDisplayFrame(windowRect);
        // Example: longer side 1920, window top 72 and offered height 1000 give 848, which passes
        // the 128 px threshold and is reported as open.
        int keyboardHeight = ScreenUtils.getLongerSide() - windowRect.top - height;
        if (lastKeyboardHeight != keyboardHeight) {
            if(listener != null){
                listener.onSoftKeyboardChanged(keyboardHeight > 128, keyboardHeight);
            }
            lastKeyboardHeight = keyboardHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
}
