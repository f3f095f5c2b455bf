/*
 * Runs a detail screen that hosts a web page: init registers named bridge handlers on a
 * RequestCallback client, so script calls from the page can open other screens, share, favor,
 * collect, cache, preview images and manage comments, and results go back to the page through the
 * client's onResult and onError. Fields describing the current item (sid, gid, mCollectId, url,
 * title, imgUrl, brief, shareUrl, mPlayLink, type) are seeded by a constructor. Page messages
 * later overwrite them, mainly through parseShareMsg and the recommend and gleaning handlers.
 * Those fields feed getShareMsg, the collect and comment requests and the view updates. The view
 * interface mView supplies the host activity and receives UI changes; init must run before any
 * page traffic, and releaseResourceView clears the view, client and listener, so entry points that
 * test mView do nothing afterwards.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.RequestCallback;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserWebPhotoActivity;
import com.zallarix.ccplayer.servicemodules.comic.activities.ComicTagActivity;
import com.zallarix.ccplayer.servicemodules.comic.events.CommentEventFactory;
import com.zallarix.ccplayer.servicemodules.community.activities.CommentActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.NewGameStrategyActivity;
import com.zallarix.ccplayer.servicemodules.community.models.GameStrategy;
import com.zallarix.ccplayer.servicemodules.community.models.GiftCardModel;
import com.zallarix.ccplayer.servicemodules.community.models.JSArticleDetailHandlerModel;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.gamedatabase.activities.GameDataActivity;
import com.zallarix.ccplayer.servicemodules.home.activities.HeroDetailActivity;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.YellowActivity;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.session.views.SelectLinkmanActivity;
import com.zallarix.ccplayer.servicemodules.session.whisper.WhisperPresenter;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingActivity;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.shares.ThirdPartyShareActivity;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.VideoLauncher;
import com.zallarix.ccplayer.servicemodules.threelayersvideo.models.VideoItemData;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsActivity;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsPublishActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.ContinuousVideoDetailActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoDetailActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoListTagActivity;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideosCacheActivity;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.ReplyUtil;
import com.zallarix.util.BridgeWebViewClient;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.UrlSpan;
import com.zallarix.widget.TagView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plain class with no superclass; the host activity drives it through the constructors, init,
 * onClick, onLogin, sendComment and releaseResourceView, and the page drives it through the bridge
 * handlers.
 */
public class GameStrategyDetailPresenter {

    public static final int TYPE_COMMENT_STRATEGY = 2;
    /**
     * Used both as the target type for the favor and cancel-favor requests and as the value the
     * gleaning handlers store in type, so getShareMsg reports 5 after a card action.
     */
    public static final int TYPE_FAVOR_VIDEO = 5;
    public static final int TYPE_INFORMATION_SPECIAL = 6;

    /**
     * JSON key under which page messages carry a share filter string; ShareHelper.parseFilter
     * turns it into the array the share dialog uses.
     */
    private static final String TYPE_FILTER_SHARE = "filter";

    /**
     * Optional listener fired on every onDOMContentLoaded call from the page, whatever its
     * payload; set by setOnShowLocalView and cleared by releaseResourceView.
     */
    OnShowLocalView mOnShowLocalView;

    private static final String TAG = "GameStrategyDetailPresenter";

    /**
     * Null after releaseResourceView, which is why nearly every entry point and network callback
     * checks it before touching the host activity.
     */
    IGameStrategyDetailView mView;

    /**
     * Card id stored by the gleaning_give handler; sendCardForFriend sends this field, not its own
     * cardId argument, in the giveCard request.
     */
    int mCardId;

    /**
     * Page address: init reads it to decide whether the gleaning handlers exist, commentCount uses
     * it to decide whether the token is sent, showLargeImage passes it as the source URL, and
     * updateView saves it under the dict id; recommendVideo and setUrl replace it.
     */
    protected String url;
    /**
     * Play address of the video; getVideoCacheFilePath can replace it with a local download path
     * for the current sid, and parseShareMsg and recommendVideo overwrite it from page data.
     */
    String mPlayLink;

    /**
     * Filter used by the share button in onClick; starts as ShareHelper.DEFAULT_FILTER and is
     * replaced only when a page share message contains the filter key.
     */
    private String[] mFilterStr = ShareHelper.DEFAULT_FILTER;

    /**
     * Read from the page message key dictId; a positive value makes updateView save the page URL
     * under it and show the dict view.
     */
    protected int mDictId;

    /**
     * sid is the current item id sent by every request and compared with comment responses;
     * mCollectId above 0 means the item is collected, and collect picks add or cancel from that
     * sign.
     */
    protected int sid, gid, mCollectId;

    /**
     * Bridge client set by init and used for registering handlers and for pushing results back to
     * the page; may be null before init or after release.
     */
    RequestCallback mClient;
    protected String title, imgUrl, brief, shareUrl;

    /**
     * Both come from the page share message with empty-string defaults; updateView shows the title
     * and getSpecialTopicUrl exposes the URL.
     */
    protected String mSpecialTopicUrl;
    protected String mSpecialTopicTitle;

    /**
     * Share type copied into every ShareMsg: the constructors set 4, 1 or a caller value, and the
     * gleaning handlers set 5; only type 4 adds the play link to the share message.
     */
    int type;

    /**
     * Returned by the getters; titleColor is replaced when a page message carries a parseable
     * color string and is kept when the color is empty or invalid.
     */
    protected int defaultColor;
    protected int titleColor;
    /**
     * Set true after a collect or cancel-collect request succeeds.
     */
    boolean isUpdate = false;

    /**
     * -1 means no count has arrived from the page yet; commentCount and sendComment overwrite it,
     * delete lowers it only while positive, and performComment shows the empty-comment hint only
     * when it is exactly 0.
     */
    protected int mCommentNum = -1;

    /**
     * Video constructor: type 4, keeps the given play link, and then looks for a finished local
     * download of this sid, so sid must already be assigned before getVideoCacheFilePath runs or
     * the lookup would match against 0.
     */
    public GameStrategyDetailPresenter(int gid, int sid, int collectId, String title,
            String imgUrl, String url, String shareUrl, String brief, int defaultColor,
            int titleColor, String playLink, IGameStrategyDetailView view) {
        this.sid = sid;
        this.gid = gid;
        this.mCollectId = collectId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.shareUrl = shareUrl;
        this.brief = brief;
        this.defaultColor = defaultColor;
        this.titleColor = titleColor;
        this.mPlayLink = playLink;
        this.type = 4;
        this.mView = view;

        getVideoCacheFilePath();
    }

    /**
     * Article constructor with type 1; unlike the video constructor it keeps no play link and does
     * no download lookup.
     */
    public GameStrategyDetailPresenter(int gid, int sid, int collectId, String title,
            String imgUrl, String url, String shareUrl, String brief, int defaultColor,
            int titleColor, IGameStrategyDetailView view) {
        this.sid = sid;
        this.gid = gid;
        this.mCollectId = collectId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.shareUrl = shareUrl;
        this.brief = brief;
        this.defaultColor = defaultColor;
        this.titleColor = titleColor;
        this.type = 1;
        this.mView = view;
    }

    /**
     * Same as the article constructor, but the caller chooses the share type that getShareMsg will
     * report.
     */
    public GameStrategyDetailPresenter(int gid, int sid, int collectId, String title,
            String imgUrl, String url, String shareUrl, String brief, int defaultColor,
            int titleColor, IGameStrategyDetailView view, int type) {
        this.sid = sid;
        this.gid = gid;
        this.mCollectId = collectId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.url = url;
        this.shareUrl = shareUrl;
        this.brief = brief;
        this.defaultColor = defaultColor;
        this.titleColor = titleColor;
        this.type = type;
        this.mView = view;
    }

    /**
     * Short constructor without gid, image or brief: gid stays 0 and imgUrl and brief stay null
     * until a page message fills them; type is 1.
     */
    public GameStrategyDetailPresenter(int sid, int collectId, String title, String url,
            String shareUrl, int defaultColor, int titleColor, IGameStrategyDetailView view) {

        this.sid = sid;
        this.mCollectId = collectId;
        this.title = title;
        this.url = url;
        this.shareUrl = shareUrl;
        this.defaultColor = defaultColor;
        this.titleColor = titleColor;
        this.type = 1;
        this.mView = view;
    }

    /**
     * Takes the app header map from the web page helper, adds toolbar=true to that same map and
     * returns it, for use when loading the page.
     */
    public Map<String, String> getHeader() {
        Map<String, String> extraHeaders = com.orangegangsters.github.swiperefreshlayout.library.WebPageHelper.appHeaders();
        extraHeaders.put("toolbar", "true");
        return extraHeaders;
    }

    /**
     * Stores the client and calls onComplete on it before registering handlers; it then asks the
     * page for share data through wjwxHandler. The gleaning handlers are only registered when url
     * already holds a gleaning page address, so setUrl must run before init for them to exist.
     */
    public void init(RequestCallback client) {
        mClient = client;
        mClient.onComplete();

        // Navigation requests from the page: the JSON is turned into a model and handled on the
        // main thread, directly when already there and through runOnUiThread otherwise, because
        // the handling starts activities and dialogs.
        mClient.registerHandler("articleDetailHandler",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction
                                    direction) {
                        if (LogUtil.isDebug()) {
                            LogUtil.logDebug("VideoDetailActivity", " thread id = "
                                    + Thread
                                    .currentThread().getId()
                                    + " registerHandler articleDetailHandler  data = "
                                    + data);
                        }

                        if (mView != null && data instanceof JSONObject) {
                            JSArticleDetailHandlerModel client =
                                    JSArticleDetailHandlerModel.createInstance(
                                            ((JSONObject) data).toString());
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                handleArticleDetailHandler(client);
                            } else {
                                mView.getBaseActivity().runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                handleArticleDetailHandler(client);
                                            }
                                        });
                            }
                        }
                    }
                });

        // When checkLoginForAction returns true the handler stops; onLogin maps
        // EBLogin.GO_TO_YELLOW back to goToYellow, so the action can run again after login.
        mClient.registerHandler("goToWelfareCommunity",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (mView == null)
                            return;
                        if (LoginControlActivity
                                .checkLoginForAction(mView.getBaseActivity(), null, EBLogin.GO_TO_YELLOW)) {
                            return;
                        }

                        if (LogUtil.isDebug()) {
                            LogUtil.logInfo("goToWelfareCommunity", data + "");
                        }

                        goToYellow();
                    }
                });


        // Maps the page's platform key to the matching share icon id and reuses dealClick, so
        // page-triggered shares run the same code as icon clicks; "more" opens the share dialog
        // with the message's own filter, and any other key is ignored.
        mClient.registerHandler("onShareArticle",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("onShareArticle", "" + data);
                        }

                        if (mView == null) {
                            return;
                        }

                        if (data instanceof JSONObject) {
                            JSONObject msg = (JSONObject) data;
                            String action = msg.optString("platform");
                            if (TextUtils.equals(action, "wechat.friends")) {
                                dealClick(R.drawable.icon_share_weixin);
                            } else if (TextUtils.equals(action, "wechat.timeline")) {
                                dealClick(R.drawable.icon_share_pyq);
                            } else if (TextUtils.equals(action, "qq")) {
                                dealClick(R.drawable.icon_share_qq);
                            } else if (TextUtils.equals(action, "weibo")) {
                                dealClick(R.drawable.icon_share_weibo);
                            } else if (TextUtils.equals(action, "more")) {
                                String filterAction = msg.optString(TYPE_FILTER_SHARE);
                                mView.showShareDialog(
                                        ShareHelper.parseFilter(
                                                filterAction));
                            }
                        }
                    }
                });

        // Leaves the current screen unless the host is a HeroDetailActivity, then opens the link
        // through UrlSpan using the same activity reference.
        mClient.registerHandler("ClickArticle",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("onShareArticle", "" + data);
                        }

                        if (!(data instanceof JSONObject))
                            return;
                        if (mView == null)
                            return;
                        JSONObject msg = (JSONObject) data;
                        String u = msg.optString("url");
                        if (!(mView.getBaseActivity() instanceof HeroDetailActivity)) {
                            mView.getBaseActivity().onBackPressed();
                        }

                        UrlSpan.openLink(mView.getBaseActivity(), u);
                    }
                });

        // Passes the carousel flag and height to the view; missing keys give false and 0.
        mClient.registerHandler("recommendInfo",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (!(data instanceof JSONObject))
                            return;
                        if (mView == null)
                            return;
                        JSONObject json = (JSONObject) data;
                        boolean flag = json.optBoolean("isCarousel");
                        int showHeight = json.optInt("carouselHeight");
                        mView.updateInformationSpecialCarouselInfo(flag, showHeight);
                    }
                });

        // Only the tag name is used; the tag id is always 0 and both list arguments are 0.
        mClient.registerHandler("clickTag",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("clickTag", "" + data);
                        }

                        if (mView != null && data instanceof JSONObject) {
                            JSONObject msg = (JSONObject) data;
                            String name = msg.optString("tag", "");
                            VideoListTagActivity.start(mView.getBaseActivity(), 0, 0,
                                    new TagView.Tag(0, name));
                        }
                    }
                });

        // Unlike clickTag, takes both id and name (defaults 0 and "") and opens the comic tag
        // list.
        mClient.registerHandler("tag",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("clickTag", "" + data);
                        }

                        if (mView != null && data instanceof JSONObject) {
                            JSONObject msg = (JSONObject) data;
                            int id = msg.optInt("id", 0);
                            String name = msg.optString("name", "");
                            TagView.Tag tag = new TagView.Tag(id, name);
                            ComicTagActivity.start(mView.getBaseActivity(), tag, 0);
                        }
                    }
                });

        // Comment events from the page; like articleDetailHandler it hops to the main thread, and
        // it hands the callback on so commentCount can answer the page.
        mClient.registerHandler("commentHandler",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            LogUtil.logDebug("GameStrategyDetailActivity2", " thread id = "
                                    + Thread
                                    .currentThread().getId() + " registerHandler commentHandler data = "
                                    + data);
                        }
                        if (mView != null && data instanceof JSONObject) {
                            final JSONObject json = (JSONObject) data;
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                handleCommentHandler(json, direction);
                            } else {
                                mView.getBaseActivity().runOnUiThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                handleCommentHandler(json, direction);
                                            }
                                        });
                            }
                        }
                    }
                });


        // The listener fires even when the payload is not a JSON object; only JSON payloads reach
        // parseShareMsg.
        mClient.registerHandler("onDOMContentLoaded",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {

                        if (LogUtil.isDebug()) {
                            LogUtil.logDebug("GameStrategyDetailActivity2", " thread id = "
                                    + Thread
                                    .currentThread().getId() + " registerHandler onDOMContentLoaded data = "
                                    + data);
                        }

                        if (mOnShowLocalView != null) {
                            mOnShowLocalView.onShowLocalView();
                        }

                        if (data instanceof JSONObject) {
                            parseShareMsg(data);
                        }
                    }
                });

        // Asks the page for its share data with a fixed JSON payload; a non-null reply goes
        // through the same parseShareMsg as onDOMContentLoaded, so either path can fill the share
        // fields. The literal JSON constructor can throw a JSONException, which the catch logs.
        try {
            mClient.callHandler("wjwxHandler", new JSONObject("{\"foo\":\"before ready\" }"),
                    new BridgeWebViewClient.CallBackFunction() {
                        @Override
                        public void callback(Object data) {
                            if (LogUtil.isDebug()) {
                                LogUtil.logDebug("HomeActivity",
                                        "GameStrategyDetailActivity2 callHandler callback data = "
                                                + data);
                            }

                            if (data != null) {
                                parseShareMsg(data);
                            }
                        }
                    });
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        // Opens the share dialog only when the payload's string form equals "shareVideo"; the
        // filter is read only from a JSON object payload, otherwise an empty string goes to
        // parseFilter.
        mClient.registerHandler("shareVideo",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("shareVideo", "" + data);
                        }

                        if (mView != null) {
                            String dataStr = data.toString();
                            if ("shareVideo".equals(dataStr)) {
                                String filterStr = "";
                                if (data instanceof JSONObject) {
                                    filterStr = ((JSONObject) data).optString(
                                            TYPE_FILTER_SHARE);
                                }

                                mView.showShareDialog(ShareHelper.parseFilter(filterStr));
                            }
                        }
                    }
                });

        // Fires only when the payload's string form equals "cacheVideo"; it shows a toast, then
        // builds a cache entry from the current fields. The last argument is 1 when the host is a
        // VideoDetailActivity and -1 otherwise.
        mClient.registerHandler("cacheVideo",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("cacheVideo", "" + data);
                        }
                        if (mView != null) {
                            String dataStr = data.toString();
                            if ("cacheVideo".equals(dataStr)) {
                                ToastUtil.showMessage(mView.getBaseActivity(), "已添加到缓存列表");
                                RecommendData videoItem = new RecommendData();
                                videoItem.setId(sid);
                                videoItem.setPlayLink(mPlayLink);
                                videoItem.setUrl(url);
                                videoItem.setImage(imgUrl);
                                videoItem.setCollectid(mCollectId);
                                videoItem.setTitle(title);
                                VideosCacheActivity
                                        .requestAddToCache(
                                                mView.getBaseActivity(),
                                                videoItem,
                                                mView.getBaseActivity() instanceof VideoDetailActivity
                                                        ? 1 : -1);
                            }
                        }
                    }
                });

        // Toggles the favor state of the current video based on the favorId the page reports.
        mClient.registerHandler("praiseVideo",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("praiseVideo", "" + data);
                        }

                        if (mView != null && data instanceof JSONObject) {


                            JSONObject msg = (JSONObject) data;
                            // favorId starts at -1 and keeps it when the string is not numeric; a
                            // missing key reads as "0". Traces: "0" gives 0 and favors, "123"
                            // gives 123 and cancels, "abc" gives -1 and also cancels.
                            int favorId = -1;
                            try {
                                favorId = Integer
                                        .valueOf(msg.optString("favorId", "0"));
                            } catch (NumberFormatException e) {
                                if (LogUtil.isDebug()) {
                                    LogUtil.logThrowable("VideoDetailActivity", e);
                                }
                            }

                            AnalyticsUtil.onEvent(mView.getBaseActivity(), "sp_zan");
                            // A zero id means the page sees no favor yet, so putPwFC adds one; any
                            // other value goes to postPwFCRecord.
                            if (favorId == 0) {
                                ApiRequests.putPwFC(mView.getBaseActivity(), sid,
                                        TYPE_FAVOR_VIDEO,
                                        new ModelCallback<LzyResponse<PwFCWrapper>>() {

                                            @Override
                                            public void onFailure(
                                                    LzyResponse<PwFCWrapper> response,
                                                    Call call, Response response1, Exception e) {
                                                if (mView != null) {
                                                    ToastUtil.showMessage(mView.getBaseActivity(),
                                                            mView.getBaseActivity().getString(
                                                                    R.string.favor_fail));
                                                }
                                            }

                                            @Override
                                            public void onSuccess(
                                                    LzyResponse<PwFCWrapper> response, Call call,
                                                    Response response1) {


                                                try {
                                                    JSONObject favorMsg = new JSONObject();
                                                    favorMsg.put("favorId",
                                                            response.getData().getId());
                                                    favorMsg.put("num",
                                                            response.getData()
                                                                    .getTotalCount());

                                                    // client is the init parameter captured by this
                                                    // closure, not mClient, so releaseResourceView
                                                    // clearing mClient does not stop this reply; the
                                                    // page gets the new favor id and total count.
                                                    client.onResult("favor",
                                                            favorMsg);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Routed through showToast so a plain success
                                                // message from the server is not displayed as text.
                                                showToast(response.getDesc());
                                            }
                                        });
                            } else {
                                ApiRequests.postPwFCRecord(mView.getBaseActivity(), sid,
                                        TYPE_FAVOR_VIDEO,
                                        new ModelCallback<LzyResponse<PwFCWrapper>>() {

                                            @Override
                                            public void onFailure(
                                                    LzyResponse<PwFCWrapper> response,
                                                    Call call, Response response1, Exception e) {
                                                if (mView != null) {
                                                    ToastUtil.showMessage(mView.getBaseActivity(),
                                                            mView.getBaseActivity().getString(
                                                                    R.string.cancel_favor_fail));
                                                }
                                            }

                                            @Override
                                            public void onSuccess(
                                                    LzyResponse<PwFCWrapper> response, Call call,
                                                    Response response1) {

                                                try {
                                                    JSONObject favorMsg = new JSONObject();
                                                    // After a cancel the page is told favorId 0 with the
                                                    // server's new total; no toast is shown on this
                                                    // success path.
                                                    favorMsg.put("favorId", 0);
                                                    favorMsg.put("num",
                                                            response.getData()
                                                                    .getTotalCount());

                                                    client.onResult("favor",
                                                            favorMsg);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                            }
                        }
                    }
                });

        // Delegates to collect, which picks add or cancel from mCollectId; payloads that are not
        // JSON objects are ignored.
        mClient.registerHandler("collectVideo",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            Log.d("collectVideo", "" + data);
                        }

                        if (data instanceof JSONObject) {
                            collect(direction);
                        }
                    }
                });

        // Switches the presenter to the recommended video: id, url, collect id and play link are
        // replaced (missing keys give 0 or ""), the download lookup reruns for the new sid, the
        // current screen is left, and the new video is launched.
        mClient.registerHandler("recommendVideo",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (mView != null && data instanceof JSONObject) {
                            JSONObject msg = (JSONObject) data;
                            sid = msg.optInt("id");
                            url = msg.optString("url", "");
                            mCollectId = msg.optInt("collectId");
                            mPlayLink = msg.optString("playLink");
                            // Must run after sid is replaced so a local download of the new video,
                            // if any, overrides the play link from the message.
                            getVideoCacheFilePath();
                            if (LogUtil.isDebug()) {
                                LogUtil.logDebug("GameStrategyDetailPresenter",
                                        "switch to recommend video : "
                                                + mPlayLink);
                            }
                            mView.getBaseActivity().onBackPressed();
                            VideoItemData videoItemData = VideoItemData.makeToVideoItemData(mPlayLink, sid, "",
                                    "", url, mCollectId, "", false);
                            VideoLauncher.start(mView.getBaseActivity(),
                                    videoItemData,
                                    2);
                        }
                    }
                });

        mClient.registerHandler("previewImage",
                new BridgeWebViewClient.BridgeHandler() {
                    @Override
                    public void request(Object data,
                            BridgeWebViewClient.CallBackFunction direction) {
                        if (LogUtil.isDebug()) {
                            LogUtil.logDebug("HomeActivity", "GameStrategyDetailActivity2 " +
                                    "MyWebViewClient request data = "
                                    + data);
                        }

                        // Each list entry supplies a URL, size and page offsets; the offsets, in
                        // dp, become pixel points shifted up by the web view's current scroll, so
                        // the viewer can animate from where each image sits on screen.
                        if (data instanceof JSONObject) {

                            JSONObject msg = (JSONObject) data;
                            try {
                                List<PicUrl> urls = new ArrayList<>();
                                int initPos = msg.getInt("now");
                                JSONArray jsonArray = msg.getJSONArray("list");
                                ArrayList<Point> points = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PicUrl picUrl = new PicUrl();
                                    JSONObject img = (JSONObject) jsonArray.get(i);
                                    String imgUrl = img.optString("url", "");
                                    // Upgrades a _480x480 thumbnail URL to the _1242x1242 variant;
                                    // URLs without that marker are used unchanged.
                                    if (imgUrl.contains("_480x480")) {
                                        imgUrl = imgUrl
                                                .replace("_480x480", "_1242x1242");
                                    }
                                    picUrl.setUrl(imgUrl);
                                    picUrl.setWidth(img.optInt("width"));
                                    picUrl.setHeight(img.optInt("height"));
                                    picUrl.setScrollLeft(img.optInt("left"));
                                    picUrl.setScrollTop(img.optInt("top"));
                                    Point point = new Point();
                                    point.set(ScreenUtils.dp2px((img.optInt("left"))),
                                            ScreenUtils.dp2px(img.optInt("top")) - mView
                                                    .getWebScrollY());
                                    points.add(point);
                                    urls.add(picUrl);
                                }

                                // This path always passes a zero origin rectangle; the request
                                // method below reads a real one from its payload.
                                showLargeImage(0, 0, 0, 0, initPos, urls, points);

                            } catch (Exception e) {
                                if (LogUtil.isLoggable()) {
                                    LogUtil.logThrowable("HomeActivity", e);
                                }
                            }
                        }
                    }
                });
        // Card gifting and claiming handlers exist only on gleaning pages served from a known
        // host.
        if (UrlSpan.isKnownHost(url)
                && url.contains("/web/gleaning.html")) {
            // Stores the card id and share texts for the later gift, sets type to 5 for the share
            // message, then opens the contact picker with mode 5 and a slide-in animation.
            mClient.registerHandler("gleaning_give", new BridgeWebViewClient.BridgeHandler() {
                @Override
                public void request(Object data, BridgeWebViewClient
                        .CallBackFunction direction) {
                    if (data instanceof JSONObject) {
                        try {
                            JSONObject jsonObject = (JSONObject) data;
                            mCardId = jsonObject.optInt("cardId");
                            imgUrl = jsonObject.optString("img");
                            title = jsonObject.optString("title");
                            brief = jsonObject.optString("brief");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        type = TYPE_FAVOR_VIDEO;
                        SelectLinkmanActivity.start(mView.getBaseActivity(), 5);
                        mView.getBaseActivity().overridePendingTransition(R.anim
                                .slide_bottom_in, R.anim.slide_out_to_top);
                    }
                }
            });

            // The card id stays local here and goes straight to askForCard together with the
            // parsed filter; the share texts are kept in the fields for the share message.
            mClient.registerHandler("gleaning_claim", new BridgeWebViewClient.BridgeHandler() {
                @Override
                public void request(Object data, BridgeWebViewClient
                        .CallBackFunction direction) {
                    if (data instanceof JSONObject) {
                        int cardId = 0;
                        String filter = "";
                        try {
                            JSONObject jsonObject = (JSONObject) data;
                            cardId = jsonObject.optInt("cardId");
                            imgUrl = jsonObject.optString("img");
                            title = jsonObject.optString("title");
                            brief = jsonObject.optString("brief");
                            filter = jsonObject.optString("filter");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        type = TYPE_FAVOR_VIDEO;
                        askForCard(cardId, ShareHelper.parseFilter(filter));
                    }
                }
            });
        }
    }

    /**
     * The server's generic success text is replaced by an empty string before the toast call; any
     * other message is shown as given.
     */
    public static void showToast(String msg) {
        String successMsg = AppInfoUtil.getStringSafe(R.string.success);
        if (TextUtils.equals(successMsg, msg)) {
            msg = "";
        }

        ToastUtil.showText(msg);
    }

    /**
     * Reads share data from the page; data is reparsed from its string form, so either a
     * JSONObject or a JSON string works. When act is "share" the fields sit under msg, otherwise
     * at the top level.
     */
    public void parseShareMsg(Object data) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("GameStrategyDetailPresenter",
                    "parseShareMsg thread id = "
                            + Thread.currentThread().getId());
        }

        try {
            JSONObject json = new JSONObject(data.toString());
            if ("share".equals(json.optString("act"))) {
                json = json.optJSONObject("msg");
            }
            if (json != null) {
                try {
                    // A bad color string makes parseColor throw; the separate catch keeps
                    // titleColor and lets the rest of the message be parsed.
                    titleColor = TextUtils.isEmpty(json.optString("color"))
                            ? titleColor :
                            Color.parseColor(json.optString("color"));
                } catch (Throwable e) {
                    LogUtil.logThrowable("GameStrategyDetailPresenter", e);
                }

                // Defaults differ per key: sid keeps its old value when id is absent, but
                // collectid falls back to 0 and img, brief and url fall back to "". So a message
                // without collectid marks the item uncollected.
                sid = json.optInt("id", sid);
                mCollectId = json.optInt("collectid", 0);
                mDictId = json.optInt("dictId");
                imgUrl = json.optString("img");
                brief = json.optString("brief");

                // title changes only when the page sends a non-empty title; an empty one keeps the
                // current value.
                String jsTitle = json.optString("title", title);

                if (!TextUtils.isEmpty(jsTitle)) {
                    title = jsTitle;
                }

                shareUrl = json.optString("url");
                // playLink and the filter change only when their keys are present, so a message
                // without them keeps the cached local path or the previous filter.
                if (json.has("playLink")) {
                    mPlayLink = json.optString("playLink", "");
                }

                if (json.has(TYPE_FILTER_SHARE)) {
                    mFilterStr = ShareHelper.parseFilter(json.optString(
                            TYPE_FILTER_SHARE));
                }

                mSpecialTopicUrl = json.optString("specialTopicUrl");
                mSpecialTopicTitle = json.optString("specialTopicTitle");

                final int favorCount = json.optInt("favorCount");
                final int myfavor = json.optInt("myfavor");

                // updateView touches views, so it runs directly on the main thread and is posted
                // with TaskManager.runUI from bridge threads.
                if (Looper.myLooper() == Looper.getMainLooper()) {//判断是不是在主线程
                    updateView(favorCount, myfavor);
                } else {
                    TaskManager.runUI(new Runnable() {
                        @Override
                        public void run() {
                            updateView(favorCount, myfavor);
                        }
                    });
                }
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    /**
     * Pushes the parsed share fields to the view: play link and image only when non-empty, dict
     * only for a positive id, then collect state, favor count and special topic title.
     */
    protected void updateView(int favorCount, int myfavor) {
        if (!TextUtils.isEmpty(mPlayLink)) {
            mView.updatePlayLink(mPlayLink);
        }
        // The page URL is saved under the dict id before showDict runs.
        if (mDictId > 0) {
            UserCache.getInstance().saveDictUrl(mDictId, url);
            mView.showDict();
        }

        mView.updateTitle(mCollectId);
        mView.updateFavor(favorCount, myfavor, sid);
        if (!TextUtils.isEmpty(imgUrl)) {
            mView.setImage(imgUrl, "");
        }
        // Called even when the page sent no special topic title, in which case the view gets the
        // empty string from optString.
        mView.setTitle(mSpecialTopicTitle);
    }

    /**
     * Dispatches the page's itemType to a screen; values not listed show the low_version message.
     */
    protected void handleArticleDetailHandler(JSArticleDetailHandlerModel client) {
        if (mView == null) {
            return;
        }

        String action = client.getItemType();

        switch (action) {
            case "yellow":
                YellowActivity.start(mView.getBaseActivity());
                break;
            case "timeline":
                // Passes the red point count stored in slot 5 to the trends screen.
                TrendsActivity.start(mView.getBaseActivity(), RedPoint.getRedPointCount(5));
                break;
            case "database":
                GameDataActivity.start(mView.getBaseActivity(), client.getGCode());
                break;
            case "strategy":
                NewGameStrategyActivity.startToMe(mView.getBaseActivity(), client.getGId());
                break;
            case "setting":
                SettingActivity.start(mView.getBaseActivity());
                break;
            case "video":
                VideoActivity.start(mView.getBaseActivity());
                break;
            case "photowall":
                PhotoWallActivity.start(mView.getBaseActivity(), "");
                break;
            case "webpage":
                WebActivity.start(mView.getBaseActivity(), client.getUrl());
                break;
            case "porfile":
                VisitUserDetailActivity.start(mView.getBaseActivity(), client);
                break;
            case "report":
                // The report dialog gets the user id twice from the model and is installed and
                // shown through the host activity.
                ReportTypeDialog dialog = new ReportTypeDialog(mView.getBaseActivity(),
                        1,
                        client.getUId(),
                        client.getUId(), 2);
                mView.getBaseActivity().setDialog(dialog);
                mView.getBaseActivity().showDialog();
                break;
            case "login":
                LoginControlActivity.checkLogin(mView.getBaseActivity());
                break;
            default:
                ToastUtil.showMessage(mView.getBaseActivity(),
                        AppInfoUtil.getStringSafe(R.string.low_version));
                break;
        }
    }

    /**
     * Handles comment actions from the page; the callback is only used by commentCount to answer
     * with the current user.
     */
    protected void handleCommentHandler(JSONObject json,
            BridgeWebViewClient.CallBackFunction direction) {
        if (mView == null) {
            return;
        }

        String action = json.optString("itemType");
        switch (action) {
            case "copy":
                String str = json.optString("str");
                ClipboardUtil.copyText(mView.getBaseActivity(), str, AppInfoUtil
                        .getStringSafe(R.string.msg_copy_success));
                break;
            case "reply":
                int toId = json.optInt("id");
                String toName = json.optString("nickname");
                int toUid = json.optInt("uid");
                // The nickname argument makes performComment take its reply branch; nothing
                // happens while ReplyUtil.canReply is false.
                if (ReplyUtil.canReply())
                    performComment(toUid, toId, toName);
                break;
            case "commentCount":
                try {
                    AppContext app = AppContext.getInstance();
                    Account me = app.getAccount();
                    // The user object goes back to the page only when an account exists and
                    // article comments are enabled; the token is added only for non-visitor
                    // accounts on a known host.
                    if (me != null) {
                        JSONObject user = new JSONObject();
                        user.put("uid", me.getUid());
                        user.put("nickname", me.getUserName());
                        user.put("avatar", me.getAvatar());
                        user.put("pendant", me.getPendant());
                        if (!me.isVisitor() && UrlSpan.isKnownHost(url)) {
                            user.put("token", me.getToken());
                        }
                        user.put("isadmin", me.isSuperAdmin());
                        if (AppConfigManager.getInstance().isArticleCommentEnabled()) {
                            direction.callback(user);
                        }
                    }
                    // A missing count reads as 0; the count is stored, then the view refreshes,
                    // and continuous video screens also get it through videoComment. A JSON error
                    // above skips these updates.
                    mCommentNum = json.optInt("count");
                    mView.onGetCommentNumSuccess();
                    mView.refreshCommentNumView(mCommentNum);

                    if (mView.getBaseActivity() instanceof ContinuousVideoDetailActivity) {
                        mView.videoComment(mCommentNum);
                    }

                } catch (Exception e) {
                    if (LogUtil.isLoggable()) {
                        LogUtil.logThrowable("HomeActivity", e);
                    }
                }
                break;
            case "loading":
                // Shows a blocking dialog with the page text, or the please_wait string when str
                // is absent.
                String msg = json.optString("str",
                        AppInfoUtil.getStringSafe(R.string.please_wait));
                mView.showProcessingDialog(msg, false);
                break;
            case "close":
                mView.hideProcessingDialog();
                break;
            case "ok":
            // Both closing states hide the dialog and toast the page text, which may be empty.
            case "warning":
                mView.hideProcessingDialog();
                String disposed = json.optString("str", "");
                ToastUtil.showMessage(mView.getBaseActivity(), disposed);
                break;
            case "favor":
                showToast(json.optString("desc"));
                break;
            // Lowers the local count only while positive, so 3 becomes 2, 0 stays 0 and the
            // unknown -1 stays -1, then tells the page the count with type -1.
            case "delete":
                if (mCommentNum > 0) {
                    mCommentNum--;
                }

                mView.refreshCommentNumView(mCommentNum);

                JSONObject result = createCommentJson(mCommentNum, -1);
                if (result != null) {
                    mClient.onResult("comment", result);
                }

                break;
            default:
                ToastUtil.showMessage(mView.getBaseActivity(),
                        AppInfoUtil.getStringSafe(R.string.low_version));
                break;
        }
    }

    /**
     * Opens the comment editor; passing a name means a reply, omitting it means a new top-level
     * comment.
     */
    public void performComment(int toUId, int toId, String... toName) {
        if (mView == null) {
            return;
        }
        // A true result from checkLogin or checkUserPan stops the comment before anything is sent
        // to the page.
        if (LoginControlActivity.checkLogin(mView.getBaseActivity())) {
            return;
        }

        if (mView.checkUserPan()) {
            return;
        }
        if (mClient != null) {
            // Signals inputComment to the page through the client's onError channel before the
            // editor opens.
            mClient.onError("inputComment");
        }
        if (toName.length > 0) {
            // Replies to the user's own comment do nothing: the editor opens only when the target
            // uid differs from the account uid.
            if (toUId != AppContext.getInstance().getAccountUid()) {
                CommentActivity
                        .startToMe(mView.getBaseActivity(), toName[0],
                                100, toUId, toId,
                                sid);
            }
        } else {
            String hint = "";
            // The hint string is used only when the count is exactly 0; while it is still -1 the
            // hint stays empty.
            if (mCommentNum == 0) {
                hint = AppInfoUtil.getStringSafe(
                        R.string.rape_sofa);
            }
            CommentActivity
                    .startToMe(mView.getBaseActivity(),
                            100, toUId, toId, sid, hint);
        }
    }

    /**
     * Maps a share icon id to its action after hiding any processing dialog; ids not listed are
     * ignored.
     */
    final void dealClick(int res) {
        if (mView == null) {
            return;
        }
        mView.hideProcessingDialog();
        switch (res) {
            case R.drawable.icon_share_dynamic:
                shareToHub();
                break;
            case R.drawable.icon_share_link:
                copy();
                break;
            case R.drawable.icon_share_pyq:
                shareToWXSpace();
                break;
            case R.drawable.icon_share_qq:
                shareToQQ();
                break;
            case R.drawable.icon_share_send:
                shareToFriend();
                break;
            case R.drawable.icon_share_weibo:
                shareToWeiBo();
                break;
            case R.drawable.icon_share_weixin:
                shareToWX();
                break;
            case R.drawable.share_collection:
                collect(null);
                break;
            default:
                break;
        }
    }

    /**
     * Each shareTo method dismisses the dialog and starts the share screen with the view's message
     * for a fixed action code; this one uses 1, shareToWX 2, shareToQQ 3, shareToWeiBo 4 and
     * shareToFriend 0.
     */
    protected void shareToWXSpace() {
        if (mView == null) {
            return;
        }
        AnalyticsUtil.onEvent(mView.getBaseActivity(), "hp_fx_wx");
        mView.dismissDialog();
        ThirdPartyShareActivity.start(mView.getBaseActivity(), mView.getShareMsg(1));
    }

    protected void shareToWX() {
        if (mView == null) {
            return;
        }
        // The analytics event name depends on AppConfig.isHpBuild.
        AnalyticsUtil.onEvent(mView.getBaseActivity(),
                AppConfig.isHpBuild() ? "hp_fx_wx" : "gl_share_wx");
        mView.dismissDialog();
        ThirdPartyShareActivity.start(mView.getBaseActivity(), mView.getShareMsg(2));
    }

    protected void shareToQQ() {
        if (mView == null) {
            return;
        }
        AnalyticsUtil.onEvent(mView.getBaseActivity(),
                AppConfig.isHpBuild() ? "hp_fx_qq" : "gl_share_qq");
        mView.dismissDialog();
        ThirdPartyShareActivity.start(mView.getBaseActivity(), mView.getShareMsg(3));
    }

    protected void shareToWeiBo() {
        if (mView == null) {
            return;
        }
        AnalyticsUtil.onEvent(mView.getBaseActivity(),
                AppConfig.isHpBuild() ? "hp_fx_wb" : "gl_share_wb");
        mView.dismissDialog();
        ThirdPartyShareActivity.start(mView.getBaseActivity(), mView.getShareMsg(4));
    }

    protected void shareToFriend() {
        if (mView == null) {
            return;
        }
        // The dialog is dismissed before the login check, so it is gone whether or not the user is
        // sent to log in.
        mView.dismissDialog();
        if (LoginControlActivity.checkLoginForAction(mView.getBaseActivity(),
                null, EBLogin.SHARE_FRIEND)) {
            return;
        }

        AnalyticsUtil.onEvent(mView.getBaseActivity(), "hp_fx_hy");
        ThirdPartyShareActivity.start(mView.getBaseActivity(), mView.getShareMsg(0));
    }

    /**
     * Adds the item to the collection when mCollectId is 0 or less, otherwise cancels that
     * collection; both success paths update local state first and then tell the page.
     */
    public void collect(BridgeWebViewClient.CallBackFunction direction) {
        if (mView != null) {
            if (mView.getBaseActivity() instanceof VideoDetailActivity) {
                AnalyticsUtil.onEvent(mView.getBaseActivity(), "sp_collect");
            }
            if (mCollectId <= 0) {
                AnalyticsUtil.onEvent(mView.getBaseActivity(), "hp_collect");
                ApiRequests.addCollection(mView.getBaseActivity(), mView.getType(), sid, -1,
                        new ModelCallback<LzyResponse<MyCollection>>() {

                            @Override
                            public void onFailure(LzyResponse<MyCollection> response,
                                    Call call, Response response1, Exception e) {
                                // Failure text is the server description when a response exists,
                                // else the network error string; handleCollectFail shows it only
                                // for adds.
                                handleCollectFail(1, response != null ? response.getDesc()
                                        : AppInfoUtil.getStringSafe(R.string.net_error_tips));
                            }

                            @Override
                            public void onSuccess(LzyResponse<MyCollection> response, Call call,
                                    Response response1) {

                                isUpdate = true;
                                // handleCollectSuccess stores the new collect id in mCollectId, so
                                // the page below receives the fresh id rather than the old 0.
                                handleCollectSuccess(1, response.getData().getId());

                                if (mClient != null) {

                                    try {
                                        JSONObject data = new JSONObject();
                                        data.put("collectId", mCollectId);

                                        mClient.onResult("collect", data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

            } else {
                ApiRequests.cancelCollection(mView.getBaseActivity(), mCollectId, -1,
                        new ModelCallback<LzyResponse<MyCollection>>() {
                            @Override
                            public void onFailure(LzyResponse<MyCollection> response,
                                    Call call, Response response1, Exception e) {
                                handleCollectFail(0, response != null ? response.getDesc()
                                        : AppInfoUtil.getStringSafe(R.string.net_error_tips));
                            }

                            @Override
                            public void onSuccess(LzyResponse<MyCollection> response, Call call,
                                    Response response1) {
                                isUpdate = true;

                                // Cancel reports 0 both to handleCollectSuccess and to the page.
                                handleCollectSuccess(0, 0);
                                //更新网页
                                if (mClient != null) {
                                    try {
                                        JSONObject data = new JSONObject();
                                        data.put("collectId", 0);

                                        mClient.onResult("collect", data);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

            }
        }
    }

    /**
     * Copies shareUrl exactly as stored, with the link-copied message as confirmation.
     */
    protected void copy() {
        if (mView == null) {
            return;
        }
        AnalyticsUtil.onEvent(mView.getBaseActivity(), "gl_share_url");
        ClipboardUtil.copyText(mView.getBaseActivity(), shareUrl,
                AppInfoUtil.getStringSafe(R.string.msg_copy_link_success));
    }

    /**
     * After login is confirmed, opens the trends publisher prefilled with the current item's ids,
     * title, image, brief, page URL and collect id.
     */
    protected void shareToHub() {
        if (mView == null) {
            return;
        }
        mView.dismissDialog();

        if (LoginControlActivity
                .checkLoginForAction(mView.getBaseActivity(), null,
                        EBLogin.SHARE_HUB)) {
            return;
        }
        AnalyticsUtil.onEvent(mView.getBaseActivity(), "hp_fx_dt");

        mView.getBaseActivity().startActivity(
                TrendsPublishActivity.createIntent(mView.getBaseActivity(), 3, gid, sid, title,
                        imgUrl, false, brief, url, mCollectId));
    }

    /**
     * Opens the yellow screen; both the welfare page handler and onLogin reach it.
     */
    final void goToYellow() {
        if (mView == null) {
            return;
        }
        YellowActivity.start(mView.getBaseActivity());
    }

    /**
     * Posts the comment held in the editor's result intent; the extras content, uid, id and name
     * give the text and reply target, and the client tag is "Android" plus the current time.
     */
    public void sendComment(Intent data) {
        if (mView == null) {
            return;
        }
        final String text = data.getStringExtra("content");
        final int toUid = data.getIntExtra("uid", 0);
        final int toId = data.getIntExtra("id", 0);
        final String toName = data.getStringExtra("name");

        ApiRequests.sendComment(mView.getBaseActivity(), mView.getType(),
                sid, toUid, toId, text, "Android" + TimeFormatter.currentTime(),
                new ModelCallback<LzyResponse<PwFCWrapper>>() {

                    @Override
                    public void onFailure(LzyResponse<PwFCWrapper> response, Call call,
                            Response response1,
                            Exception e) {
                        if (mView != null) {
                            ToastUtil.showMessage(mView.getBaseActivity(),
                                    AppInfoUtil.getStringSafe(R.string.comment_fail));
                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<PwFCWrapper> response, Call call,
                            Response response1) {
                        if (mView == null) {
                            return;
                        }

                        // Responses for a different target are ignored, so a reply that arrives
                        // after recommendVideo switched sid changes nothing here.
                        if (response.getData().getTargetId() == sid) {
                            String desc = response.getDesc();
                            if (!TextUtils.isEmpty(desc) && !AppInfoUtil.getStringSafe(
                                    R.string.success).equals(desc)) {
                                //把服务端返回的"成功"过滤掉
                                ToastUtil.showMessage(mView.getBaseActivity(), desc);
                            }

                            if (mClient != null) {
                                PwFCWrapper data = response.getData();

                                // The page first gets the new comment through sendComment, then
                                // the server's total count through comment with type 1; an
                                // EventBus comment event is posted last.
                                final JSONObject comment = createCommentJson(text, toId,
                                        data.getId(), data.getTime(), toName, toUid);
                                if (LogUtil.isDebug()) {
                                    LogUtil.logDebug("GameStrategyDetailPresenter",
                                            "" + comment);
                                }

                                if (comment != null) {
                                    mClient.onResult("sendComment", comment);
                                }

                                mCommentNum = data.getTotalCount();
                                mView.refreshCommentNumView(mCommentNum);

                                JSONObject result = createCommentJson(mCommentNum, 1);
                                if (result != null) {
                                    mClient.onResult("comment", result);
                                }

                                EventBus.getDefault()
                                        .post(CommentEventFactory
                                                .create(0, data));

                            }

                        }
                    }
                });
    }

    /**
     * Builds the comment payload for the page and returns null if building fails, so callers skip
     * sending; a null toName leaves that key out, since JSONObject.put with a null value removes
     * the mapping.
     */
    final JSONObject createCommentJson(String desc, int toId, int id, long reviewTime,
            String toName,
            int toUid) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("id", id);
            json.put("content", desc);
            json.put("time", reviewTime);
            json.put("toId", toId);
            json.put("toName", toName);
            json.put("toUid", toUid);
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("GameStrategyDetailPresenter", e);
            }
            json = null;
        }

        return json;

    }

    /**
     * Count payload for the page: type is 1 after a send and -1 after a delete, for example
     * {"num":4,"type":1}.
     */
    final JSONObject createCommentJson(int commentNum, int type) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("num", commentNum);
            json.put("type", type);
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("GameStrategyDetailPresenter", e);
            }
            json = null;
        }

        return json;

    }

    /**
     * Bottom bar clicks: comment starts a new top-level comment, the comment list sends
     * scrollToComment to the page, and the others collect or share with the current filter;
     * unknown ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_tv:
                performComment(0, 0);
                break;
            case R.id.comment_list_rl:
                if (mClient != null) {
                    mClient.onError("scrollToComment");
                }
                break;
            case R.id.shoucang_fl:
                collect(null);
                break;
            case R.id.share_fl:
                if (mView != null) {
                    mView.showShareDialog(mFilterStr);
                }
                break;
        }
    }

    /**
     * Image viewer request with func imgview; unlike previewImage, URLs come as plain strings,
     * sizes and offsets come from an optional parallel dimensions array, and an origin rectangle
     * comes from anmi.
     */
    public void request(Object data, BridgeWebViewClient.CallBackFunction direction) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("HomeActivity",
                    "GameStrategyDetailActivity2 MyWebViewClient request data = "
                            + data);
        }

        if (mView != null && data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            try {
                List<PicUrl> urls = new ArrayList<>();
                String func = jsonObject.getString("func");
                if ("imgview".equals(func)) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    int initPos = json.getInt("now");
                    JSONArray imgArray = json.getJSONArray("imgs");
                    JSONArray dimensionArray =
                            json.has("dimensions") ? json.getJSONArray("dimensions") : null;

                    ArrayList<Point> points = new ArrayList<>();
                    for (int i = 0; i < imgArray.length(); i++) {
                        PicUrl picUrl = new PicUrl();
                        // This local url shadows the page URL field; showLargeImage still uses the
                        // field as its source.
                        String url = (String) imgArray.get(i);
                        if (url.contains("_480x480")) {
                            url = url.replace("_480x480", "_1242x1242");
                        }
                        picUrl.setUrl(url);

                        // Points exist only for images that have a dimension entry, so with 3 imgs
                        // and 2 dimensions the viewer gets 3 URLs but 2 points, and the third
                        // image has no size.
                        if (dimensionArray != null && i < dimensionArray.length()) {
                            JSONObject dimension = dimensionArray.optJSONObject(i);
                            picUrl.setWidth(dimension.optInt("width"));
                            picUrl.setHeight(dimension.optInt("height"));

                            Point point = new Point();
                            point.set(ScreenUtils.dp2px(dimension.optInt("left")), ScreenUtils
                                            .dp2px(dimension.optInt("top")) - mView
                                            .getWebScrollY());

                            points.add(point);
                        }

                        urls.add(picUrl);
                    }

                    int left, top, width, height;

                    // Without an anmi object the origin rectangle stays all zero; with one, each
                    // dp value is converted to pixels.
                    left = top = width = height = 0;

                    JSONObject animJson = json.optJSONObject("anmi");
                    if (animJson != null) {
                        left = ScreenUtils.dp2px(animJson.optInt("left"));
                        top = ScreenUtils.dp2px(animJson.optInt("top"));
                        width = ScreenUtils.dp2px(animJson.optInt("width"));
                        height = ScreenUtils.dp2px(animJson.optInt("height"));
                    }

                    showLargeImage(left, top, width, height, initPos, urls, points);
                }
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
    }

    /**
     * Opens the image browser in a single column with request code 1000, using the page URL as
     * source, the origin rectangle and the start index; points give each image's on-screen
     * position.
     */
    final void showLargeImage(int left, int top, int width, int height, int initPos,
            List<PicUrl> urls,
            ArrayList<Point> points) {
        if (mView == null) {
            return;
        }

        new BrowserImageConfig.Builder().setCols(1).setBrowserClass(BrowserWebPhotoActivity.class)
                .setRequestCode(1000).setSourceUrl(url)
                .setViewX(left).setViewY(top).setViewWidth(width).setViewHeight(height)
                .setInitPosition(initPos).buildWithPoints(urls, points)
                .show(mView.getBaseActivity());
    }

    /**
     * Reloads the page first, then resumes the action that was waiting on login; classify values
     * not listed here only reload.
     */
    public void onLogin(int classify) {
        if (mView == null) {
            return;
        }
        mView.setViews(url);
        if (classify == EBLogin.SHARE_HUB) {
            shareToHub();
        } else if (classify == EBLogin.SHARE_QQ) {
            shareToQQ();
        } else if (classify == EBLogin.SHARE_WEIBO) {
            shareToWeiBo();
        } else if (classify == EBLogin.SHARE_WX) {
            shareToWX();
        } else if (classify == EBLogin.SHARE_WX_SPACE) {
            shareToWXSpace();
        } else if (classify == EBLogin.COPY_LINK) {
            copy();
        } else if (classify == EBLogin.COLLECT) {
            collect(null);
        } else if (classify == EBLogin.GO_TO_YELLOW) {
            goToYellow();
        }
    }

    /**
     * Scans every download task of type 3 and takes the target path of those whose key, split on
     * "_", starts with the current sid; for sid 42 a key "42_x" matches. When several match, the
     * last one wins.
     */
    final void getVideoCacheFilePath() {
        List<DownloadInfo> downloads = DownloadService.getDownloadManager().getAllTask();
        for (int i = 0; i < downloads.size(); i++) {
            DownloadInfo info = downloads.get(i);

            if (info.getDownloadType() == 3) {
                String[] keys = info.getTaskKey().split("_");
                if (TextUtils.equals(String.valueOf(sid), keys[0])) {
                    mPlayLink = info.getTargetPath();
                }
            }
        }
    }

    public String getPlayLink() {
        return mPlayLink;
    }

    /**
     * @param type 0取消收藏, 1收藏
     */
    public void handleCollectSuccess(int type, int collectId) {

        if (mView == null) {
            return;
        }

        if (type == 0) {
            ToastUtil.showWithIcon("取消成功", mView.getBaseActivity(),
                    R.drawable.tieba_sccg);

            // The cancel event carries the old collect id, so it is built before mCollectId is
            // reset to 0.
            EBCollect ebCollect = new EBCollect();
            ebCollect.type = mView.getType();
            ebCollect.id = sid;
            ebCollect.collectId = mCollectId;
            ebCollect.collected = false;

            EventBus.getDefault().post(ebCollect);

            mCollectId = 0;
        } else {
            ToastUtil.showWithIcon("收藏成功", mView.getBaseActivity(),
                    R.drawable.tieba_sccg);

            EBCollect ebCollect = new EBCollect();
            ebCollect.type = mView.getType();
            ebCollect.id = sid;
            ebCollect.collectId = collectId;
            ebCollect.collected = true;

            EventBus.getDefault().post(ebCollect);

            mCollectId = collectId;
        }

        mView.updateTitle(mCollectId);
    }

    public void handleCollectFail(int type, String msg) {
        if (mView != null) {
            if (type == 0) {
                ToastUtil.showMessage(mView.getBaseActivity(),
                        "取消失败，稍后重试");
            } else {
                ToastUtil.showMessage(mView.getBaseActivity(), msg);
            }
        }
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * Builds the share message from current fields; an empty shareUrl falls back to
     * GameStrategy.jointShareUrl(sid), and ext holds {"cid":sid,"gid":gid}.
     */
    public ShareMsg getShareMsg(int action) {
        ShareMsg shareMsg = new ShareMsg();

        if (TextUtils.isEmpty(shareUrl)) {
            shareMsg.url = GameStrategy.jointShareUrl(sid);
        } else {
            shareMsg.url = shareUrl;
        }

        shareMsg.icon = imgUrl;
        shareMsg.title = title;
        shareMsg.content = brief;
        shareMsg.action = action;
        shareMsg.type = type;
        shareMsg.gId = gid;
        shareMsg.typeId = sid;
        // Only the video type carries the play link in the share message.
        if (type == 4) {
            shareMsg.mPlayLink = mPlayLink;
        }

        final JSONObject ext = new JSONObject();
        try {
            ext.put("cid", sid);
            ext.put("gid", gid);
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        shareMsg.ext = ext.toString();

        return shareMsg;
    }

    public int getDictId() {
        return mDictId;
    }

    /**
     * Must be called before init if the gleaning handlers depend on the new URL, since init checks
     * url only once.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnShowLocalView(OnShowLocalView onShowLocalView) {
        mOnShowLocalView = onShowLocalView;
    }


    public String[] getFilterStr() {
        return mFilterStr;
    }

    public String getSpecialTopicUrl() {
        return mSpecialTopicUrl;
    }

    /**
     * Callback for the page's onDOMContentLoaded event.
     */
    public interface OnShowLocalView {
        void onShowLocalView();
    }

    /**
     * Drops the view, client and listener references; afterwards the entry points and callbacks
     * that check mView or mClient return without acting.
     */
    public void releaseResourceView() {
        mView = null;
        mClient = null;
        mOnShowLocalView = null;
    }

    /**
     * Claims the card, stores the returned URL as shareUrl, and opens a ShareHelper with the given
     * filter, the view's share callback and the card id; the URL is stored even when the view is
     * already gone.
     */
    protected void askForCard(final int cardId, final String[] filter) {
        ApiRequests.claimCard(mView.getBaseActivity(), 0, cardId, new ModelCallback<LzyResponse<GiftCardModel>>() {
            @Override
            public void onFailure(LzyResponse<GiftCardModel> response, Call call, Response
                    response1, Exception e) {
                ToastUtil.showText(response != null ? response.getDesc()
                        : AppInfoUtil.getStringSafe(R.string.net_error_tips));
            }

            @Override
            public void onSuccess(LzyResponse<GiftCardModel> response, Call call, Response response1) {
                shareUrl = response.getData().getUrl();
                if (mView == null) {
                    return;
                }
                ShareHelper shareHelper = new ShareHelper(mView.getBaseActivity(),
                        filter, mView.getOnShareMsg(), cardId);
                shareHelper.show();
            }
        });
    }

    /**
     * Gifts the stored card to the user with id to behind a processing dialog; on success shareUrl
     * becomes the returned URL before the share message is built.
     */
    public void sendCardForFriend(final int cardId, final int to) {
        mView.showProcessingDialog(AppInfoUtil.getStringSafe(R.string.gift_ing), false);
        ApiRequests.giveCard(mView.getBaseActivity(), to, mCardId, new ModelCallback<LzyResponse<GiftCardModel>>() {
            @Override
            public void onFailure(LzyResponse<GiftCardModel> response, Call call, Response
                    response1, Exception e) {
                mView.hideProcessingDialog();
                ToastUtil.showText(response != null ? response.getDesc()
                        : AppInfoUtil.getStringSafe(R.string.net_error_tips));
            }

            @Override
            public void onSuccess(LzyResponse<GiftCardModel> response, Call call, Response response1) {
                shareUrl = response.getData().getUrl();
                try {
                    // The share message is built on the callback thread; the whisper is packed and
                    // stored on a background task, then WhisperPresenter.send runs on the UI
                    // thread through TaskManager.runUI.
                    final ShareMsg shareMsg = getShareMsg(5);
                    AppContext.getInstance().executeTask(new Runnable() {
                        @Override
                        public void run() {
                            final Whisper msg = packageWhisper(ShareMsg.createShareMsg(shareMsg),
                                    9, TimeFormatter.currentTime(), cardId, to);
                            TaskManager.runUI(new Runnable() {
                                @Override
                                public void run() {
                                    WhisperPresenter.send(msg);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    if (LogUtil.isLoggable()) {
                        LogUtil.logThrowable("HomeActivity", e);
                    }
                }

            }
        });
    }

    /**
     * Packs a whisper, sets its local time to timeStamp plus 1, and stores it. When the insert
     * returns a negative id, the id is looked up by right id, session type and local time; in
     * debug builds the stored row is read back and logged.
     */
    final Whisper packageWhisper(String content, int type, long timeStamp, int from, int to) {
        Whisper whisper = Whisper.packMessage(content, from, to, type, false);
        whisper.setLocalTime(timeStamp + 1);
        int id = WhisperDao.insert(whisper);
        whisper.setId(id < 0 ? WhisperDao
                .findId(whisper.getRightId(), whisper.getSessionType(), whisper.getLocalTime()) : id);
        if (LogUtil.isDebug()) {
            Whisper msg = WhisperDao.findById(whisper.getId());
            if (msg != null) {
                LogUtil.logDebug("HomeActivity",
                        "id = " + whisper.getId() + " ltime = " + msg.getLocalTime());
            }
        }

        return whisper;
    }

    /**
     * Signals gleaning_update to the page through the client's onError channel.
     */
    public void sendCardSuccess() {
        mClient.onError("gleaning_update");
    }
}
