package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll-aware WebView of the second web screen; see ScrollWebView.
 */
public class ScrollWebView2 extends ScrollWebView {

    public ScrollWebView2(Context context) {
        super(context);
    }

    public ScrollWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
