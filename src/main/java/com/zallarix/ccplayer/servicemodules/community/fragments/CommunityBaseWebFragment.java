/*
 * Base fragment for community pages shown in a WebView inside a pull-to-refresh layout. findView
 * wires the two pull gestures to the empty pullDownToRefresh and pullUpToLoadMore hooks, and
 * bindData then configures the WebView, so subclasses load pages with loadUrl and override those
 * hooks, interceptJsEvent and handleJSEvent. Page scripts reach handleJSEvent through the
 * jsInterface bridge, which hands the call to TaskManager, while navigation requests pass through
 * interceptJsEvent first. The lifecycle methods pause, resume and finally release the WebView, and
 * a back press steps back through its history before leaving the page.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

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

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.floor.action.FavorAction;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.html5.model.JEventResult;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshWebView;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.GsonUtils;
import com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper;

import java.util.HashMap;
import java.util.Map;

public class CommunityBaseWebFragment extends BaseTitleBarFragment  {

    protected WebView mWebView;
    protected PullToRefreshWebView pullToRefreshLayout;
    /**
     * getIntentData replaces this with the "params" bundle entry, so it becomes null if the bundle
     * has none.
     */
    protected HashMap<String, String> mParamsMap = new HashMap<>();//从其它界面传递过来的参数
    /**
     * Set only when onPause actually paused a WebView, so onResume calls WebView.onResume once,
     * and only after a matching pause.
     */
    private boolean isOnPause = false;

	/**
	 * Created in bindData, so it is null until then.
	 */
	protected FavorAction mPraiseStrategy; // 点赞的策略

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        this.mParamsMap = (HashMap<String, String>) bundle.getSerializable("params");
    }

    @Override
    protected void findView(View contentView) {
        super.findView(contentView);
        pullToRefreshLayout = (PullToRefreshWebView)contentView.findViewById(R.id.refresh_view);
        // A layout without R.id.refresh_view leaves both this layout and mWebView null, and the
        // later WebView calls check for that.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                    pullDownToRefresh();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                    pullUpToLoadMore();
                }
            });

            // The WebView lives inside the pull-to-refresh layout, so it is taken from there
            // instead of being looked up by id.
            mWebView = pullToRefreshLayout.getRefreshableView();
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // initWebView needs the mWebView set by findView and configures nothing if it is still
        // null; the praise strategy is created only after it.
        initWebView();
        mPraiseStrategy = new FavorAction();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initWebView() {
        if (mWebView != null) {
            WebPageHelper.setUp(mWebView);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setWebViewClient(new CommunityWebViewClient());
            mWebView.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance(), R.color.bg_color));
            // Exposes JSInterface to page scripts as jsInterface; the WebView calls its methods on
            // its own bridge thread, not the UI thread.
            mWebView.addJavascriptInterface(new JSInterface(), "jsInterface");
            WebSettings webSettings = mWebView.getSettings();
            // Images are held back during loading: network images are blocked and, below KitKat,
            // automatic image loading is off; CommunityWebViewClient.onPageFinished turns both
            // back on.
            webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
            webSettings.setBlockNetworkImage(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// JS打开新窗口
            webSettings.setSupportZoom(false);
            webSettings.setUseWideViewPort(false);
            webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            webSettings.setAllowFileAccess(true);// 设置可以访问文件
            webSettings.setDomStorageEnabled(true);// 设置可以使用localStorage
            // Prefixes the default agent string with "youxin/" and keeps the rest of it unchanged.
            webSettings.setUserAgentString("youxin/" + webSettings.getUserAgentString());

            // setMixedContentMode exists only from Lollipop on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);// 不允许file协议下的js跨域
        }
    }

    protected void loadUrl(String url) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(), "url = " + url + " webview = " + mWebView);
        }

        if (mWebView != null) {
            // Extra headers come from WebPageHelper for each URL; exeJavaScript goes through the
            // same header lookup and loadUrl call.
            Map<String, String> headers = WebPageHelper.headersFor(url);
            mWebView.loadUrl(url, headers);
        }
    }

    @Override
    public void handleLeftButtonClicked() {
        // The title bar's back button first walks the WebView history and leaves through the
        // parent handler only when there is none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.handleLeftButtonClicked();
        }
    }

    /**
     * Returns true only after stepping back in the WebView; false tells the key listener the press
     * was not consumed.
     */
    protected boolean onBackPressed() {
        boolean isHandled;
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            isHandled = true;
        } else {
            isHandled = false;
        }
        return isHandled;
    }

    private void getFocus() {
        // The root view must be focusable and hold focus for its key listener to receive the BACK
        // key.
        if (getView() != null) {
            getView().setFocusable(true);
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes only the key-down of BACK, and only when onBackPressed stepped
                    // back; key-up events and other keys fall through, and the short-circuit runs
                    // onBackPressed only for BACK key-down.
                    return (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) && onBackPressed();
                }
            });
        }
    }

    /**
     * Reverses the focus settings of getFocus; the key listener itself stays attached.
     */
    protected void clearFocus() {
        if (getView() != null) {
            getView().setFocusable(false);
            getView().setFocusableInTouchMode(false);
            getView().clearFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An exception while pausing the WebView is logged when logging is on and otherwise
        // ignored, after super.onPause has already run.
        try {
            clearFocus();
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
    public void onResume() {
        super.onResume();
        // Focus is taken again on every resume, matching clearFocus in onPause, so BACK reaches
        // onBackPressed while the page is shown.
        getFocus();
        try {
            if (isOnPause) {
                if (mWebView != null) {
                    mWebView.onResume();
                }
                isOnPause = false;
            }
            if (mWebView != null) {
                // resumeTimers runs on every resume, paused before or not; it applies to all
                // WebViews in the process, not only this one.
                mWebView.resumeTimers();
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Releasing also clears mWebView, so later loadUrl or exeJavaScript calls do nothing.
            destroyWebView();
        }
        isOnPause = false;
        InputMethodUtil.release();
    }

    public void destroyWebView() {
        WebPageHelper.release(getActivity(), mWebView);
        // With the field null, every null check in this class treats the WebView as gone.
        mWebView = null;
    }

    /**
     * 刷新 复位
     */
    protected void refreshComplete() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * 加载 复位
     */
    protected void loadMoreComplete() {
        // Does exactly what refreshComplete() does.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.onRefreshComplete();
        }
    }

    /**
     * 刷新复位
     *
     * @param hasMore 是否有更多
     */
    protected void refreshComplete(boolean hasMore) {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.onRefreshComplete(hasMore);
        }
    }

    /**
     * Empty by default, so the pull gestures wired in findView do nothing until a subclass
     * overrides these hooks.
     */
    protected void pullDownToRefresh() {// 下拉刷新
    }

    protected void pullUpToLoadMore() {// 上拉加载
    }

    public void webOnPageFinished(WebView webView, String url) {
        // Runs after every finished page, once images have been enabled again, and executes the
        // script from JsCommands.options() on it.
        exeJavaScript(JsCommands.options());
    }

    public boolean webShouldOverrideUrlLoading(WebView webView, String url) {
        // A true result stops the WebView loading the URL itself; the base interceptJsEvent
        // returns false, so by default WebViewClient decides.
        return interceptJsEvent(url);
    }

    public void exeJavaScript(String js) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HTML5", "exeJavaScript js=" + js);
        }

        if (mWebView != null) {
            // The headers are looked up for the script string as if it were a URL, and it is then
            // loaded like one.
            Map<String, String> headers = WebPageHelper.headersFor(js);
            mWebView.loadUrl(js, headers);
        }
    }

    /**
     * Override to claim URLs; returning true stops the WebView navigating to them.
     */
    protected boolean interceptJsEvent(String url) {
        return false;
    }

    /**
     * Receives each event parsed by JSInterface.getEventParam, with its name set; empty here.
     */
    protected void handleJSEvent(final JEventResult result) {

    }

    private class JSInterface {

        @JavascriptInterface
        public void getEventParam(final String eventName, String s) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "JSInterface getEventParam eventName=" + eventName + ",result=" + s);
            }

            // Parsing and setting the event name happen on the bridge thread; only the
            // handleJSEvent call is handed on.
            final JEventResult result = GsonUtils.fromJson(s, JEventResult.class);
            result.setEventName(eventName);
            // Hands handleJSEvent to TaskManager.runUIDelayed instead of calling it on the bridge
            // thread.
            TaskManager.runUIDelayed(new Runnable() {

                @Override
                public void run() {
                    handleJSEvent(result);
                }
            });
        }

        @JavascriptInterface
        public void getJsMethodResult(String result) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "JSInterface getJsMethodResult result=" + result);
            }
        }
    }


    private class CommunityWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the image hold set in initWebView now that the page has loaded, before
            // subclasses are told the page is finished.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            view.getSettings().setBlockNetworkImage(false);
            webOnPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HTML5", "shouldOverrideUrlLoading s=" + url);
            }

            // A subclass interception wins; otherwise WebViewClient's default decides.
            return webShouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url);
        }
    }


}
