package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard pops up or closes, judged from changes of
 * its own height: shrinking by more than a quarter of the screen is the keyboard opening, growing
 * back by as much is it closing. The height passed is the keyboard's.
 */
public class ResizeLayout3 extends RelativeLayout {

    private OnResizeListener listener;

    public ResizeLayout3(Context context) {
        super(context);
    }

    public ResizeLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            listener.OnSoftPop(oldh - h);
        } else if (h - oldh > threshold) {
            listener.OnSoftClose(h - oldh);
        } else if (h != oldh) {
            listener.OnSoftChangeHeight(oldh - h);
        }
    }

    public interface OnResizeListener {
        void OnSoftPop(int height);

        void OnSoftClose(int height);

        /** A smaller change of height, such as the open keyboard changing its own height. */
        void OnSoftChangeHeight(int height);
    }
}
