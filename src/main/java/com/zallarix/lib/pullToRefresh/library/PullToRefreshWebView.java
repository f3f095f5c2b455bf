/*
 * Wraps a WebView in the pull-to-refresh container; the constructors only forward to the base
 * class, and the view is created in createRefreshableView.
 */
package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cyrovel.youxin.R;

/**
 * Pull to refresh around a WebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView view = new WebView(context, attrs);
        // A fixed id lets Android save and restore the web view's state when the screen is
        // re-created.
        view.setId(R.id.ptr_webview);
        return view;
    }
}
