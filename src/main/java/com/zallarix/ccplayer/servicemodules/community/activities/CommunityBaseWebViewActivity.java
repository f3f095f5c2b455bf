/*
 * Hosts a WebView inside a pull-to-refresh layout and wires page loading, back navigation,
 * lifecycle and a JavaScript bridge, leaving empty hooks for subclasses to fill in. findView takes
 * the WebView from the refresh layout and bindData configures it. Subclasses load pages through
 * loadUrl and override the hooks for refresh, load-more, JS events and URL interception. Network
 * images stay blocked during a load and are unblocked in the client's onPageFinished, which then
 * calls webOnPageFinished to inject the options script. The activity registers with ServiceManager
 * on create and unregisters on destroy, and mWebView is nulled after release, so each later use
 * checks for null.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.floor.action.FavorAction;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.html5.model.JEventResult;
import com.zallarix.ccplayer.servicemodules.multiprocess.ServiceManager;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshWebView;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.GsonUtils;
import com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper;

import java.util.Map;

/**
 * @desc 社区Webview基类
 */
public class CommunityBaseWebViewActivity extends BaseTitleBarActivity {

    /**
     * Pull-to-refresh container; null if the layout has no refresh_view, and in that case mWebView
     * is never set either.
     */
    protected PullToRefreshWebView pullToRefreshLayout;
    /**
     * WebView taken from the refresh layout; null before findView, when no layout is found, and
     * after destroyWebView, which is why each method checks it first.
     */
    protected WebView mWebView;
    protected FavorAction mPraiseStrategy;
    /**
     * Records that onPause actually paused the WebView, so onResume calls WebView.onResume only
     * after a matching pause.
     */
    private boolean isOnPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterH5Activity in onDestroy.
        ServiceManager.getInstance().registerH5Activity(this);
    }

    @Override
    protected void findView() {
        super.findView();
        pullToRefreshLayout = (PullToRefreshWebView) findViewById(R.id.refresh_view);
        if (pullToRefreshLayout != null) {
            // Both pull directions go to overridable hooks, pullDownToRefresh and
            // pullUpToLoadMore, which do nothing in this class.
            pullToRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                    pullDownToRefresh();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                    pullUpToLoadMore();
                }
            });
            mWebView = pullToRefreshLayout.getRefreshableView();
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Relies on mWebView having been set in findView; if it is null, all WebView configuration
        // is skipped.
        initWebView();
        mPraiseStrategy = new FavorAction();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        if (mWebView != null) {
            WebSettings settings = mWebView.getSettings();
            WebPageHelper.setUp(mWebView);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setWebViewClient(new CommunityWebViewClient());
            mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));
            // Exposes JSInterface to page scripts under the name jsInterface, through which pages
            // call getEventParam and getJsMethodResult.
            mWebView.addJavascriptInterface(new JSInterface(), "jsInterface");
            settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);  // 4.4以下等页面加载完成后再加载图片
            // Together with the line above, network images stay off until
            // CommunityWebViewClient.onPageFinished clears the block and turns automatic loading
            // on.
            settings.setBlockNetworkImage(true);  //默认不加载图片
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON); // 使用插件
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染优先级
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportZoom(false); // 不支持缩放
            settings.setUseWideViewPort(false);
            settings.setLoadWithOverviewMode(true); // 设置适配WebView窗口
            settings.setAllowFileAccess(true);// 设置可以访问文件
            settings.setDomStorageEnabled(true);
            // Prefixes the default agent, so a default of "Mozilla/5.0 ..." becomes
            // "youxin/Mozilla/5.0 ...".
            settings.setUserAgentString("youxin/" + settings.getUserAgentString());// 设置UA信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// android 5.0 关闭不安全链接的拦截
                settings.setMixedContentMode(0);
            }
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    protected void loadUrl(String url) {
        if (mWebView != null) {
            // Extra request headers are computed per URL by WebPageHelper.
            Map<String, String> headerMap = WebPageHelper.headersFor(url);
            mWebView.loadUrl(url, headerMap);
        }
    }

    @Override
    protected void handleLeftButtonClicked() {
        // The title-bar back button first walks the WebView history and only falls back to the
        // default handling when there is no page to return to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.handleLeftButtonClicked();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same treatment; returning true consumes the key so the
        // activity is not closed.
        if (mWebView != null && mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();// Activity的onPause
        try {
            if (mWebView != null) {
                mWebView.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();// Activity的onResume
        try {
            // WebView.onResume runs only after a pause recorded above, while resumeTimers below
            // runs on every resume.
            if (isOnPause) {
                if (mWebView != null) {
                    mWebView.onResume();
                }
                isOnPause = false;
            }
            if (mWebView != null) {
                mWebView.resumeTimers();
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // After release mWebView is null, so later loadUrl or exeJavaScript calls do nothing.
            destroyWebView();
        }
        isOnPause = false;
        InputMethodUtil.release();
        ServiceManager.getInstance().unregisterH5Activity(this);
    }

    public void destroyWebView() {
        WebPageHelper.release(this, mWebView);
        mWebView = null;
    }

    protected void refreshComplete() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * Makes the same call as refreshComplete, because the layout's single completion call ends
     * either direction.
     */
    protected void loadMoreComplete() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.onRefreshComplete();
        }
    }

    protected void pullDownToRefresh() {

    }

    protected void pullUpToLoadMore() {

    }

    /**
     * Called from CommunityWebViewClient after each page finishes, and injects the script from
     * JsCommands.options().
     */
    public void webOnPageFinished(WebView view, String url) {
        exeJavaScript(JsCommands.options());
    }

    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        return interceptJsEvent(url);
    }

    /**
     * Runs script by loading it as a URL, such as the "javascript:" string built in
     * setJsEmojiPath, with headers from WebPageHelper; the script is logged in debug builds.
     */
    public void exeJavaScript(String js) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HTML5", "exeJavaScript js=" + js);
        }
        if (mWebView != null) {
            Map<String, String> headerMap = WebPageHelper.headersFor(js);
            mWebView.loadUrl(js, headerMap);
        }
    }

    /**
     * 设置Js emoji的加载路径
     */
    protected void setJsEmojiPath() {
        String jsEmoji = "javascript:(function() { L.emojiPath = '../emoji/';})()";
        exeJavaScript(jsEmoji);
    }

    private class CommunityWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only needed below KitKat, where automatic image loading starts off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            view.getSettings().setBlockNetworkImage(false);
            webOnPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "shouldOverrideUrlLoading s=" + s);
            }
            // Returns true when the subclass intercepts the URL; otherwise the default
            // WebViewClient decision applies.
            return webShouldOverrideUrlLoading(view, s) || super.shouldOverrideUrlLoading(view, s);
        }

    }

    /**
     * 处理JS发送过来的消息
     */
    protected void handleJSEvent(JEventResult result) {

    }

    /**
     * 拦截Js的事件
     *
     * @return true 拦截,false 不拦截
     */
    protected boolean interceptJsEvent(String url) {
        // Default: intercept nothing, so the WebView loads every URL itself.
        return false;
    }

    private class JSInterface {

        @JavascriptInterface
        public void getEventParam(String eventName, String result) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "JSInterface getEventParam eventName=" + eventName + ",result=" + result);
            }
            // The result string is JSON parsed into JEventResult, and the event name passed
            // separately is attached to it.
            final JEventResult r = GsonUtils.fromJson(result, JEventResult.class);
            r.setEventName(eventName);
            // handleJSEvent is posted to the UI thread, because this bridge call does not arrive
            // on it.
            TaskManager.runUIDelayed(new Runnable() {

                @Override
                public void run() {
                    handleJSEvent(r);
                }
            });
        }

        @JavascriptInterface
        public void getJsMethodResult(String result) {
            // Only logs the result; nothing else consumes it here.
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "JSInterface getJsMethodResult result=" + result);
            }
        }
    }

}
