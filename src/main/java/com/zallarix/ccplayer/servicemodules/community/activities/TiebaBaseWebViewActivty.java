/*
 * Hosts a Tencent X5 WebView that shows the community's H5 pages and gives subclasses hooks to
 * react to them. findView picks up the optional pull-to-refresh layout and the web view, and
 * bindData then configures the web view. TiebaWebViewClient holds network images back until a page
 * finishes loading, then forwards page-finished and URL-override events to overridable methods.
 * Back navigation walks the web history before leaving the activity, and the lifecycle methods
 * pause, resume and tear down the web view. It also offers a reusable long-press copy/delete
 * popup, clipboard copy and a helper that runs JavaScript in the page.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.Logger2;
import com.zallarix.widget.quickaction.ActionItem;
import com.zallarix.widget.quickaction.ActionListPopup;
import com.zallarix.widget.pullwebview.PullToRefreshLayout;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class TiebaBaseWebViewActivty extends TitleBarActivity {

    protected static final String TOP = "top";
    protected static final String IMAGE = "image?";
    protected static final String MENU = "menu?";
    protected static final String COMMENT = "comment?";
    protected static final String MORE_REPLY = "morereply?";
    protected static final String USER = "user?";
    protected static final String REPLY_COPY = "replyCopy?";
    protected static final String COPY = "copy?";
    protected static final String DOWNLOAD = "download?";

    public static final String INDEX_HTML = "file:///android_asset/h5/index.html";
    public static final String REPLY_HTML = "file:///android_asset/h5/reply.html";
    public static final String MSG_HTML = "file:///android_asset/h5/msg.html";
    public static final String LIST_HTML = "file:///android_asset/h5/list.html";
    public static final String INDEX_HTML_TEST = "http://203.0.113.10/index.html";
    public static final String REPLY_HTML_TEST = "http://203.0.113.10/reply.html";
    public static final String MSG_HTML_TEST = "http://203.0.113.10/msg.html";
    public static final String LIST_HTML_TEST = "http://203.0.113.10/list.html";
    protected static final String EVENT_TAG = "event://";
    protected static final String ALL = "all";

    protected WebView mWebView;
    /**
     * Set only when onPause actually reached the web view, so onResume calls mWebView.onResume
     * only after a matching pause.
     */
    private boolean isOnPause = false;
    /**
     * Stays null when the layout has no refresh_view, which is why refreshComplete and
     * loadMoreComplete check it first.
     */
    protected PullToRefreshLayout pullToRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set right after super.onCreate, for the whole activity window on API
        // 14 and above.
        hardwareAccelerate();
    }

    @Override
    protected void findView() {
        super.findView();
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setOnPullListener(new MyPullListener());
        }
        // initWebView dereferences this without a null check, so every layout using this class
        // must contain a webView id.
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        initWebView();
    }

    private void hardwareAccelerate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    protected void initWebView() {
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new TiebaWebViewClient());
        mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));
        WebSettings localWebSettings = mWebView.getSettings();
        // On API 19+ images load automatically, and below that automatic image loading is off;
        // either way setBlockNetworkImage(true) keeps remote images waiting until onPageFinished
        // unblocks them, so text renders first.
        if (Build.VERSION.SDK_INT >= 19) {
            localWebSettings.setLoadsImagesAutomatically(true);
        } else {
            localWebSettings.setLoadsImagesAutomatically(false);
        }
        localWebSettings.setBlockNetworkImage(true);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setPluginState(WebSettings.PluginState.ON);
        localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setSupportZoom(false);
        localWebSettings.setUseWideViewPort(false);
        localWebSettings.setLoadWithOverviewMode(true);
        localWebSettings.setAllowFileAccess(true);
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    protected void handleLeftButtonClicked() {
        // The title-bar back button steps back through page history while there is any, and only
        // then falls through to the normal back behaviour.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.handleLeftButtonClicked();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The back key is consumed (returning true) only when the web view has history; any other
        // key, or back with no history, goes to the superclass.
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWebView.goBack();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Failures while pausing the web view are logged and swallowed, so the activity pause
        // itself always completes.
        try {
            if (mWebView != null) {
                mWebView.onPause();
                isOnPause = true;
            }
        } catch (Exception e) {
            if (Logger2.isExceptionLogEnabled()) {
                Logger2.printException("HomeActivity", e);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isOnPause) {
                if (mWebView != null) {
                    mWebView.onResume();
                }
                isOnPause = false;
            }
            if (mWebView != null) {
                // Called on every resume, even without a recorded pause, so page JavaScript timers
                // are running again whenever the activity is visible.
                mWebView.resumeTimers();
            }
        } catch (Exception e) {
            if (Logger2.isExceptionLogEnabled()) {
                Logger2.printException("HomeActivity", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // After destroyWebView, mWebView is null, which is why exeJavaScript and the lifecycle
            // methods all check for null.
            destroyWebView();
        }
        isOnPause = false;
    }

    public void destroyWebView() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.destroyDrawingCache();
            mWebView.stopLoading();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }


    public class TiebaWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the block set in initWebView, so network images start loading only once the
            // page itself has finished.
            view.getSettings().setBlockNetworkImage(false);
            webOnPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // If the subclass hook returns true the URL is treated as handled and not loaded;
            // otherwise the default client decides.
            return webShouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            if (Logger2.isDebugEnabled()) {
                Logger2.debug(getClass().getSimpleName(), "onScaleChanged oldScale = " + oldScale + " newScale = " + newScale);
            }
        }
    }

    /**
     * Empty hook, called by TiebaWebViewClient after images are unblocked; subclasses override it
     * to act on a loaded page.
     */
    public void webOnPageFinished(WebView view, String url) {
    }

    /**
     * Returning false lets the web view load the URL normally; subclasses return true for URLs
     * they handle in native code.
     */
    public boolean webShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    //监听下拉和更多
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        /**
         * Both pull directions just delegate to the overridable pullDownToRefresh and
         * pullUpToLoadMore methods.
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            //下拉
            pullDownToRefresh();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            //更多
            pullUpToLoadMore();
        }
    }

    protected void refreshComplete() {
        if (pullToRefreshLayout != null) {
            // Ends the pull-down indicator; a no-op on layouts without a refresh view.
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    protected void loadMoreComplete() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.loadMoreFinish(0);
        }
    }

    /**
     * Empty by default; a subclass that loads data here pairs it with refreshComplete, just as
     * pullUpToLoadMore pairs with loadMoreComplete.
     */
    protected void pullDownToRefresh() {

    }

    protected void pullUpToLoadMore() {

    }


    /**
     * One popup is kept and reused across long presses; it is rebuilt only when it lacks the item
     * mask the current call needs.
     */
    private ActionListPopup longChickQuickAction;
    private final int ID_COPY = 1;
    private final int ID_DELETE = 2;

    public void showLongClickQuickAction(View parentView, final int id, final String content, final TiebaControlUtil.TieziDeleteDelegate delegate) {
        // item mask: copy only, or copy and delete
        int chooseIndex = delegate != null ? 3 : 1;
        if (longChickQuickAction == null || !longChickQuickAction.hasItemMask(chooseIndex)) {
            List<ActionItem> items = new ArrayList<ActionItem>();
            items.add(new ActionItem(ID_COPY, getString(R.string.copy), null, 0));
            if (delegate != null) {
                items.add(new ActionItem(ID_DELETE, getString(R.string.delete), null, 0));
            }

            longChickQuickAction = new ActionListPopup(this, DisplayUtil.dipToPx(230.0F), 1);
            longChickQuickAction.setAutoDismiss(true);
            longChickQuickAction.setItemMask(chooseIndex);
            longChickQuickAction.setActionItems(items);
        }
        // Because the popup is reused, the per-press content, id and delegate are stored on it as
        // temp data, and the click listener reads them back at click time instead of capturing
        // them.
        longChickQuickAction.putTempData("content", content);
        if (delegate != null) {
            longChickQuickAction.putTempData("deleteId", Integer.valueOf(id));
            longChickQuickAction.putTempData("delegate", delegate);
        }
        longChickQuickAction.setOnActionItemClickListener(new ActionItem.OnActionItemListener() {
            public void onItemClick(ActionItem actionItem) {
                String tempContent = (String) longChickQuickAction.getTempData().get("content");
                switch (actionItem.getActionId()) {
                    case ID_COPY:
                        copy(tempContent);
                        break;
                    case ID_DELETE:
                        // Unboxes the Integer stored by putTempData; this branch is reached only
                        // from the delete item, which exists only when a delegate was given.
                        int deleteId = (int) longChickQuickAction.getTempData().get("deleteId");
                        TiebaControlUtil.TieziDeleteDelegate delegate = (TiebaControlUtil.TieziDeleteDelegate) longChickQuickAction.getTempData().get("delegate");
                        TiebaControlUtil.delete(getContext(), deleteId, delegate);
                        break;
                }
            }
        });
        try {
            // The popup is centred over the parent of the pressed view; every Throwable is caught
            // so a failed show, such as a BadTokenException, is logged instead of crashing.
            longChickQuickAction.show((View) parentView.getParent(), Gravity.CENTER, 0, 0);
        } catch (Throwable e) {
            if (e instanceof WindowManager.BadTokenException) {
                Logger2.error("帖子", "未知错误导致 showLongChickQuickAction parentView=" + parentView);
            }
            if (Logger2.isExceptionLogEnabled()) {
                Logger2.printException("HomeActivity", e);
            }
        }

    }

    final void copy(String content) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text as a plain-text clip with no label, then confirms with a toast.
        ClipData clip = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(clip);
        ToastUtil.show(getContext(), getString(R.string.msg_copy_success));
    }

    protected void startToUserActivity(int userId) {
        // User id 10001 opens nothing; every other id opens that user's profile screen.
        if (userId != 10001) {
            VisitUserActivity.start(this, userId);
        }
    }

    /**
     * JavaScript runs by loading a javascript: URL into the current page, and the call is silently
     * dropped once the web view has been destroyed.
     */
    protected void exeJavaScript(String str) {
        Logger2.debug("exeJavaScript", str);
        if (mWebView != null) {
            mWebView.loadUrl(str);
        }
    }

    protected void setJsEmojiPath() {
        exeJavaScript("javascript:(function() { L.emojiPath = '../emoji/';})()");
    }
}
