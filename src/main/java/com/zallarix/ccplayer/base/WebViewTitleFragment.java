/*
 * Web page fragment with its own title bar, a share button and a presenter that supplies share
 * text and comment sending. newInstance stores the URL, status-bar spacer flag and progress-bar
 * flag as arguments. onCreate reads them back, and findView builds the presenter from the URL
 * before the base class finds its views. Once loading finishes, the page title fills the title
 * bar. The left button steps back and then closes the activity. EventBus image-change events for
 * the same URL scroll the page through a JavaScript command.
 */
package com.zallarix.ccplayer.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.community.IGameStrategyDetailView;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBShowImageChange;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.lib.showlargeimage.ImageViewerHost;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewTitleFragment extends BaseWebViewFragment implements IGameStrategyDetailView {
    private boolean hideProgressBar;
    private GameStrategyDetailPresenter presenter;
    private boolean stayViewEnabled;
    private String url;

    /**
     * Argument keys "url", "setStayView" and "hideProgressBar" must match those read in onCreate.
     */
    public static WebViewTitleFragment newInstance(String url2, boolean enableStayView, boolean hideProgressBar2) {
        WebViewTitleFragment fragment = new WebViewTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url2);
        bundle.putBoolean("setStayView", enableStayView);
        bundle.putBoolean("hideProgressBar", hideProgressBar2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        return this.rootView;
    }

    @Override
    protected void findView(View view) {
        // The presenter is created first, from the URL read in onCreate and the current title.
        this.presenter = new GameStrategyDetailPresenter(0, 0, 0, this.mTitle, "", this.url, this.url, "", 0, 0, this);
        super.findView(view);
        this.mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), this.mTitleBar.getLeftIv(), R.drawable.top_icon_back, Integer.valueOf(AppInfoUtil.getColor(R.color.black)), null, null, Integer.valueOf(AppInfoUtil.getColor(R.color.text_grey)));
        int themeColor = AppConfigManager.getInstance().getThemeColor();
        this.mTitleBar.setRightImage(R.drawable.btn_share_nor);
        // The share icon is tinted with the configured theme colour.
        this.mTitleBar.getRightImage().setColorFilter(themeColor);
        if (this.hideProgressBar) {
            // 8 is the value of View.GONE.
            this.webViewLayout.setProgressBarVisible(8);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // EventBus throws when an object registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setStayView(View view) {
        // Only when enabled: on API 19 and below the spacer is hidden. Above that, it takes the
        // status bar's height and the navigation background colour.
        if (this.stayViewEnabled) {
            this.stayView = view.findViewById(R.id.stay_view);
            if (this.stayView != null && getActivity() != null) {
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion <= 19) {
                    this.stayView.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams params = this.stayView.getLayoutParams();
                    params.height = com.jaeger.library.StatusBarUtil.getStatusBarHeight(getActivity());
                    this.stayView.setLayoutParams(params);
                    this.stayView.setVisibility(View.VISIBLE);
                    this.stayView.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url2) {
        // http and https links load in this web view. Any other scheme goes to the base class,
        // whose answer is returned.
        if (url2.startsWith("http")) {
            view.loadUrl(url2);
            return true;
        } else if (super.shouldOverrideUrlLoading(view, url2)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void handleLeftButtonClicked() {
        // The activity finishes even after a step back, so one click both goes back and closes.
        super.handleLeftButtonClicked();
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void handleRightButtonClicked() {
        // The share dialog offers only the channels the presenter's filter allows.
        showShareDialog(this.presenter.getFilterStr());
    }

    @Override
    public void init(ImageViewerHost host) {
        super.init(host);
        this.presenter.init(host);
    }

    /**
     * The text written in CommentActivity (request 100, started by the presenter for the page's
     * reply) is sent as the comment.
     */
    public void sendComment(Intent data) {
        this.presenter.sendComment(data);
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
    public BaseActivity getBaseActivity() {
        // Assumes the hosting activity is a BaseActivity; any other host throws
        // ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public void refreshCommentNumView(int commitNum) {
    }

    @Override
    public void onGetCommentNumSuccess() {
    }

    @Override
    public void updateTitle(int type) {
    }

    @Override
    public ShareHelper.ShareListener getOnShareMsg() {
        return this;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getWebScrollY() {
        return 0;
    }

    @Override
    public void setViews(String views) {
    }

    @Override
    public void updateFavor(int parise, int diss, int type) {
    }

    @Override
    public void updateInformationSpecialCarouselInfo(boolean success, int carouselId) {
    }

    @Override
    public void updatePlayLink(String json) {
    }

    @Override
    public void showDict() {
    }

    @Override
    public void showShareDialog(String[] allowedChannels) {
        new ShareHelper((BaseActivity) getActivity(), allowedChannels, this).show();
    }

    @Override
    public void videoComment(int type) {
    }

    @Override
    public void setTitle(String title) {
        // Empty titles are ignored, and the existing title is kept.
        if (!TextUtils.isEmpty(title)) {
            this.mTitle = title;
            this.mTitleBar.setTitle(this.mTitle);
        }
    }

    @Override
    public void setImage(String image, String imageLowerLimit) {
    }

    @Override
    public ShareMsg getShareMsg(int channelId) {
        ShareMsg shareMsg = this.presenter.getShareMsg(channelId);
        // When the presenter gives no share title, the text in the title bar is used.
        if (TextUtils.isEmpty(shareMsg.title)) {
            shareMsg.title = this.mTitleBar.getTitleTv().getText().toString();
        }
        return shareMsg;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A received title is stored only when none is set yet; it does not change the title bar.
        if (TextUtils.isEmpty(this.mTitle)) {
            this.mTitle = title;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url2) {
        super.onPageFinished(view, url2);
        // After loading, the title bar shows the web view's document title.
        setTitleBarTitle(view.getTitle());
    }

    /**
     * Handled on the main thread. Only events whose source URL exactly equals this page's URL
     * scroll it. getSourceUrl must not be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBShowImageChange showImgs) {
        if (showImgs.getSourceUrl().equals(this.url)) {
            this.webView.loadUrl(JsCommands.scrollTo2(showImgs.getLeft(), showImgs.getTop()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags stay false when no arguments were set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.url = bundle.getString("url");
            this.stayViewEnabled = bundle.getBoolean("setStayView");
            this.hideProgressBar = bundle.getBoolean("hideProgressBar");
        }
    }
}
