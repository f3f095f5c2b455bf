/*
 * Shows one community post and its replies inside a WebView that loads a bundled HTML page and is
 * fed data through JavaScript commands, while native views around it handle the title bar, reply,
 * forward, collect, candy, red-envelope, story-vote and voice actions. Arguments are read in
 * getIntentData, findView puts a pull-to-refresh layout in place, and bindData loads
 * postdetail.html. When the page finishes, webOnPageFinished either renders a locally held unsent
 * post or requests the detail through getData, and handleGetDataSuccess merges the response into
 * mRecommendResult, whose first item getHostData treats as the post and the rest as floors.
 * EventBus events from other screens, login results and share-menu choices come back through the
 * onEventMainThread subscribers and lead to refreshes or in-page updates. A non-null
 * mLocalRecommend marks a post whose send has not succeeded, and isPostSendUnSuccess then blocks
 * most actions.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.BrowseSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.CommunityDetailAndRecommendActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.MovePostSelectCommunityActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.QuickVoiceActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityCommentActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentCount;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentSuc;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelReply;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFloorFavor;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBMovePostCommunity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNotExist;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostElite;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostTop;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostTopRed;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBRefreshPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBShowImageChange;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.DeleteCommentModel;
import com.zallarix.ccplayer.servicemodules.community.models.FloorActivityParam;
import com.zallarix.ccplayer.servicemodules.community.models.TransmitModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionRegistry;
import com.zallarix.ccplayer.servicemodules.floor.action.DetailAction;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.html5.JsEventParser;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5IntResponseHandler;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5ObjectResponseHandler;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5Response;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5StringResponseHandler;
import com.zallarix.ccplayer.servicemodules.html5.model.JEventResult;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.BaseModel;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.DispatchRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopeRequest;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RobRedEnvelopes;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesDialogCallback;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesDialogManager;
import com.zallarix.ccplayer.servicemodules.redenvelopes.views.RedEnvelopesRecordActivity;
import com.zallarix.ccplayer.servicemodules.reply.ReplyRecorder;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.shares.ShareEvent;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.story.ChatStoryVoteView;
import com.zallarix.ccplayer.servicemodules.trends.activities.TrendsPublishActivity;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshWebView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.HtmlUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.dialog.DeleteReasonDialog;
import com.zallarix.widget.popup.ActionDialog;
import com.zallarix.widget.dialog.ActionMenuItem;
import com.zallarix.widget.shinebuttonlib.ShineButton;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.nostra13.universalimageloader.b.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interfaces let this fragment act as a tab page (TabViewPagerHelper.CategoryFragment), as the
 * host that floor actions from ActionRegistry call back into (ActionHost), as the receiver of
 * red-envelope dialog results, and as the data source for the share menu.
 */
public class WebSubjectArticleFragment extends CommunityBaseWebFragment implements TabViewPagerHelper.CategoryFragment,
        ActionHost, RedEnvelopesDialogCallback, ShareHelper.ShareListener {

    public static final int REQUEST_CODE_TO_SHOW_LARGE_IMAGE = 1000;
    /**
     * Values stored in floorType. Each detail request built by getData(int, ...) sends the current
     * value, so switching it and refreshing changes which floors the server returns.
     */
    private static final int ALL_FLOOR = 0;
    private static final int HOST_FLOOR = 1;
    /**
     * Labels read once from string resources when the class loads. sortMode is compared to them
     * with equals, so it has to hold one of these exact strings. INVERTED_ORDER_BY_FLOOR makes new
     * replies go in right after the post, and any mode other than ORDER_BY_FLOOR clears locally
     * added replies before the next page is appended.
     */
    public static final String ORDER_BY_FLOOR = AppInfoUtil.getStringSafe(R.string.order_by_floor);
    public static final String INVERTED_ORDER_BY_FLOOR = AppInfoUtil.getStringSafe(R.string.inverted_order_by_floor);
    public static final String ORDER_BY_FAVOR = AppInfoUtil.getStringSafe(R.string.order_by_favor);
    /**
     * Id of the post being shown. A value of 0 or less stops load-more and the host-only toggle.
     * refreshData replaces it with the loaded post's id, and EBUpdateSendPostUI sets it when a
     * locally held post gets its server id.
     */
    int tId;
    /**
     * Floor id the first load jumps to. getData() sends it once and then resets it to 0, so later
     * loads start from the top.
     */
    private int pcId;
    /**
     * Post held on the device whose send has not succeeded. While it is set, no detail request is
     * made, pull-down only completes the refresh, and isPostSendUnSuccess returns true.
     */
    Recommend mLocalRecommend;
    ShineButton candyBtn;
    TextView candyNumTv;
    ImageView candyRedBtn;
    /**
     * Data currently shown. Index 0 is the post and later entries are floors, in the order the
     * page displays them. The field stays null until the first successful load, unless
     * getIntentData wraps a local post into it.
     */
    private RecommendResult mRecommendResult;
    protected View mEmptyView;
    View rootView;
    private TabViewPagerHelper.ICategory mICategory;
    /**
     * reportType, reportId and reportUid are set by showReportDialog (floor, type 5) or
     * showPostTopMenu (post, type 3) and copied into every ShareMsg built afterwards.
     */
    private int reportType;
    private int reportId;
    private int reportUid;
    /**
     * 楼层筛选：{@value ALL_FLOOR} 全部的，{@value HOST_FLOOR} 只看楼主的
     */
    public int floorType = ALL_FLOOR;
    /**
     * Paging key that getBeforeRecords sends to fetch floors above the first one shown. It is set
     * on refresh and again after each earlier-records page.
     */
    private String mPreOrderKey;
    /**
     * Sent as the floor order on initial, refresh and load-more requests. The host changes it
     * through setOrderType.
     */
    private int orderType = 0;
    /**
     * Result code of the last EBLogin event. doEBLogin runs the matching pending action after the
     * next successful refresh and resets it to 0. A value of 0 means nothing is pending.
     */
    private int operatorType = 0;
    private String sortMode = WebSubjectArticleFragment.ORDER_BY_FLOOR;
    /**
     * Floor that setFavorPcId records, so that doEBLogin can favor it once a login for that
     * purpose completes.
     */
    private int favorPcId;
    /**
     * Reward id given by setRewardId. onDispatchSuccess passes it to the page together with the
     * dispatch history.
     */
    private int rewardId;
    /**
     * Floor-detail request set through setFloorActivityParam. doEBLogin opens it after a login for
     * the floor and then clears it so it runs once.
     */
    private FloorActivityParam floorActivityParam;
    /**
     * Last JS event handed in through setJEventResult. The EBShowImageChange subscriber reads its
     * image rectangles only while it is a previewImage event.
     */
    private EventModel mJEventResult;
    private RedEnvelopesDialogManager mRedEnvelopesHelper;
    private Animation favorScaleAnimation;
    private TextView rightTextView;

    private View bodyView;
    private View divider;
    private View bottomLy;
    /**
     * 底部栏
     */
    private View replyLy;
    private View mTransmitView;
    private View candyView;
    private View collectView;
    private View mRedEnvelopesIv;
    private ImageView mRedIv;
    private View mStoryVoteView;
    private View mVoiceView;

    private ImageView collectImageView;
    private TextView commentNumTv;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        super.getIntentData(savedInstanceState);
        // The keys read here are the ones createFragment writes into the fragment arguments.
        mICategory = (TabViewPagerHelper.ICategory) savedInstanceState.getSerializable("category");
        tId = savedInstanceState.getInt("tid", 0);
        pcId = savedInstanceState.getInt("pcid", 0);
        mLocalRecommend = (Recommend) savedInstanceState.getSerializable("recommend");
        // A local post is wrapped into a one-item result, so getHostData, isInit and the null
        // checks on mRecommendResult treat it as loaded before any request.
        if (mLocalRecommend != null) {
            mRecommendResult = new RecommendResult();
            mRecommendResult.getRecommendList().add(mLocalRecommend);
        }
    }

    /**
     * Ids of replies added to the page by handleAddCommentSuccess since the last refresh. A
     * refresh clears the set because the whole list is redrawn. Load-more removes these items from
     * the page first whenever sortMode is not ORDER_BY_FLOOR.
     */
    private HashSet<Integer> mAddCommentIdSet = new HashSet<>();
    private RelativeLayout pullAddRl;

    /**
     * Variant without a category: findView then builds a pull-to-refresh layout owned by this
     * fragment instead of borrowing the activity's. The params map is stored under "params".
     */
    public static WebSubjectArticleFragment createFragment(int tId, int pcId, Recommend localRecommend, HashMap<String,
            String> params) {
        WebSubjectArticleFragment fragment = new WebSubjectArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tid", tId);
        bundle.putInt("pcid", pcId);
        bundle.putSerializable("recommend", localRecommend);
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Variant with a category: findView then attaches the shared pull-to-refresh layout of
     * BrowseSubjectArticleActivity, which setUserVisibleHint moves between tab pages.
     */
    public static WebSubjectArticleFragment createFragment(TabViewPagerHelper.ICategory iCategory, int tId, int pcId,
            Recommend localRecommend) {
        WebSubjectArticleFragment fragment = new WebSubjectArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", iCategory);
        bundle.putInt("tid", tId);
        bundle.putInt("pcid", pcId);
        bundle.putSerializable("recommend", localRecommend);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a private pull-to-refresh WebView with the refresh_view id. It is inserted at index 0
     * and fills pullAddRl, so the other children of that RelativeLayout are drawn on top of it.
     */
    private void initPullToRefreshLayout() {
        PullToRefreshWebView pullToRefreshWebView = new PullToRefreshWebView(getContext());
        pullToRefreshWebView.setId(R.id.refresh_view);
        pullAddRl.addView(pullToRefreshWebView, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_tieba_web_subject;
    }

    @Override
    protected void findView(View rootView) {
        pullAddRl = (RelativeLayout) rootView.findViewById(R.id.pullAddRl);
        // The pull-to-refresh layout is put into pullAddRl before super.findView runs. With a
        // category, the activity's shared layout is used. Otherwise a new one is created.
        if (mICategory != null) {
            attachPullToRefreshLayout(true);
        } else {
            initPullToRefreshLayout();
        }
        super.findView(rootView);
        this.rootView = rootView;
        findViewsTitle();
        bodyView = rootView.findViewById(R.id.body_view);
        divider = rootView.findViewById(R.id.divider_1);
        bottomLy = rootView.findViewById(R.id.bottom_ly);
        replyLy = rootView.findViewById(R.id.reply_ly);
        mTransmitView = rootView.findViewById(R.id.transmitLy);
        candyView = rootView.findViewById(R.id.candy_ll);
        collectView = rootView.findViewById(R.id.collect_ll);
        candyBtn = (ShineButton) rootView.findViewById(R.id.candy_btn);
        candyRedBtn = (ImageView) rootView.findViewById(R.id.candy_btn_);
        collectImageView = (ImageView) rootView.findViewById(R.id.collect_iv_bottom);
        commentNumTv = (TextView) rootView.findViewById(R.id.comment_num_tv);
        candyNumTv = (TextView) rootView.findViewById(R.id.candy_num_tv);
        mRedEnvelopesIv = rootView.findViewById(R.id.redEnvelopesIv);
        mRedIv = (ImageView) rootView.findViewById(R.id.redIv);
        mStoryVoteView = rootView.findViewById(R.id.storyVoteIv);
        mVoiceView = rootView.findViewById(R.id.voiceBtn);
    }

    /**
     * Sets up the title bar. A right image opens the post menu, and the right text button toggles
     * host-only floors. The text button starts with the unselected look, and its drawable depends
     * on AppConfig.isYouXin.
     */
    private void findViewsTitle() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_TEXT_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_more);
        mTitleBar.setRightImageVisiable(View.VISIBLE);
        rightTextView = mTitleBar.getRightTextBnt();
        setRightBtnText(AppInfoUtil.getStringSafe(R.string.original_poster));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightTextView.getLayoutParams();
        layoutParams.rightMargin = ScreenUtils.dp2px(5.0F);
        rightTextView.setLayoutParams(layoutParams);
        rightTextView.setTextColor(AppConfigManager.getInstance().getTitleBarTextColor());
        rightTextView.setBackgroundResource(AppConfig.isYouXin() ? R.drawable.selector_yx_right_btn_unselected : R
                .drawable.selector_gl_floor_host_unselected);
        // Inside CommunityDetailAndRecommendActivity the title bar is hidden, and refreshData
        // instead passes the post to that activity's updateTitle.
        if (getActivity() instanceof CommunityDetailAndRecommendActivity) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void bindData() {
        super.bindData();
        // Created here rather than in the field initialisers because it needs tId, which
        // getIntentData has read by this point.
        mRedEnvelopesHelper = new RedEnvelopesDialogManager(this, new RedEnvelopeRequest(), tId);
        mTitleBar.hideBottomLine();
        favorScaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_favor_scale);
        // Only the empty page shell is loaded here. Post data is pushed in by webOnPageFinished
        // once the page has finished loading.
        loadUrl("file:///android_asset/html5/postdetail.html");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered once the listeners are set. onDestroy unregisters only if still registered,
        // so all onEventMainThread subscribers are live for the fragment's lifetime.
        EventBus.getDefault().register(this);
        replyLy.setOnClickListener(this);
        mTransmitView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        candyBtn.setOnClickListener(this);
        mRedEnvelopesIv.setOnClickListener(this);
        mVoiceView.setOnClickListener(this);
        // Tapping anywhere in the candy area sends candy, just as the candy button does through
        // handleOnClick.
        candyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendCandy();
            }
        });
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Dispatches bottom-bar and title-bar taps by view id. storyVoteIv gets its listener in
        // dealStoryVote, not in setListener.
        switch (v.getId()) {
            case R.id.redEnvelopesIv:
                handleRedEnvelopes();
                break;
            case R.id.storyVoteIv:
                showDialog(new ChatStoryVoteView(getContext(), getHostData().getTId()), Gravity.BOTTOM);
                break;
            case R.id.voiceBtn:
                quickVoice();
                break;
            case R.id.reply_ly:
                makeComment();
                break;
            // Forwarding uses the first media item as the cover, or null when there is none. The
            // uniId comes from the loaded result's options if there is one, or else is built from
            // the post id. The publish screen opens for the last game a post was made in.
            case R.id.transmitLy:
                Recommend recommend = getHostData();
                PicUrl url = recommend.getMediaList().isEmpty() ? null : recommend.getMediaList().get(0);
                String uniId = mRecommendResult != null ? mRecommendResult.getOptions().getUniId() : BaseModel
                        .getPostUniId(recommend.getId());
                final TransmitModel transmitModel = new TransmitModel(uniId, 1, url,
                        recommend.getTitle(), HtmlUtils.toPlainText(recommend.getContent()), recommend.getUrl(),
                        recommend);
                WebCommunityPublishActivity.startToMe(getContext(), GlobalGame.getInstance().getLastPostGame(), transmitModel);
                break;
            case R.id.collect_ll:
                makeCollect();
                break;
            case R.id.candy_btn:
                sendCandy();
                break;
            default:
                break;

        }
    }

    private void quickVoice() {
        QuickVoiceActivity.startToMe(getActivity(), tId);
    }

    /**
     * Needs a login. While the red-envelope manager reports busy, its open dialog is shown.
     * Otherwise the red-envelope record list for this post opens.
     */
    private void handleRedEnvelopes() {
        if (!LoginControlActivity.needLogin(getContext())) {
            if (mRedEnvelopesHelper.isBusy()) {
                mRedEnvelopesHelper.showOpenDialog();
            } else {
                RedEnvelopesRecordActivity.start(getContext(), tId);
            }
        }
    }

    @Override
    public void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        if (mLocalRecommend != null) {
            showUnSuccessPostTopMenu();
        } else {
            showPostTopMenu();
        }
    }

    @Override
    public void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        if (!isPostSendUnSuccess()) {
            String oneFloorTitle = AppInfoUtil.getStringSafe(R.string.original_poster);
            if (oneFloorTitle.equals(rightTextView.getText().toString()) && tId > 0) {
                if (floorType == ALL_FLOOR) {
                    floorType = HOST_FLOOR;
                    rightTextView.setSelected(true);
                    rightTextView.setTextColor(Color.WHITE);
                    rightTextView.setBackgroundResource(AppConfig.isYouXin() ? R.drawable.selector_yx_right_btn_selected :
                            R.drawable.selector_gl_floor_host_selected);
                } else {
                    floorType = ALL_FLOOR;
                    rightTextView.setSelected(false);
                    rightTextView.setTextColor(AppConfigManager.getInstance().getTitleBarTextColor());
                    rightTextView.setBackgroundResource(AppConfig.isYouXin() ? R.drawable
                            .selector_yx_right_btn_unselected : R.drawable.selector_gl_floor_host_unselected);
                }
                showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.loading), true);
                pullDownToRefresh();
            }
        }
    }

    @Override
    public void handleLeftButtonClicked() {
        super.handleLeftButtonClicked();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Full load, used on first page load, after a sent post gets its id, and on reconnect. The
     * short link comes from the cache for this tId. If it is empty, it is requested in the
     * background and stays null until the response arrives. The detail request itself is type 0,
     * page 1, with an empty order key.
     */
    protected void getData() {
        String url = ApiUrls.getPostUrl(tId);
        shortUrl = AppCacheStore.getShortUrl(tId);
        if (TextUtils.isEmpty(shortUrl)) {
            ApiRequests.requestShortUrl(this, url, new H5StringResponseHandler() {

                @Override
                public void successResponse(H5Response<StringBuilder> h5Response) {
                    shortUrl = h5Response.getData().toString();
                }
            });
        }
        getData(0, tId, pcId, orderType, 1, "");
        // Cleared after the first request so that reconnects and later full loads do not jump back
        // to that floor.
        pcId = 0;
    }

    /**
     * requestType is what handleGetDataSuccess and handleGetDataFail branch on. getData() sends 0,
     * pullDownToRefresh 1, pullUpToLoadMore 2 and getBeforeRecords 3. The floor filter and extra
     * params travel with every request. pcId is captured final so the success handler knows
     * whether a jump was requested.
     */
    public void getData(final int requestType, int tId, final int pcId, int floorOrder, int pageIndex,
            String orderPageKey) {
        ApiRequests.getPostDetail(this, requestType, tId, floorType, pcId, floorOrder, pageIndex,
                orderPageKey, mParamsMap, new H5ObjectResponseHandler<RecommendResult>() {

                    @Override
                    public void successResponse(H5Response<RecommendResult> response) {
                        handleGetDataSuccess(requestType, pcId, response);
                    }

                    @Override
                    public void failure(H5Response<RecommendResult> response) {
                        handleGetDataFail(requestType, response);
                    }
                });
    }

    @Override
    public void getBeforeRecords() {
        // Loads floors above the first one shown, sending the constant 2 as floor order, page 1,
        // no jump, and the key saved in mPreOrderKey.
        getData(3, getTid(), 0, 2, 1, getPreOrderKey());
    }

    @Override
    public View getContentView() {
        return getWebView();
    }

    /**
     * A locally held post has nothing on the server yet, so the refresh is just completed.
     * Otherwise the list reloads from the top as request type 1 with no jump.
     */
    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        if (mLocalRecommend != null) {
            refreshComplete();
        } else {
            getData(1, tId, 0, orderType, 1, "");
        }
    }

    /**
     * Pages forward with the order key of the last result, keeping page index 1. When nothing is
     * loaded yet or the post has no server id, the load is completed at once and pull-up is turned
     * off by allowing pull from start only.
     */
    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        if (mRecommendResult != null && !mRecommendResult.getRecommendList().isEmpty() && tId > 0) {
            getData(2, tId, 0, orderType, 1, mRecommendResult.getOrderKey());
        } else {
            loadMoreComplete();
            pullToRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * Also runs after attachPullToRefreshLayout reloads the page, so a shared layout that moves
     * back to this tab fetches fresh data. A local post is drawn straight from memory as a full
     * render with its title.
     */
    @Override
    public void webOnPageFinished(WebView view, String url) {
        super.webOnPageFinished(view, url);
        if (mLocalRecommend != null) {
            setTitle();
            exeJavaScript(JsCommands.display(mLocalRecommend.toHtml5Json(), 3));
        } else {
            getData();
        }
    }

    /**
     * Changes the red-envelope icon only when the feature is enabled in the app config. If it is
     * disabled, the icon keeps whatever visibility the layout gave it. For red-envelope posts, the
     * icon shows the red image while the manager is busy and the empty image otherwise.
     */
    private void doSomethingWithHB() {
        if (AppConfigManager.getInstance().isRedEnvelopesEnabled()) {
            if (getHostData().isHongBaoPost()) {
                mRedEnvelopesIv.setVisibility(View.VISIBLE);
                showFirstRedDirectDialog();
                mRedIv.setImageResource(mRedEnvelopesHelper.isBusy() ? R.drawable.icon_red : R.drawable.icon_no_red);
            } else {
                mRedEnvelopesIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tips for own posts and for others' posts are shown once each. The shown flag is stored
     * before the dialog opens, so a crash or dismissal does not bring the tip back.
     */
    private void showFirstRedDirectDialog() {
        if (getHostData().isSelf()) {
            if (!AppSettings.isSelfRedTipsShown()) {
                AppSettings.setRedTipsShown(AppSettings.RED_TIPS_SELF);
                showRedDirectDialog(AppSettings.RED_TIPS_SELF);
            }
        } else if (!AppSettings.isOtherRedTipsShown()) {
            AppSettings.setRedTipsShown(AppSettings.RED_TIPS_OTHER);
            showRedDirectDialog(AppSettings.RED_TIPS_OTHER);
        }
    }

    /**
     * The tips text comes from the app config and is chosen by tipsType. The close icon only
     * dismisses the dialog.
     */
    private void showRedDirectDialog(int tipsType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_re_first, null);
        String otherTips = AppConfigManager.getInstance().getOtherRedTips();
        String tips = AppSettings.RED_TIPS_SELF == tipsType ? AppConfigManager.getInstance().getSelfRedTips()
                : otherTips;
        ((TextView) view.findViewById(R.id.tipsTv)).setText(tips);
        final Dialog dialog = getDialog(view);
        view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showReportDialog(Recommend recommend) {
        // Floor reports use type 5 with the floor's id and author. The same values end up in later
        // ShareMsg objects through getShareMsg.
        reportType = 5;
        reportId = recommend.getId();
        reportUid = recommend.getAuthorUid();
        setDialog(new ReportTypeDialog(getContext(), reportType, reportId, reportUid, 1));
        showDialog();
    }

    /**
     * Builds the full post menu. It does nothing while the post is unloaded and shows a network
     * toast when offline. The report fields are first set for the post itself (type 3).
     */
    private void showPostTopMenu() {
        reportType = 3;
        reportId = tId;
        reportUid = getHostData().getAuthorUid();
        if (NetworkUtil.isNetworkAvailable()) {
            if (mRecommendResult != null) {
                // Fourteen fixed slots, each filled with an action key or left null according to
                // the checks below. The keys are the same strings the ShareEvent subscriber
                // matches when a choice comes back.
                String[] items = new String[14];
                Recommend hostData = getHostData();
                if ((!hostData.getExtInfo().isAdmin() && !hostData.isSelf()
                        && !AppContext.getInstance().getAccount().isTiebaSuperAdmin())
                        || hostData.getAuthorUid() == 10001) {
                    items[0] = "DELETE_TIE_ZI";
                }
                if (!hostData.getExtInfo().isAdmin() && !AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                    items[1] = "LOCK_AND_UNLOCK_TIE_ZI";
                }
                if (!hostData.getExtInfo().isAdmin()) {
                    items[2] = "SET_AND_CANCEL_SET_TOP";
                }
                if (hostData.isSelf()) {
                    items[3] = "REPORT";
                }
                if ((!AppContext.getInstance().getAccount().isSuperAdmin() && !hostData.getExtInfo().isAdmin())
                        || !hostData.getExtInfo().isTop()) {
                    items[4] = "SET_AND_CANCEL_SET_RED";
                }
                if (!AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                    items[5] = "MOVE_COMMUNITY";
                }
                if (hostData.getBaseGame().isShareDisable()) {
                    items[6] = "WXT";
                    items[7] = "WXF";
                    items[8] = "QQ";
                    items[9] = "WB";
                    items[10] = "YXT";
                    items[11] = "YXF";
                }
                items[12] = "COLLECTION_MANAGER";
                items[13] = "YOU_XIN";
                // Current states for the toggle items. Lock and top are passed as stored. The
                // red-top state is 1 only when top equals 2, so top 2 gives 1 and top 0 or 1 gives
                // 0.
                ArrayMap<String, Integer> stateMap = new ArrayMap<>();
                stateMap.put("LOCK_AND_UNLOCK_TIE_ZI", hostData.getExtInfo().getLock());
                stateMap.put("SET_AND_CANCEL_SET_TOP", hostData.getExtInfo().getTop());
                stateMap.put("SET_AND_CANCEL_SET_RED", hostData.getExtInfo().getTop() != 2 ? 0 : 1);
                ShareHelper shareHelper = new ShareHelper((BaseActivity) getActivity(),
                        hostData.getExtInfo().getCollectId(), hostData.getId(), items, stateMap, this);
                // Uses whatever getData has obtained so far, which may still be null if the
                // short-link request has not answered.
                shareHelper.setShortUrl(shortUrl);
                shareHelper.show();
            }
        } else {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        }
    }

    private void showUnSuccessPostTopMenu() {
        // Code 1 shows a toast instead of a menu. For any other code, the only item (id 10001)
        // closes the screen.
        if (mLocalRecommend.getCode() == 1) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_send_sending));
        } else {
            List<ActionMenuItem> items = new ArrayList<>();
            items.add(new ActionMenuItem(10001, AppInfoUtil.getStringSafe(R.string.delete), null, 0));
            final ActionDialog menuDialog = new ActionDialog(getContext(), 1);
            menuDialog.setItems(items);
            menuDialog.setOnItemClickListener(new ActionDialog.OnItemClickListener() {
                @Override
                public void onItemClick(ActionMenuItem item) {
                    menuDialog.dismiss();
                    if (item.getId() == 10001 && getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
            // Shown below the title bar's right view, shifted 7 dp to the left.
            menuDialog.showAsDropDown(mTitleBar.getRightView(), -ScreenUtils.dp2px(7.0F), 0);
        }
    }

    /**
     * Handles a failed detail request. The title falls back to the category name or the generic
     * subject title, and a missing response becomes code -1000000 with the network-error text.
     * Requests that BaseXListViewActivity.isTypeRefresh counts as refreshes go to
     * dealAsyncListenerFail, which replaces the body with the empty view.
     */
    final void handleGetDataFail(int requestType, H5Response<RecommendResult> response) {
        String title = mICategory == null ? AppInfoUtil.getStringSafe(R.string.subject_post_title) : mICategory
                .getName();
        mTitleBar.setTitle(title);
        int code = response != null ? response.getCode() : -1000000;
        String desc = response != null ? response.getDesc() : AppInfoUtil.getStringSafe(R.string.net_error_tips);
        if (BaseXListViewActivity.isTypeRefresh(requestType)) {
            refreshComplete();
            hideProcessingDialog();
            dealAsyncListenerFail(code, desc);
        } else {
            // Load-more and earlier-records failures keep the page as it is. For example, a
            // load-more with no response completes the load-more and only shows the network toast.
            if (requestType == 2) {
                loadMoreComplete();
            } else {
                hideProcessingDialog();
            }
            if (code == -1000000) {
                ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
            } else {
                dealAsyncListenerFail(code, desc);
            }
        }
    }

    /**
     * Merges a successful detail response into mRecommendResult according to requestType and
     * pushes the matching JavaScript to the page.
     */
    final void handleGetDataSuccess(int requestType, int pcid, H5Response<RecommendResult> response) {
        hideProcessingDialog();
        RecommendResult recommendResult = response.getData();
        if (requestType == 3) {
            List<Recommend> list = recommendResult.getRecommendList();
            // Earlier records are merged only when something is already loaded. Each received
            // floor is inserted at index 1, just after the post, so a response of [A, B, C] leaves
            // the list as [post, C, B, A, older floors].
            if (!mRecommendResult.getRecommendList().isEmpty()) {
                for (Recommend recommend : list) {
                    mRecommendResult.getRecommendList().add(1, recommend);
                }
                // The JSON list is reversed to match that order before it is prepended. If the
                // JSON cannot be parsed, an empty array is sent.
                JSONArray reversedReplyListArray = new JSONArray();
                try {
                    JSONArray replyListArray = new JSONArray(response.getListJson());
                    for (int i = replyListArray.length() - 1; i >= 0; i--) {
                        reversedReplyListArray.put(replyListArray.opt(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mPreOrderKey = recommendResult.getOrderKey();
                exeJavaScript(JsCommands.display(reversedReplyListArray.toString(), 2));
                // Tells the page there is nothing further to load above when the response is empty
                // or its last floor number equals the post's minimum floor. For example, with a
                // minimum floor of 2 and a last received floor of 2, loading earlier floors stops.
                if (list.isEmpty()
                        || getHostData().getExtInfo().getMinFloor() == list.get(list.size() - 1).getExtInfo()
                        .getFloor()) {
                    exeJavaScript(JsCommands.setLoadBeforeState(tId, 0));
                }
            }
        } else if (BaseXListViewActivity.isTypeRefresh(requestType)) {
            // After a jump to a floor, the response's order key lets getBeforeRecords page upward
            // from there. A plain refresh has nothing above it, so the key is emptied.
            mPreOrderKey = pcid > 0 ? recommendResult.getOrderKey() : "";
            // Passes whether any floor came back besides the post.
            refreshComplete(response.getData().getRecommendList().size() > 1);
            refreshData(response);
            setViewWidgetVisibility(false);
            setFavorAndComment();
            // Runs any action that was waiting on a login now that the data is fresh. Clearing the
            // added-reply ids follows because the whole list has just been redrawn.
            doEBLogin();
            mAddCommentIdSet.clear();
        } else if (requestType == 2) {
            refreshComplete(response.getData().getRecommendList().size() > 1);
            if (recommendResult != null && mRecommendResult != null) {
                // An empty page turns pull-up off. Otherwise the floors are appended, and the
                // order key moves forward for the next page.
                if (recommendResult.getRecommendList().isEmpty()) {
                    pullToRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullToRefreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                    mRecommendResult.getRecommendList().addAll(recommendResult.getRecommendList());
                    mRecommendResult.setOrderKey(recommendResult.getOrderKey());
                    // In any sort mode other than by floor, replies added locally since the last
                    // refresh are removed from the page before the new page is appended.
                    if (!sortMode.equals(ORDER_BY_FLOOR)) {
                        for (Integer tempTId : mAddCommentIdSet) {
                            exeJavaScript(JsCommands.removeItem(tempTId));
                        }
                        mAddCommentIdSet.clear();
                    }
                    exeJavaScript(JsCommands.display(response.getListJson(), 1));
                }
            }
        }
    }

    /**
     * Builds the empty view in the page's empty_view_vs stub. -1000000 gets the network error
     * view, whose tap tells that the network is off. Codes 32011 and 25404 broadcast EBNotExist (type 1) for this tId and finish the
     * activity after 1000 ms. Any other code shows desc as a toast.
     */
    @Override
    public void dealAsyncListenerFail(int code, String desc) {
        // The network-error branch and the detail branch both end by showing the empty view and
        // hiding the post body, divider and bottom bar.
        if (code == -1000000) {
            mEmptyView = EmptyViewBuilder.createNetworkErrorView(new EmptyViewInflater(this), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
                }
            });
        } else {
            mEmptyView = EmptyViewBuilder.createEmptyViewWithDetail(new EmptyViewInflaterAlt(this), 0, desc, "(一。一;;)", null);
            if (code == 32011 || code == 25404) {
                EBNotExist eventMessage = new EBNotExist();
                eventMessage.type = 1;
                eventMessage.id = tId;
                // On both buses: the tieba lists subscribe through EventBus 2.
                ProtocolMessages.postEvent(eventMessage);
                // The finish is delayed, and skipped if the fragment has already left its
                // activity.
                TaskManager.runUIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }, 1000L);
            } else {
                ToastUtil.show(desc);
            }
        }
        setViewWidgetVisibility(true);
    }

    /**
     * Flips the stored top flag: a set top becomes 0 and an unset one becomes 1. The new value is
     * broadcast with mIsToastModulesDesc false.
     */
    public void handleSetTopSuccess(String desc) {
        hideProcessingDialog();
        ToastUtil.show(desc);
        getHostData().getExtInfo().setTop(getHostData().getExtInfo().isTop() ? 0 : 1);
        EBPostTop eb = new EBPostTop();
        eb.tId = getHostData().getId();
        eb.top = getHostData().getExtInfo().getTop();
        eb.mIsToastModulesDesc = false;
        EventBus.getDefault().post(eb);
    }

    /**
     * Shared failure path for top, red-top, lock and unlock requests. With no network only a toast
     * is shown. Any other failure goes through dealAsyncListenerFail and so replaces the page with
     * the empty view.
     */
    public void handleSetTopFail(int code, String desc) {
        hideProcessingDialog();
        if (code == -1000000) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            dealAsyncListenerFail(code, desc);
        }
    }

    /**
     * top is the option that was sent. 1 is stored as 1 and anything else as 2. For example,
     * option 2 stores 2 and broadcasts EBPostTopRed with top 2.
     */
    public void handleSetTopRedSuccess(String desc, int top) {
        hideProcessingDialog();
        ToastUtil.show(desc);
        if (top == 1) {
            getHostData().getExtInfo().setTop(1);
        } else {
            getHostData().getExtInfo().setTop(2);
        }
        EBPostTopRed postTop = new EBPostTopRed();
        postTop.tId = getHostData().getId();
        postTop.top = getHostData().getExtInfo().getTop();
        EventBus.getDefault().post(postTop);
    }

    /**
     * The deletion is broadcast before the screen closes, so other lists can drop the post. The
     * back press is skipped when the fragment is detached.
     */
    final void handleDeletePostSuccess(int tieziId) {
        hideProcessingDialog();
        ToastUtil.show("删除帖子成功");
        EventBus.getDefault().post(EBDelPost.getInstance(tieziId));
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * A null response means no answer arrived, so only the network toast is shown.
     */
    final void handleDeletePostFailure(SimpleResponse response) {
        hideProcessingDialog();
        if (response == null) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            this.dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }

    /**
     * The collect id from the server is stored so that a later cancel can send it. The bottom bar
     * is redrawn, and the collection is broadcast as type 2 for this post.
     */
    protected void onCollectSuccess(int collectId) {
        hideProcessingDialog();
        ToastUtil.show("收藏成功");
        getHostData().getExtInfo().setCollectId(collectId);
        setFavorAndComment();
        EventBus.getDefault().post(EBCollect.create(2, collectId, tId, true));
    }

    protected void onCollectFail(int code, String desc) {
        hideProcessingDialog();
        if (code == -1000000) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            dealAsyncListenerFail(code, desc);
        }
    }

    /**
     * The old collect id is read before it is reset to 0, so the broadcast still names the
     * collection that was removed.
     */
    protected void onCanCelCollectSuccess() {
        hideProcessingDialog();
        ToastUtil.show("取消收藏成功");
        int collectId = getHostData().getExtInfo().getCollectId();
        EventBus.getDefault().post(EBCollect.create(2, collectId, tId, false));
        getHostData().getExtInfo().setCollectId(0);
        setFavorAndComment();
    }

    protected void onCanCelCollectFail(int code, String desc) {
        hideProcessingDialog();
        if (code == -1000000) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            dealAsyncListenerFail(code, desc);
        }
    }

    @Override
    public void handleDelCommentSuccess(LzyResponse<DeleteCommentModel> response, int delTId) {
        hideProcessingDialog();
        exeJavaScript(JsCommands.removeItem(delTId));
        ProtocolMessages.postEvent(EBDelTComment.getInstance(tId, response.getData().getIsMyComment(), delTId, delTId));
    }

    @Override
    public void handleDelCommentFail(LzyResponse<DeleteCommentModel> response) {
        hideProcessingDialog();
        if (response == null) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            this.dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }

    /**
     * Redraws the collect icon, reply count and candy state from the post. It does nothing before
     * the first load or when the fragment is detached. An isMyCandy value of 1 checks the candy
     * button, shows its red badge and colours the count red.
     */
    public void setFavorAndComment() {
        if (mRecommendResult != null && getContext() != null) {
            Recommend recommend = getHostData();
            if (recommend.getExtInfo().isCollect()) {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), collectImageView, R
                        .drawable.tieba_collect_selected, AppInfoUtil.getColor(R.color.green_color), null, null,
                        AppInfoUtil.getColor(R.color.text_grey));
            } else {
                StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), collectImageView, R
                                .drawable.tieba_collect, AppInfoUtil.getColor(R.color.text_grey), null, null,
                        AppInfoUtil.getColor(R.color.text_grey));
            }
            setCommentNumTv(recommend.getCommentNum());
            candyBtn.setChecked(recommend.getIsMyCandy() == 1);
            candyRedBtn.setVisibility(recommend.getIsMyCandy() == 1 ? View.VISIBLE : View.GONE);
            candyNumTv.setText(PostBarControlUtil.largeNumToString(recommend.getCandyNum()));
            if (recommend.getIsMyCandy() == 1) {
                candyNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.zan_number_red_color));
            } else {
                candyNumTv.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_99));
            }
        }
    }

    /**
     * A count below 1, such as 0, hides the line. Otherwise the count is formatted by
     * largeNumToString into the sentence.
     */
    private void setCommentNumTv(int count) {
        if (count < 1) {
            commentNumTv.setVisibility(View.GONE);
        } else {
            String str = "已有" + PostBarControlUtil.largeNumToString(count) + "条回复";
            commentNumTv.setText(str);
            commentNumTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the share message for the menu. While nothing is loaded, an empty ShareMsg is
     * returned.
     */
    @Override
    public ShareMsg getShareMsg(int action) {
        ShareMsg msg = new ShareMsg();
        if (mRecommendResult != null) {
            Recommend recommend = getHostData();
            // Action 0 gets the first image (or the game icon when there is none), the game id,
            // the post id as typeId, and a JSON ext holding tid and gid. Other actions carry only
            // the game icon and URL.
            if (action == 0) {
                msg.icon = recommend.getMediaList().isEmpty() ? recommend.getExtInfo().getGIcon()
                        : recommend.getMediaList().get(0).getUrl();
                msg.url = recommend.getUrl();
                msg.gId = recommend.getGId();
                msg.typeId = recommend.getId();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tid", recommend.getId());
                    jsonObject.put("gid", recommend.getGId());
                } catch (JSONException e) {
                    if (LogUtil.isLoggable()) {
                        LogUtil.logThrowable("HomeActivity", e);
                    }

                }
                msg.ext = jsonObject.toString();
            } else {
                msg.icon = recommend.getExtInfo().getGIcon();
                msg.url = recommend.getUrl();
            }
            msg.type = 2;
            msg.title = recommend.getTitle();
            // The content is reduced to plain text and then cut to width 100, ending in "...".
            msg.content = HtmlUtils.toPlainText(recommend.getContent());
            msg.content = StringHelper.cutToWidth(msg.content, 100, "...");
            msg.action = action;
            msg.mReportType = reportType;
            msg.mReportId = reportId;
            msg.mReportUid = reportUid;
            msg.mLockTieZiType = recommend.getExtInfo().getLock();
        }
        return msg;
    }

    /**
     * On success the server's message is shown and the post reloads to show its new lock state.
     * Failures share the top-post failure path.
     */
    private void lockPost() {
        ApiRequests.lockPost(this, tId, new H5ObjectResponseHandler<String>() {
            @Override
            public void successResponse(H5Response<String> response) {
                ToastUtil.show(response.getData());
                pullDownToRefresh();
            }

            @Override
            public void failure(H5Response<String> response) {
                handleSetTopFail(response.getCode(), response.getDesc());
            }
        });
    }

    private void unLockPost() {
        ApiRequests.unlockPost(this, tId, new H5ObjectResponseHandler<String>() {
            @Override
            public void successResponse(H5Response<String> response) {
                ToastUtil.show(response.getData());
                pullDownToRefresh();
            }

            @Override
            public void failure(H5Response<String> response) {
                handleSetTopFail(response.getCode(), response.getDesc());
            }
        });
    }

    /**
     * Order of checks: an unsent post only shows a toast, an unloaded post or a missing login
     * stops here, and the login event later resumes with LOGIN_FOR_COMMENT through doEBLogin.
     * Nothing happens when checkUserPan returns true, and a locked post (lock 1) only shows a
     * toast. Otherwise the comment screen opens with the post's game and the value 10001.
     */
    private void makeComment() {
        if (!isPostSendUnSuccess()) {
            if (mRecommendResult != null && !LoginControlActivity.needLoginFor(getContext(), null,
                    EBLogin.LOGIN_FOR_COMMENT)) {
                if (!checkUserPan()) {
                    if (getHostData().getExtInfo().getLock() == 1) {
                        ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_is_lock));
                    } else {
                        int gId = getHostData().getExtInfo().getGId();
                        String gName = getHostData().getExtInfo().getGName();
                        String gIcon = getHostData().getExtInfo().getGIcon();
                        WebCommunityCommentActivity.startToMe(getContext(), new BaseGame(gId, gName, gIcon), tId,
                                10001);
                    }
                }
            }
        }
    }

    /**
     * Same guard order as makeComment, plus no request when the user has already given candy.
     * Success reloads the post to show the new count. A failure shows the server text when there
     * is a response.
     */
    protected void sendCandy() {
        if (!isPostSendUnSuccess()) {
            if (mRecommendResult != null && !LoginControlActivity.needLoginFor(getContext(), null,
                    EBLogin.LOGIN_FOR_CANDY)) {
                if (!checkUserPan() && !getHostData().isMyCandy()) {
                    if (getHostData().getExtInfo().getLock() == 1) {
                        ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_is_lock));
                    } else {
                        ApiRequests.sendCandy(this, tId, new H5ObjectResponseHandler<String>() {

                            @Override
                            public void successResponse(H5Response<String> response) {
                                pullDownToRefresh();
                            }

                            @Override
                            public void failure(H5Response<String> response) {
                                if (response != null) {
                                    ToastUtil.show(response.getDesc());
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The animation and the processing dialog start before the request. A collected post is
     * uncollected using its stored collect id. Otherwise it is collected with type 5 and the
     * current reply count. A missing response becomes code -1000000 on both paths.
     */
    private void makeCollect() {
        if (!isPostSendUnSuccess()) {
            if (mRecommendResult != null) {
                collectImageView.startAnimation(favorScaleAnimation);
                showProcessingDialog(null, true);
                if (getHostData().getExtInfo().isCollect()) {
                    ApiRequests.cancelCollect(this, getHostData().getExtInfo().getCollectId(), tId,
                            new H5ObjectResponseHandler<String>() {

                                @Override
                                public void successResponse(H5Response<String> response) {
                                    onCanCelCollectSuccess();
                                }

                                @Override
                                public void failure(H5Response<String> response) {
                                    onCanCelCollectFail(response != null ? response.getCode() : -1000000,
                                            response != null ? response.getDesc() : null);
                                }
                            });
                } else {
                    ApiRequests.collect(this, 5, tId, getHostData().getCommentNum(),
                            new H5IntResponseHandler() {

                                @Override
                                public void successResponse(H5Response<Integer> response) {
                                    onCollectSuccess(response.getData());
                                }

                                @Override
                                public void failure(H5Response<Integer> response) {
                                    onCollectFail(response != null ? response.getCode() : -1000000,
                                            response != null ? response.getDesc() : null);
                                }
                            });
                }

            }
        }
    }

    /**
     * The post is shared into trends, using its first image or else the game icon.
     */
    private void shareToDynamics() {
        if (mRecommendResult != null) {
            Recommend recommend = getHostData();
            String icon = recommend.getExtInfo().getGIcon();
            String shareIcon = !recommend.getMediaList().isEmpty() ? recommend.getMediaList().get(0).getUrl()
                    : icon;
            startActivity(TrendsPublishActivity.createIntent(getContext(), 2, recommend.getGId(), tId,
                    recommend.getTitle(), shareIcon, false, ""));
        }
    }

    /**
     * The new reply is marked as the author's when its author is the post's author. With inverted
     * order it goes in right after the post and is prepended on the page. Otherwise it is appended
     * at the end. Its id is kept in mAddCommentIdSet, and the new total is broadcast and shown on
     * the bottom bar.
     */
    public void handleAddCommentSuccess(Recommend recommend, int commentCount) {
        recommend.setMaster(recommend.getAuthorUid() == getHostData().getAuthorUid() ? 1 : 0);
        mAddCommentIdSet.add(recommend.getId());
        if (sortMode.equals(INVERTED_ORDER_BY_FLOOR)) {
            mRecommendResult.getRecommendList().add(1, recommend);
        } else {
            mRecommendResult.getRecommendList().add(recommend);
        }
        exeJavaScript(JsCommands.display(recommend.toHtml5Json(), sortMode.equals(INVERTED_ORDER_BY_FLOOR) ? 2 : 1));
        ToastUtil.show(AppInfoUtil.getStringSafe(R.string.reply_success));
        ProtocolMessages.postEvent(EBCommentCount.getInstance(tId, 1, commentCount));
        setCommentNumTv(commentCount);
        ReplyRecorder.recordReply(tId);
    }

    /**
     * The raw response is parsed into a SimpleResponse. Code 45200 asks the user to re-enter the
     * text, and other codes, apart from the network sentinel, go through the full failure path.
     */
    public void handleAddCommentFail(String responseString) {
        SimpleResponse response = new SimpleResponse();
        response.init(responseString);
        if (response.getCode() == -1000000) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else if (response.getCode() == 45200) {
            showCommonDialog(AppInfoUtil.getStringSafe(R.string.sensitive_content_re_input));
        } else {
            dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }

    /**
     * Events for other posts, and events that arrive before the first load, are ignored.
     */
    private void onEBRefresh(int refreshTId) {
        if (mRecommendResult != null && refreshTId == tId) {
            pullDownToRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {
        // Every login result is kept in operatorType. Comment, floor, view and favor logins only
        // refresh here, and doEBLogin then runs the pending action after that refresh succeeds.
        // Candy, trend-sharing and red-envelope logins act at once.
        operatorType = event.getResultCode();
        if (event.getResultCode() == EBLogin.LOGIN_FOR_COMMENT
                || event.getResultCode() == EBLogin.LOGIN_FOR_FLOOR
                || event.getResultCode() == EBLogin.LOGIN_FOR_VIEW) {
            pullDownToRefresh();
        } else if (operatorType == EBLogin.LOGIN_FOR_CANDY) {
            sendCandy();
        } else if (operatorType == EBLogin.LOGIN_FOR_SHARE_TRENDS) { // 转发帖子
            shareToDynamics();
        } else if (operatorType == EBLogin.LOGIN_FOR_FAVOR) {
            pullDownToRefresh();
        } else if (operatorType == EBLogin.LOGIN_FOR_SEND_RED_ENVELOPES) {//登录后发送红包
            mRedEnvelopesHelper.showSendDialog();
        } else if (operatorType == EBLogin.LOGIN_FOR_ROB_RED_ENVELOPES) {//登录后抢红包
            // The floor id comes from the "pcId" extra, and 0 is ignored. If the floor is not in
            // the list, getFloorData returns an empty Recommend, whose user info and author are
            // passed on.
            Intent intent = event.getData();
            if (intent != null) {
                int floorId = intent.getIntExtra("pcId", 0);
                if (floorId != 0) {
                    Recommend recommend = getFloorData(floorId);
                    mRedEnvelopesHelper.showDispatchDialog(floorId, recommend.getUserInfo(), recommend.getAuthorUid());
                }
            }
        }
    }

    /**
     * 处理登录事件
     */
    private void doEBLogin() {
        // Each branch resets operatorType to 0 before acting, so the same pending action is not
        // replayed by a later refresh.
        if (operatorType == 0) {
            return;
        }
        if (operatorType == EBLogin.LOGIN_FOR_COMMENT) {
            operatorType = 0;
            makeComment();
        } else if (operatorType == EBLogin.LOGIN_FOR_FLOOR) {
            operatorType = 0;
            // The floor parameters are copied and cleared before opening, so the floor detail
            // opens only once per login.
            if (floorActivityParam != null) {
                int pcId = floorActivityParam.pcId;
                int pId = floorActivityParam.pId;
                int inputAction = floorActivityParam.inputAction;
                floorActivityParam = null;
                DetailAction.openFloorDetail(this, pcId, pId, inputAction);
            }
        } else if (operatorType == EBLogin.LOGIN_FOR_FAVOR) {
            operatorType = 0;
            // The favor is toggled only for a recorded floor id above 0, using the floor's current
            // data.
            if (favorPcId > 0) {
                Recommend recommend = getFloorData(favorPcId);
                mPraiseStrategy.toggleFavor(this, tId, favorPcId, recommend);
            }
        } else if (operatorType == EBLogin.LOGIN_FOR_VIEW) {
            operatorType = 0;
        }
    }

    /**
     * 服务器发表评论时回调EB,刷新本地数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBAddComment eb) {
        // Only events for this post are handled. State 1 adds the returned reply to the page, and
        // any other state reports the raw response.
        if (eb != null && eb.getTid() == tId) {
            if (eb.getState() == 1) {
                handleAddCommentSuccess(eb.getRecommend(), eb.getCommentCount());
            } else {
                handleAddCommentFail(eb.getResponseString());
            }
        }
    }

    /**
     * 评论成功通知,刷新本地数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommentSuc event) {
        onEBRefresh(event.tId);
    }

    /**
     * 删除楼层回复的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelTComment event) {
        onEBRefresh(event.tId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelReply event) {
        onEBRefresh(event.tId);
    }

    /**
     * 添加或取消贴吧精
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostElite event) {
        onEBRefresh(event.tId);
    }

    /**
     * 刷新贴子 刷新H5
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBRefreshPost event) {
        onEBRefresh(event.getId());
    }

    /**
     * 帖子点赞时 刷新H5点赞数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBFloorFavor event) {
        // Updates the favor count and state for one floor in the page without reloading the post.
        if (tId == event.tId) {
            exeJavaScript(JsCommands.updateFavor(event.pcId, event.favorNum, event.favor));
        }
    }

    /**
     * 预览图片切换时，把当前图片的位置传给H5
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBShowImageChange event) {
        // Acts only while the last JS event was previewImage and the preview belongs to this post,
        // meaning its source URL is empty or equals the post URL. The shown page index is mapped
        // to its rectangle, and the page scrolls to the first two values, which requires at least
        // two values.
        if (mJEventResult != null && mJEventResult.getEventName().equals("previewImage")) {
            String eventUrl = event.getSourceUrl();
            Recommend hostData = getHostData();
            String hostUrl = hostData != null ? hostData.getUrl() : "";
            if (TextUtils.isEmpty(eventUrl) || eventUrl.equals(hostUrl)) {
                int currentposition = event.getCurrentPage();
                List<Integer> position = mJEventResult.getJResult().getRect(currentposition);
                if (position != null && position.size() >= 2) {
                    exeJavaScript(JsCommands.scrollTo2(position.get(0), position.get(1)));
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBMovePostCommunity event) {
        if (tId == event.getTid()) {
            pullDownToRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUpdateSendPostUI event) {
        Recommend recommend = event.getPost();
        // Matches on the local send id. Code 0 drops the local copy, adopts the server id and
        // loads the post from the server. Any other code updates the local copy and redraws it in
        // full.
        if (mLocalRecommend != null && mLocalRecommend.getSId() == recommend.getSId()) {
            if (recommend.getCode() == 0) {
                mLocalRecommend = null;
                tId = recommend.getId();
                getData();
            } else {
                mLocalRecommend.update(recommend);
                exeJavaScript(JsCommands.display(mLocalRecommend.toHtml5Json(), 3));
            }
        }
    }

    /**
     * Switches between the empty view and the post body. mEmptyView exists only after a failure
     * has built it.
     */
    private void setViewWidgetVisibility(boolean isNoData) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        }

        bodyView.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        mWebView.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        divider.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        bottomLy.setVisibility(isNoData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered floor action handlers are released when the page goes away. Unregistering is
        // guarded because onDestroy can run even if setListener never did.
        ActionRegistry.releaseAll();
        if (mRedEnvelopesHelper != null) {
            mRedEnvelopesHelper.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void listToTop() {

    }

    /**
     * Reloads only while the empty view is showing, that is after a failed load. By then pcId is
     * 0, so the reload starts from the top.
     */
    @Override
    public void onNetConnected(NetworkType type) {
        if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
            getData();
        }
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int index, TabViewPagerHelper.ICategory category, boolean isTOP, boolean isSilent) {

    }

    @Override
    public void initData(int index, TabViewPagerHelper.ICategory category, boolean isFirst) {

    }

    /**
     * True once the post is known (handed in or loaded), as the page's actions (reply) need it.
     */
    @Override
    public boolean isInit() {
        // The post counts as known once a result is held, either loaded or wrapped from a local
        // post.
        return mRecommendResult != null;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mICategory;
    }

    /**
     * Only tab pages with a category share the activity's pull-to-refresh layout. It is attached
     * while the page is visible and detached when it is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mICategory != null) {
            if (isVisibleToUser) {
                attachPullToRefreshLayout(false);
            } else {
                detachPullToRefreshLayout();
            }
        }
    }

    /**
     * Proceeds only when pullAddRl exists, no layout is held yet, and the host is
     * BrowseSubjectArticleActivity. The shared layout is taken from its current parent, such as
     * another tab's pullAddRl, added here hidden, and made visible again when the page reports
     * "complete".
     */
    protected void attachPullToRefreshLayout(boolean isFirst) {
        if (pullAddRl == null || pullToRefreshLayout != null || getActivity() == null || !(getActivity() instanceof
                BrowseSubjectArticleActivity)) {
            return;
        }
        this.pullToRefreshLayout = ((BrowseSubjectArticleActivity) getActivity()).getPullToRefreshLayout();
        ViewGroup pullToRefreshLayoutParent = (ViewGroup) pullToRefreshLayout.getParent();
        if (pullToRefreshLayoutParent != pullAddRl) {
            if (pullToRefreshLayoutParent != null) {
                pullToRefreshLayoutParent.removeView(pullToRefreshLayout);
            }
            pullToRefreshLayout.setVisibility(View.GONE);
            pullAddRl.addView(pullToRefreshLayout, 0, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // On the first attach, from findView, only the move happens. On later attaches the
            // refresh listener is rewired, the WebView is taken from the layout and
            // re-initialised, and the page is reloaded, which triggers a fresh fetch in
            // webOnPageFinished.
            if (!isFirst) {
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
                initWebView();
                loadUrl("file:///android_asset/html5/postdetail.html");
            }
        }

    }

    /**
     * The held reference is dropped so that the next attachPullToRefreshLayout call passes its
     * guard and picks the shared layout up again.
     */
    protected void detachPullToRefreshLayout() {
        if (pullAddRl == null || pullToRefreshLayout == null) {
            return;
        }
        pullAddRl.removeView(pullToRefreshLayout);
        pullToRefreshLayout = null;
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    /**
     * Besides answering, it shows the "not sent successfully" toast whenever a local post is held,
     * so callers use it as a guard that also informs the user.
     */
    @Override
    public boolean isPostSendUnSuccess() {
        boolean isSendUnSuccess = mLocalRecommend != null;
        if (isSendUnSuccess) {
            ToastUtil.show(AppInfoUtil.getStringSafe(R.string.post_send_un_success));
        }
        return isSendUnSuccess;
    }

    @Override
    public void showSendRedEnvelopesDialog() {
        getRedEnvelopesHelper().showSendDialog();
    }

    @Override
    public void showDispatchRedEnvelopesDialog(int floorId, User user, int uId) {
        getRedEnvelopesHelper().showDispatchDialog(floorId, user, uId);
    }

    /**
     * finalOption is sent as the new top value. isRed picks the red-top success handler, which
     * stores that option, over the plain toggle handler.
     */
    private void dealTopPost(int tId, final int finalOption, final boolean isRed) {
        ApiRequests.setPostTop(getContext(), tId, finalOption, new H5ObjectResponseHandler<String>() {
            @Override
            public void successResponse(H5Response<String> response) {
                if (isRed) {
                    handleSetTopRedSuccess(response.getData(), finalOption);
                } else {
                    handleSetTopSuccess(response.getData());
                }
            }

            @Override
            public void failure(H5Response<String> response) {
                if (isRed) {
                    handleSetTopFail(response.getCode(), response.getDesc());
                } else {
                    handleSetTopFail(response.getCode(), response.getDesc());
                }
            }
        });
    }

    protected void refreshData(H5Response<RecommendResult> response) {
        // The whole result is replaced, including the post at index 0. The order below matters:
        // setTitle and the other helpers read the new data through getHostData, and tId then takes
        // the loaded post's id.
        mRecommendResult = response.getData();
        setTitle();
        dealStoryVote(getHostData().isJoinStory());
        mRedEnvelopesHelper.loadDetail(getHostData().getExtInfo().getRedPacket());
        tId = getHostData().getId();
        // display modes as used in this class: 3 renders the whole list, 2 prepends (earlier
        // floors, inverted order), 1 appends (next page, new comment).
        exeJavaScript(JsCommands.display(response.getListJson(), 3));
        // The page is told the current sort mode after each full render.
        exeJavaScript(JsCommands.updateSortMode(sortMode));
        doSomethingWithHB();
        // Pull-up is enabled only when at least one floor came back beside the post. For example,
        // a list of size 1 allows pull from start only.
        pullToRefreshLayout.setMode(mRecommendResult.getRecommendList().size() > 1 ? PullToRefreshBase.Mode.BOTH
                : PullToRefreshBase.Mode.PULL_FROM_START);
        if (getActivity() instanceof CommunityDetailAndRecommendActivity) {
            ((CommunityDetailAndRecommendActivity) getActivity()).updateTitle(getHostData());
        }
        // Inside BrowseSubjectArticleActivity with a category, the category is recorded as read.
        if (getActivity() instanceof BrowseSubjectArticleActivity && mICategory != null) {
            ((BrowseSubjectArticleActivity) getActivity()).saveCollectionRead(mICategory.getId());
        }
    }

    /**
     * The vote view's click listener is set here, since setListener does not register it.
     */
    protected void dealStoryVote(boolean isJoinStory) {
        mStoryVoteView.setVisibility(isJoinStory ? View.VISIBLE : View.GONE);
        mStoryVoteView.setOnClickListener(this);
    }

    /**
     * Title priority: the category name, then vote-post titles, then subject-post titles, each in
     * a locked variant when lock is 1. For example, a locked non-vote post without a category gets
     * subject_post_lock_title. Nothing changes before data is held.
     */
    @Override
    public void setTitle() {
        if (mRecommendResult != null) {
            String title = mICategory != null ? mICategory.getName() : getHostData().isVote() ? (getHostData()
                    .getExtInfo().getLock() == 1 ? AppInfoUtil.getStringSafe(R.string.vote_post_lock_title) :
                    AppInfoUtil.getStringSafe(R.string.vote_post_title)) : (getHostData().getExtInfo().getLock() ==
                    1 ? AppInfoUtil.getStringSafe(R.string.subject_post_lock_title) :
                    AppInfoUtil.getStringSafe(R.string.subject_post_title));
            mTitleBar.setTitle(title);
        }
    }

    public void sendEvent(String eventName, String data) {

    }

    /**
     * Handles choices from the post menu for this post only. The lock item unlocks when its status
     * is 1 and locks otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        if (event == null || tId != event.getTid()) {
            return;
        }
        if ("DELETE_TIE_ZI".equals(event.getAction())) {//删除帖子
            deletePost();
        } else if ("LOCK_AND_UNLOCK_TIE_ZI".equals(event.getAction())) {//锁帖或者解锁
            if (event.getStatus() == 1) {
                unLockPost();
            } else {
                lockPost();
            }
        } else if ("SET_AND_CANCEL_SET_TOP".equals(event.getAction())) {//置顶
            if (mRecommendResult != null) {
                showProcessingDialog(null, true);
                // Sends 0 for a post that is on top and 1 for one that is not, after showing the
                // processing dialog.
                dealTopPost(tId, getHostData().getExtInfo().isTop() ? 0 : 1, false);
            }
        } else if ("SET_AND_CANCEL_SET_RED".equals(event.getAction())) {//红置顶
            // Sends 1 when the post is red-topped and 2 otherwise. handleSetTopRedSuccess stores
            // that value, so a red-topped post ends with top 1.
            dealTopPost(tId, getHostData().getExtInfo().isTopRed() ? 1 : 2, true);
        } else if ("MOVE_COMMUNITY".equals(event.getAction())) {
            if (mRecommendResult != null) {
                Recommend recommend = getHostData();
                int gameId = recommend.getGId();
                String gameName = recommend.getGName();
                String iconUrl = recommend.getExtInfo().getGIcon();
                MovePostSelectCommunityActivity.startToMe(getContext(), tId, new BaseGame(gameId, gameName, iconUrl));
            }
        }
    }

    /**
     * After sending, the send view is reset and the post reloads so the new red envelope shows.
     */
    @Override
    public void onSendRESuccess() {
        hideProcessingDialog();
        ToastUtil.show("发送成功");
        mRedEnvelopesHelper.resetSendView();
        pullDownToRefresh();
    }

    @Override
    public void onSendREFail(String desc) {
        hideProcessingDialog();
        mRedEnvelopesHelper.resetSendState();
        ToastUtil.show(desc);
    }

    @Override
    public void onOpenRESuccess(RobRedEnvelopes dispatchRedEnvelopes) {
        mRedEnvelopesHelper.showOpenResult(dispatchRedEnvelopes);
        // The icon is redrawn from the manager's busy state after opening.
        mRedIv.setImageResource(mRedEnvelopesHelper.isBusy() ? R.drawable.icon_red : R.drawable.icon_no_red);
    }

    @Override
    public void onOpenREFail(String desc) {
        ToastUtil.show(desc);
    }

    @Override
    public void onDispatchSuccess(String desc, DispatchRedEnvelopes dispatchRedEnvelopes) {
        // A missing result or a money value of 0 or less only shows the message and closes the
        // dialog. Otherwise the reward in the page is updated by rewardId and the result is shown.
        if (dispatchRedEnvelopes == null || dispatchRedEnvelopes.getMoney() <= 0) {
            ToastUtil.show(desc);
            mRedEnvelopesHelper.dismissDialog();
        } else {
            exeJavaScript(JsCommands.updateReward(rewardId, dispatchRedEnvelopes.getHistoryJson()));
            mRedEnvelopesHelper.showDispatchResult(dispatchRedEnvelopes);
        }
    }

    @Override
    public void onDispatchFail(String desc) {
        mRedEnvelopesHelper.dismissDialog();
        ToastUtil.show(desc);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public Dialog getDialog(View contentView) {
        return super.getDialog(contentView);
    }

    @Override
    public void refreshView(Recommend recommend) {
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * Own posts and accounts that are not super admin get the plain confirmation. A super admin
     * deleting someone else's post must pick reasons.
     */
    private void deletePost() {
        if (getHostData().isSelf()) {//自己帖子
            showDeleteCommonDlg();
        } else if (AppContext.getInstance().getAccount().isSuperAdmin()) {//后台管理
            showChoiceDeleteCommonDlg();
        } else {
            showDeleteCommonDlg();
        }
    }

    /**
     * 删除普通帖子对话框
     */
    private void showDeleteCommonDlg() {
        showCommonDialog(AppInfoUtil.getStringSafe(R.string.hint_delete_tiezi), AppInfoUtil.getStringSafe(R.string
                .hint_delete_tiezi_desc), AppInfoUtil.getStringSafe(R.string.cancel), null, AppInfoUtil
                .getStringSafe(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProcessingDialog(null, false);
                // Sends an empty reason. Success broadcasts the deletion and leaves the screen.
                ApiRequests.deletePost(WebSubjectArticleFragment.this, tId, "", new H5StringResponseHandler() {
                    @Override
                    public void successResponse(H5Response<StringBuilder> response) {
                        handleDeletePostSuccess(tId);
                    }

                    @Override
                    public void failure(H5Response<StringBuilder> response) {
                        handleDeletePostFailure(response);
                    }
                });
            }
        });
    }

    /**
     * 后台管理删除帖子的对话框
     */
    private void showChoiceDeleteCommonDlg() {
        final DeleteReasonDialog dialog = new DeleteReasonDialog(getContext());
        // The reasons come from the del_post_reasons array. The chosen operate type and reason
        // strings are sent with the delete request.
        String[] delReasons = getResources().getStringArray(R.array.del_post_reasons);
        dialog.setData(AppInfoUtil.getStringSafe(R.string.del_post_reason), Arrays.asList(delReasons), AppInfoUtil
                        .getStringSafe(R.string.cancel), AppInfoUtil.getStringSafe(R.string.confirm),
                null, new DeleteReasonDialog.SelectedListener() {
                    @Override
                    public void selectedComplete(int operateType, List<String> strings) {
                        dialog.dismiss();
                        showProcessingDialog(null, false);
                        ApiRequests.deletePostWithReason(WebSubjectArticleFragment.this, tId, operateType, strings,
                                new H5StringResponseHandler() {
                                    @Override
                                    public void successResponse(H5Response<StringBuilder> response) {
                                        handleDeletePostSuccess(tId);
                                    }

                                    @Override
                                    public void failure(H5Response<StringBuilder> response) {
                                        handleDeletePostFailure(response);
                                    }
                                });
                    }
                });
        setDialog(dialog);
        showDialog();
    }

    /**
     * Returns true when the URL has been handled. An empty URL returns false. A URL that
     * JsEventParser cannot parse is opened in a web activity. "complete" shows the pull-to-refresh
     * layout, and "panorama.html" returns false so the WebView handles it.
     */
    @Override
    protected boolean interceptJsEvent(String url) {
        if (!TextUtils.isEmpty(url)) {
            final JsEventParser parser = JsEventParser.parse(url);
            if (parser == null) {
                PostBarControlUtil.startToWebActivity(getContext(), url);
            } else {
                String js = parser.getPath();
                if (js.equals("complete") && pullToRefreshLayout != null) {
                    pullToRefreshLayout.setVisibility(View.VISIBLE);
                    return true;
                }
                if (js.equals("panorama.html")) {
                    return false;
                }
                // Every other recognised path is answered through getEventParam.
                exeJavaScript(JsCommands.getEventParam(js));
            }
            return true;
        }
        return false;
    }

    /**
     * Short link of the post, filled from the cache or from the background request in getData, and
     * handed to the share menu.
     */
    String shortUrl = null;

    @Override
    public void setFavorPcId(int pcId) {
        this.favorPcId = pcId;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public int getTid() {
        return tId;
    }

    public String getPreOrderKey() {
        return mPreOrderKey;
    }

    /**
     * Returns a new empty Recommend instead of null while nothing is loaded, so callers read
     * default values rather than failing.
     */
    @Override
    public Recommend getHostData() {
        return mRecommendResult != null && !mRecommendResult.getRecommendList().isEmpty() ? mRecommendResult
                .getRecommendList().get(0) : new Recommend();
    }

    /**
     * Linear search over the whole list, including the post at index 0, so passing the post's own
     * id returns the post. A missing id, or an empty list, gives a new empty Recommend.
     */
    @Override
    public Recommend getFloorData(int pcId) {
        if (mRecommendResult != null && !mRecommendResult.getRecommendList().isEmpty()) {
            for (Recommend recommend : mRecommendResult.getRecommendList()) {
                if (recommend.getId() == pcId) {
                    return recommend;
                }
            }
        }
        return new Recommend();
    }

    @Override
    public Recommend getLocalRecommend() {
        return mLocalRecommend;
    }

    @Override
    public void setJEventResult(EventModel jEventResult) {
        mJEventResult = jEventResult;
    }

    public RedEnvelopesDialogManager getRedEnvelopesHelper() {
        return mRedEnvelopesHelper;
    }

    @Override
    public void pullDownToRefreshNew() {
        pullDownToRefresh();
    }

    @Override
    public String getSortMode() {
        return sortMode;
    }

    @Override
    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
    }

    @Override
    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public void setFloorActivityParam(FloorActivityParam floorActivityParam) {
        this.floorActivityParam = floorActivityParam;
    }

    /**
     * Ignored once the fragment is detached. Special preparation runs first, then the handler
     * registered for the event name, if there is one.
     */
    @Override
    public void handleJSEvent(final JEventResult result) {
        if (result == null || getActivity() == null) {
            return;
        }
        handleSpecialJsEvent(result);
        ActionHandler actionHandler = ActionRegistry.get(result.getEventName());
        if (actionHandler != null) {
            actionHandler.handle(this, result);
        }
    }

    public void handleSpecialJsEvent(JEventResult jResult) {
        // For gameList events with htype above 0, the post author's uid and user type are filled
        // in before the registered handler runs.
        if ("gameList".equals(jResult.getEventName()) && jResult.getJResult().getHtype() > 0) {
            Recommend data = getHostData();
            jResult.getJResult().setUid(data.getAuthorUid());
            jResult.getJResult().setType(data.getUserInfo().getType());
        }
    }
}
