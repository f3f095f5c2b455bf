/*
 * Web page fragment for HomeActivity. It loads the URL from its "url" argument, lets the web
 * view's history take the back press, keeps every link inside the same web view, and hides or
 * shows the web layout on visibility changes.
 */
package com.zallarix.ccplayer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.cyrovel.youxin.R;

public class WebViewFragment extends BaseWebViewFragment implements HomeActivity.BackPressHandler {
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_base_webview, container, false);
        return this.rootView;
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    public boolean handleBackPress() {
        if (this.webView == null || !this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url2) {
        view.loadUrl(url2);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url2) {
        super.onPageFinished(view, url2);
    }

    @Override
    public void handleLeftButtonClicked() {
        super.handleLeftButtonClicked();
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        }
    }

    @Override
    public void requestData() {
        loadUrl(this.url);
    }

    @Override
    public void onInvisible() {
        this.webViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {
        this.webViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url stays null without arguments, and requestData then passes null to loadUrl.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.url = bundle.getString("url");
        }
    }
}
