/*
 * Pull-to-refresh layout that places a full-size FrameLayout inside itself and a ScrollWebView
 * inside that, then passes the web view to a WebViewController that later setters feed. Both
 * constructors run initViews, so the controller exists before setProgressBar or setOnWebView can
 * reach it. setRefreshing is overridden with an empty body, so calls to it leave the refresh state
 * unchanged. Every measure pass resets the pull distance that triggers a refresh to
 * DisplayUtil.dip2px(30).
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.widget.FlowLayout;
import com.zallarix.widget.ScrollWebView;

/**
 * SwipyRefreshLayout hosting a ScrollWebView inside a full-size container.
 */
public class WebViewSwipeRefreshLayout extends SwipyRefreshLayout {

    private ScrollWebView webView;
    private ProgressBar progressBar;
    private FrameLayout container;
    private WebViewController controller;

    private WebViewController.PageHost webViewCallback;

    public void setProgressBar(ProgressBar progressBar) {
        // The previous bar is hidden before it is replaced, so an old bar does not stay on screen
        // next to the new one.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        controller.setProgressBar(progressBar);
        this.progressBar = progressBar;
    }

    public void setProgressBarVisible(int visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible);
        }
    }

    public WebViewSwipeRefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public WebViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        addContainer();
        // The web view is built on the application context from AppContext, not on this view's own
        // context.
        webView = new ScrollWebView(AppContext.getInstance());
        container.addView(webView);
        setupWebView();
        // progressBar is normally still null at this point; setProgressBar hands the real bar to
        // the controller later.
        controller = new WebViewController(webView, progressBar);
        controller.setUp();
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setDistanceToTriggerSync(DisplayUtil.dip2px(30.0F));
    }

    @Override public void setRefreshing(boolean refreshing) {
    }

    private void setupWebView() {
    }

    private void addContainer() {
        // The guard stops a second call from adding another container.
        if (container == null) {
            container = new FrameLayout(getContext());
            container.setLayoutParams(new FlowLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addView(container);
        }
    }

    public ScrollWebView getWebView() {
        return webView;
    }

    public void setOnWebView(WebViewController.PageHost webViewCallback) {
        this.webViewCallback = webViewCallback;
        controller.setCallback(webViewCallback);
    }
}
