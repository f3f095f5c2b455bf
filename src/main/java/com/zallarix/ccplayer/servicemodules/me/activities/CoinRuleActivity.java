/*
 * Shows the coin rules page in a web view with the app cache kept on, so a copy loaded earlier can
 * be shown offline. bindData sets the title and cache options, then loads the rule URL through
 * loadPageWithCachePolicy. requestData reloads the same URL through the base loadUrl. hideBody and
 * showBody toggle the refresh layout that holds the page.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseWebViewActivity;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 硬币规则界面
 */
public class CoinRuleActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_rights_activity);
    }

    @Override
    protected void findView() {
        super.findView();
        // RIGHT_EMPTY keeps the title bar free of a right-hand action on this page.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.currency_rule));
        // Cache clearing is turned off and the app cache is placed in the app's cache directory,
        // so earlier loads of the page stay available.
        setClearCache(false);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        loadPageWithCachePolicy(ApiUrls.getCoinRuleUrl());

    }

    /**
     * With a network, the web view's normal cache rules apply. Without one,
     * LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it is stale. The mode must be set
     * before loadUrl to affect this load.
     */
    private void loadPageWithCachePolicy(String url) {
        if(NetworkUtil.isNetworkAvailable()) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void requestData() {
        loadUrl(ApiUrls.getCoinRuleUrl());
    }

    @Override
    public void hideBody() {
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBody() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }
}
