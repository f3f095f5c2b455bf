/*
 * Shows a web page in a WebView with a share button and a JavaScript bridge, and decides how a
 * link is opened. The static start chain drops empty urls, hands QQ or WeChat scheme urls from the
 * splash screen to SplashSwitchControlHelper, lets UrlSpan open links it recognises in-app, and
 * only otherwise launches this activity with the settings as Intent extras. Once running,
 * getIntentData reads those extras, findView builds the presenter from them, bindData loads the
 * page and init registers the bridge handlers. openFrom ties a contact-picker return in
 * onNewIntent to the later gift result event.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseWebViewActivity;
import com.zallarix.ccplayer.servicemodules.SplashSwitchControlHelper;
import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.community.IGameStrategyDetailView;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.shares.ThirdPartyShareActivity;
import com.zallarix.ccplayer.servicemodules.story.activities.StoryPostActivity;
import com.zallarix.ccplayer.settings.OAuthConfig;
import com.zallarix.ccplayer.socket.protocol.chat.ChatProtocol;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.DownloadAndInstallManager;
import com.zallarix.util.LogUtil;
import com.zallarix.util.BridgeWebViewClient;
import com.zallarix.util.UrlSpan;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseWebViewActivity implements IGameStrategyDetailView {

    /**
     * Created in findView; sharing, comments and card gifting all go through it, so none of them
     * may run earlier.
     */
    private GameStrategyDetailPresenter presenter;
    /**
     * From the "shouldOverrideUrlLoading" extra, default true; when set, http(s) links followed in
     * the page reload in this same WebView.
     */
    private boolean overrideUrlEnabled = true;
    /**
     * Chooses between the tinted share icon and an empty right side of the title bar.
     */
    private boolean showRightImage = true;
    private String url;
    /**
     * -1 means no pending action; 5 marks a card gift sent after picking contacts, and it is reset
     * once the result event arrives.
     */
    private int openFrom = -1;

    /**
     * Shortest entry: empty title, not from splash, timers cleared and in-page http links kept in
     * this view.
     */
    public static void start(Context context, String url) {
        start(context, url, "");
    }

    /**
     * Like start(context, url), but the caller chooses whether timers are cleared.
     */
    public static void startToMe(Context context, String url, boolean clearTimers) {
        start(context, url, "", 0, clearTimers, true);
    }

    public static void start(Context context, String url, String title) {
        start(context, url, title, 0, true, true);
    }

    public static void start(Context context, String url, String title, int isFromSplashActivity, boolean clearTimers, boolean overrideUrl) {
        start(context, url, title, isFromSplashActivity, clearTimers, overrideUrl, false);
    }

    /**
     * @param title                   空字符串之，可以取网页的title(h5自己传过来)
     */
    public static void start(Context context, String url, String title, int isFromSplashActivity, boolean clearTimers, boolean overrideUrl, boolean isShowRightImage) {
        start(context, url, title, isFromSplashActivity, clearTimers, overrideUrl, isShowRightImage, false);
    }

    public static void start(Context context, String url, String title, int isFromSplashActivity, boolean clearTimers, boolean overrideUrl, boolean isShowRightImage, boolean onlyInner) {
        // Null or empty url: nothing is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only a launch from the splash screen (isFromSplashActivity > 0) with a mqq or weixin
        // prefix goes here, e.g. a weixin scheme url with value 1; from any other screen such urls
        // fall through.
        if(isFromSplashActivity>0 && isThirdPartyUrl(url)){
            SplashSwitchControlHelper.switchToNextActivity2(context,url,false);
            return;
        }

        //优先处理url跳转,比如跳转到游戏详情,游戏社区等
        if (UrlSpan.openLinkWithTitle(context, url, isFromSplashActivity, onlyInner, false, title)) {
            return;
        }


        // Reached only when UrlSpan declined the link; most extra keys below are read back in
        // getIntentData.
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isFromSplash", isFromSplashActivity);
        intent.putExtra("clearTimers", clearTimers);
        intent.putExtra("shouldOverrideUrlLoading", overrideUrl);
        intent.putExtra("isShowRightImage", isShowRightImage);

        context.startActivity(intent);

        // context must be an Activity in this case because of the cast; the splash screen is
        // closed after the web page starts.
        if (isFromSplashActivity >0) {
            ((Activity) context).finish();
        }

    }


    /**
     * Launches directly, skipping the empty check and the third-party and UrlSpan routing; absent
     * title, override and right-image extras fall back to the defaults in getIntentData ("", true,
     * true).
     */
    public static void openUrl(Context context, String url, boolean clearTimers, int isFromSplash)
    {
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFromSplash", isFromSplash);
        intent.putExtra("clearTimers", clearTimers);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the return from contact selection is handled; chat_type and share_target default to
        // -1 when absent.
        if("action_back_from_select_contacts".equals(intent.getAction())){

            final int targetType = intent.getIntExtra("chat_type", -1);
            final int from = intent.getIntExtra("share_target",-1);
            openFrom = intent.getIntExtra("openFrom",-1);

            // openFrom is stored before this check so onEventMainThread can match the later result
            // to this gift.
            if(openFrom== 5){
                presenter.sendCardForFriend(targetType,from);
            }
        }
    }

    @Override
    protected void handleLeftButtonClicked() {
        onBackPressed();
        backAnim();
    }

    @Override
    protected void findView() {
        // Built from url and mTitle, so getIntentData must already have filled them; the url is
        // given twice and the remaining ids are zero.
        presenter = new GameStrategyDetailPresenter(0,
                0, 0, mTitle, "", url, url, "", 0, 0, this);
        super.findView();
        if (showRightImage) {
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            // The share icon is tinted with the configured theme color.
            int mainColor = AppConfigManager.getInstance().getThemeColor();
            mTitleBar.setRightImage(R.drawable.btn_share_nor);
            mTitleBar.getRightImage().setColorFilter(mainColor);
        }else {
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        }
    }

    /**
     * The text written in CommentActivity (request 100, started by the presenter for the page's
     * reply) is sent as the comment.
     */
    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            presenter.sendComment(data);
        }
    }

    @Override
    protected void handleRightButtonClicked() {
        showShareDialog(presenter.getFilterStr());
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Wide viewport with overview mode makes pages fit the screen width; zoom support is on
        // while the built-in zoom controls stay off.
        WebView webView = mWebView;
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // A QQ or WeChat url is handed to that app (or a toast shown) and this screen closes
        // without loading anything.
        if(openThirdPartyApp(this,url)){
            finish();
        }else {

            webView.setDownloadListener(new WebDownloadListener(this));
            if(!url.startsWith("file://")&&!url.startsWith("http")){
                url = "http://"+url;
            }
            // Extra request headers are chosen per url by WebPageHelper.
            Map<String, String> header = com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper.headersFor(url);

            webView.loadUrl(url, header);
            // An explicit title from the intent is shown at once.
            if (!TextUtils.isEmpty(mTitle)) mTitleBar.setTitle(mTitle);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Loading first shows the url in the title bar (onPageStarted) and then the document title
        // when loading finishes.
        String title = view.getTitle();
        setTitleBarTitle(title);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        setTitleBarTitle(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity", getClassSimpleName() + " shouldOverrideUrlLoading url = " + url);
        }

        if (url.startsWith("http") && overrideUrlEnabled) {
            view.loadUrl(url);
        } else {
            if(!openThirdPartyApp(this,url)){
             if(!super.shouldOverrideUrlLoading(view,url)){
                    return false;
             }
            }
        }

        return true;
    }

    /**
     * Prefix test only; url must be non-null.
     */
    public static boolean isThirdPartyUrl(String url){
        return (url.startsWith("mqq")||url.startsWith("weixin"));
    }

    /**
     * Returns true for any mqq or weixin prefix even when the app is missing (a toast is shown
     * instead), so callers treat the link as handled; null, empty and other urls give false.
     */
    public static boolean openThirdPartyApp(Context context,String url){

        if(!TextUtils.isEmpty(url)){

            if(url.startsWith("mqq")){
               if(ThirdPartyShareActivity.isQQInstalled(context)){
                   context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
               }else {
                   ToastUtil.show("请先下载安装QQ");
               }
                return true;
            }else if(url.startsWith("weixin")){
                // The WeChat API is created with the configured app id just to check that WeChat
                // is installed.
                IWXAPI api = WXAPIFactory.createWXAPI(context, OAuthConfig.getWeChatAppId(),true);
                if(api.isWXAppInstalled()){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }else {
                    ToastUtil.show("请先下载安装微信");
                }
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    @Override
    public void init(BridgeWebViewClient swipyRefreshLayout) {
        super.init(swipyRefreshLayout);
        swipyRefreshLayout.reset();
        presenter.init(swipyRefreshLayout);
        // Handler names must match those the page's scripts call through the bridge.
        swipyRefreshLayout.registerHandler("ClickArticleUrl", new WebArticleCallback(this));
        swipyRefreshLayout.registerHandler("downloadApk", new DownloadApkHandler(this));
        swipyRefreshLayout.registerHandler("createGame", new CreateGameHandler(this));
        swipyRefreshLayout.registerHandler("createFamily", new CreateFamilyHandler(this));
        swipyRefreshLayout.registerHandler("joinStoryActivity", new JoinStoryHandler(this));

    }

    public static void downloadApk(String url) {
        ToastUtil.show(AppInfoUtil.getStringSafe(R.string.downloading_apk));
        DownloadAndInstallManager.getInstance().download(url);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered here and unregistered in onDestroy; the isRegistered check there covers an
        // activity destroyed before setListener ran.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Defaults when extras are absent: timers cleared, override on, share icon shown, title
        // "".
        url = intent.getStringExtra("url");
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(), "URL = " + url);
        }
        setClearTimes(intent.getBooleanExtra("clearTimers", true));
        overrideUrlEnabled = intent.getBooleanExtra("shouldOverrideUrlLoading", true);
        showRightImage = intent.getBooleanExtra("isShowRightImage", true);
        mTitle = intent.getStringExtra("title");
        // A null title becomes "" so the presenter and share code get an empty string rather than
        // null.
        if (mTitle == null) {
            mTitle = "";
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView webView = mWebView;
        // Back first walks the WebView history, only for the first key event (repeat count 0);
        // with no history the default back handling runs.
        if (webView != null && webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void requestData() {
        // Reloading requests the current url again, which bindData may have prefixed.
        loadUrl(url);
    }

    @Override
    public void hideBody() {
        // Hiding and showing the body toggles the whole swipe-refresh container.
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showBody() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public ShareHelper.ShareListener getOnShareMsg() {
        return this;
    }

    @Override
    public void refreshCommentNumView(int bizCommentNum) {

    }

    @Override
    public void onGetCommentNumSuccess() {

    }

    @Override
    public void updateTitle(int index) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void showShareDialog(String[] filterStr) {
        ShareHelper shareHelper = new ShareHelper(this, filterStr, this);
        shareHelper.show();
    }

    @Override
    public int getWebScrollY() {
        return 0;
    }

    @Override
    public void setViews(String viewCount) {

    }

    @Override
    public void updatePlayLink(String playLink) {

    }

    @Override
    public void updateFavor(int favorCount, int zanFlag, int isSupport) {

    }

    @Override
    public void updateInformationSpecialCarouselInfo(boolean canShowNext, int interTime) {

    }

    @Override
    public void showDict() {

    }

    @Override
    public void videoComment(int commentFlag) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setImage(String image, String share_desc) {

    }

    @Override
    public ShareMsg getShareMsg(int shareType) {
        // When the presenter's share message has no title, the title bar text is used, e.g. the
        // document title set in onPageFinished.
        ShareMsg shareMsg = presenter.getShareMsg(shareType);
        if (TextUtils.isEmpty(shareMsg.title)) {
            shareMsg.title = mTitleBar.getTitleTv().getText().toString();
        }
        return shareMsg;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Stored for getAnalyticsTitle, which prefers it over the base title when non-empty.
        mTitle = title;
    }

    /**
     * A bound account goes straight to StoryPostActivity with its uid and the story activity id;
     * an unbound account first sees a dialog offering to bind.
     */
    void postStory(int activityId) {

        final Account account = AppContext.getInstance().getAccount();
        if (account.isBind()) {
            StoryPostActivity.start(this, account.getUid(), activityId);
        } else {
            showCommonDialog(getString(R.string.msg_bind_phone_story), getString(R.string.bind_phone_now), new BindPhoneClickListener(this, activityId));
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return !TextUtils.isEmpty(mTitle)?mTitle:super.getAnalyticsTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatProtocol.ResultEvent event) {

        // Only a result following the contact-picker gift (openFrom 5) is handled; result 0 means
        // success. Either way the processing dialog is hidden and openFrom reset, so later results
        // are ignored.
        if (openFrom== 5) {
            if (event.result == 0) {
                ToastUtil.show("赠送卡片成功");
                presenter.sendCardSuccess();
            } else {
                ToastUtil.show("赠送卡片失败");
            }

            hideProcessingDialog();
            openFrom=-1;
        }
    }

}
