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

    /** The page zoom last reported by the WebViewClient; 0 until one arrives. */
    private float scale;

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The zoom the client last reported, or the WebView's own before any report. */
    @Override
    @SuppressWarnings("deprecation")
    public float getScale() {
        return scale > 0 ? scale : super.getScale();
    }
}
