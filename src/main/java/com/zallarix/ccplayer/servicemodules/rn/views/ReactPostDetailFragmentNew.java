/*
 * Shows one post's detail in a React Native view and bridges native menus, sharing, posting
 * results and EventBus events into it. Arguments from newInstance are read in getIntentData and
 * turned into React launch options, and findView adds the React root and binds the helper objects
 * to this fragment. Once server data arrives, refreshView stores it in hostRecommend, which gates
 * the more menu, sharing, the title and isInit; until then, refresh and network recovery ask React
 * to reload. Several subscribers filter events by postId or sId before forwarding them through
 * ReactEventSender. While a failed local post is held, the right button offers only a delete menu.
 */
package com.zallarix.ccplayer.servicemodules.rn.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.reply.ReplyCounter;
import com.zallarix.ccplayer.servicemodules.community.activities.BrowseSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentCount;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelReply;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFloorFavor;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBMovePostCommunity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNotExist;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostElite;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBShowImageChange;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.models.DeleteCommentModel;
import com.zallarix.ccplayer.servicemodules.community.models.FloorActivityParam;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionRegistry;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.rn.PostEventHandler;
import com.zallarix.ccplayer.servicemodules.rn.events.ReactEventSender;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.BrowserImageEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.wrappers.PostReplyHolder;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.HtmlUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.popup.ActionDialog;
import com.zallarix.widget.dialog.ActionMenuItem;
import com.zallarix.widget.util.ToastUtil;
import com.facebook.react.ReactRootView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactPostDetailFragmentNew extends BaseReactFragment implements TabViewPagerHelper.CategoryFragment, ActionHost, ShareHelper.ShareListener {
    /**
     * Starts as the "tid" argument, then is replaced by the server id in refreshView and by the
     * new id after a successful send, so every later event filter and cache key uses the current
     * value.
     */
    int postId;
    /**
     * Read from "pcid" and passed both to React as "floorId" and to the red envelope widget.
     */
    private int floorId;


    /**
     * 本地数据，发帖失败数据
     */
    Recommend localRecommend;

    /**
     * 服务器下发的正常数据
     */
    private Recommend hostRecommend;

    /**
     * Receives the React root at child index 0, so the root is drawn beneath the layout's other
     * children.
     */
    private RelativeLayout contentView;
    private TabViewPagerHelper.ICategory category;
    /**
     * These helpers are bound to this fragment in findView; the red envelope, comment and page
     * helpers are released again in onDestroy.
     */
    private RedEnvelopeWidget redEnvelopesHelper = new RedEnvelopeWidget();
    private StoryVoteHandler storyHelper = new StoryVoteHandler();
    private PostActionHandler commentHelper = new PostActionHandler();
    private PostEventHandler pageHelper = new PostEventHandler();

    /**
     * Holds the last event handed over through setJEventResult; the image-change handler reads it
     * to map a preview page to a scroll position.
     */
    private EventModel jEventResult;
    /**
     * Short-URL data for the post, passed to ShareHelper as extra JSON; it stays null until
     * loadPostContent finds a cached value.
     */
    String cachedJson = null;

    /**
     * Creates the variant without a category, which also carries a params map under "params".
     */
    public static ReactPostDetailFragmentNew newInstance(int pid, int cId, Recommend recommend, HashMap<String, String> params) {
        ReactPostDetailFragmentNew fragment = new ReactPostDetailFragmentNew();
        Bundle args = new Bundle();
        args.putInt("tid", pid);
        args.putInt("pcid", cId);
        args.putSerializable("recommend", recommend);
        args.putSerializable("params", params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the variant used inside a category tab; that category later takes over the title and
     * is used for saveCollectionRead.
     */
    public static ReactPostDetailFragmentNew newInstance(TabViewPagerHelper.ICategory category, int pid, int cId, Recommend recommend) {
        ReactPostDetailFragmentNew fragment = new ReactPostDetailFragmentNew();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putInt("tid", pid);
        args.putInt("pcid", cId);
        args.putSerializable("recommend", recommend);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys must match those written by newInstance; missing ints fall back to 0, and category and
     * recommend are null when they are absent.
     */
    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        category = (TabViewPagerHelper.ICategory) bundle.getSerializable("category");
        postId = bundle.getInt("tid", 0);
        floorId = bundle.getInt("pcid", 0);
        localRecommend = (Recommend) bundle.getSerializable("recommend");
    }

    /**
     * Builds the React launch options. "failPost" is only present when a failed local post exists,
     * and "params" only when paramsMap is non-empty, as a query string. The request headers travel
     * as one JSON string.
     */
    @Override
    protected Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        bundle.putInt("postId", postId);
        bundle.putInt("floorId", floorId);
        bundle.putInt("uid", AppContext.getInstance().getAccountUid());
        bundle.putString("headers", ApiRequests.getCurrentHeaders().toJSONString());
        if(localRecommend!=null) {
            bundle.putString("failPost", localRecommend.toHtml5Json());
        }
        if (paramsMap.size() > 0) {
            bundle.putSerializable("params", buildQueryString(paramsMap));
        }

        if (LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(), "params = " + paramsMap.toString() + "headers = " + bundle.getString("headers"));
        }
        return bundle;
    }

    @Override
    public Recommend getHostData() {
        return hostRecommend;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.rn_fragment_post_detail;
    }

    /**
     * contentView must be assigned before addReactView, because the root is added to it; the
     * helpers are initialised last, with the final postId and floorId from the arguments.
     */
    @Override
    protected void findView(View view) {
        contentView = (RelativeLayout) view.findViewById(R.id.contentView);
        addReactView();
        super.findView(view);
        setupTitleBar();
        bodyView = view.findViewById(R.id.body_view);
        dividerView = view.findViewById(R.id.divider_1);
        commentHelper.init(this, postId);
        redEnvelopesHelper.init(this, postId, floorId, view);
        storyHelper.init(this, view);
        pageHelper.register(this, postId);
    }

    private void addReactView() {
        ReactRootView mReactRootView = createRootView();
        contentView.addView(mReactRootView, 0, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
    }

    private void setupTitleBar() {
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_more);
        mTitleBar.setRightImageVisiable(View.VISIBLE);
        // Inside the combined detail-and-recommend activity, this fragment's own title bar is
        // hidden.
        if (getActivity() instanceof ReactPostDetailAndRecommendActivity) {
            mTitleBar.setVisibility(View.GONE);
        }
    }


    @Override
    @SuppressLint("InflateParams")
    protected void bindData() {
        super.bindData();
        mTitleBar.hideBottomLine();
    }

    /**
     * Registers with the default EventBus so the subscriber methods below receive events;
     * onDestroy unregisters.
     */
    @Override
    protected void setListener() {
        super.setListener();
        EventBus.getDefault().register(this);
    }


    /**
     * Does nothing here; the React application is started from initFragmentLazy instead.
     */
    @Override
    protected void startReact() {

    }

    @Override
    protected void initFragmentLazy() {
        super.initFragmentLazy();
        // Only a fragment visible to the user starts React, so pages that are off-screen in a
        // pager stay idle until they are refreshed.
        if (getUserVisibleHint()) {
            startReactApplication();
        }
    }

    @Override
    public void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        // A failed local post gets only the delete menu; otherwise the full more menu is shown.
        if (localRecommend != null) {
            showDeleteMenu();
        } else {
            showMoreMenu();
        }
    }

    @Override
    public void handleLeftButtonClicked() {
        super.handleLeftButtonClicked();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void getBeforeRecords() {

    }

    @Override
    public void initData(int index, TabViewPagerHelper.ICategory category, boolean refresh) {

    }

    @Override
    public View getContentView() {
        return contentView;
    }

    protected void reloadPost() {

    }

    @Override
    public void showReportDialog(Recommend recommend) {
    }

    @Override
    public Recommend getFloorData(int floorId) {
        return null;
    }

    @Override
    public boolean isInit() {
        // Becomes true once refreshView has stored server data; dealAsyncListenerFail uses it to
        // decide whether to show the failure placeholder.
        return hostRecommend != null;
    }

    //region Action Menu

    private void showMoreMenu() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips));
            return;
        }

        // Before server data arrives, nothing is shown, not even a toast.
        if (hostRecommend != null) {
            // 数组中列出的是要隐藏的菜单项
            String[] actions = new String[14];
            Recommend host = getHostData();
            //删除贴子
            boolean hideDelete = (!host.getExtInfo().isAdmin() && !host.isSelf() && !AppContext.getInstance().getAccount().isTiebaSuperAdmin()
                    || host.getAuthorUid() == 10001);
            if (hideDelete) {
                actions[0] = "DELETE_TIE_ZI";
            }

            //锁贴
            if (!host.getExtInfo().isAdmin() && !AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                actions[1] = "LOCK_AND_UNLOCK_TIE_ZI";
            }

            //置顶
            if (!host.getExtInfo().isAdmin()) {
                actions[2] = "SET_AND_CANCEL_SET_TOP";
            }

            //举报
            if (host.isSelf()) {
                actions[3] = "REPORT";
            }

            //评红
            boolean hideRed = (!AppContext.getInstance().getAccount().isSuperAdmin() && !host.getExtInfo().isAdmin()) || !host.getExtInfo().isTop();
            if (hideRed) {
                actions[4] = "SET_AND_CANCEL_SET_RED";
            }

            //社区移动
            if (!AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                actions[5] = "MOVE_COMMUNITY";
            }

            // A game that disables sharing hides all six share channels, in slots 6 to 11.
            if(host.getBaseGame().isShareDisable()) {
                actions[6] = "WXT";
                actions[7] = "WXF";
                actions[8] = "QQ";
                actions[9] = "WB";
                actions[10] = "YXT";
                actions[11] = "YXF";
            }

            actions[12] = "COLLECTION_MANAGER";
            actions[13] = "YOU_XIN";

            // Gives the current state for each toggle item. For red, the value is 1 only when top
            // equals 2, so top 1 maps to 0.
            ArrayMap<String, Integer> extVisableMap = new ArrayMap<>();
            extVisableMap.put("LOCK_AND_UNLOCK_TIE_ZI", host.getExtInfo().getLock());
            extVisableMap.put("SET_AND_CANCEL_SET_TOP", host.getExtInfo().getTop());
            extVisableMap.put("SET_AND_CANCEL_SET_RED", host.getExtInfo().getTop()==2?1:0);
            // getActivity() must be a BaseActivity here, or the cast throws.
            ShareHelper shareHelper = new ShareHelper((BaseActivity) getActivity(), host.getExtInfo().getCollectId(), host.getId(), actions,
                    extVisableMap, this);
            // cachedJson can still be null here when no short URL has been cached yet.
            shareHelper.setExtraJson(cachedJson);
            shareHelper.show();
        }

    }

    private void showDeleteMenu() {
        // A local post with code 1 shows the post_send_sending toast instead of the delete menu.
        if (localRecommend.getCode() == 1) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.post_send_sending));
            return;
        }
        List<ActionMenuItem> deleteMenus = new ArrayList<ActionMenuItem>();
        // Offers a single delete item with id 10001, which DeletePostItemListener handles.
        deleteMenus.add(new ActionMenuItem(10001, AppInfoUtil.getStringSafe(R.string.delete), null, 0));
        ActionDialog actionDialog = new ActionDialog(getContext(), 1);
        actionDialog.setItems(deleteMenus);
        actionDialog.setItemClickListener(new DeletePostItemListener(this, actionDialog));
        // Shifts the dialog 7dp to the left of the title bar's right view.
        int defDis = ScreenUtils.dp2px(7f);
        actionDialog.showAt(mTitleBar.getRightView(), -defDis, 0);
    }

    /**
     * Status -1000000 produces no toast. 32011 and 25404 broadcast EBNotExist with type 1 for this
     * post and schedule FinishActivityRunnable 1000 ms later. Any other status shows desc as a
     * toast.
     */
    @Override
    public void dealAsyncListenerFail(int status, String desc) {
        if (status != -1000000) {
            if (status == 32011 || status == 25404) {
                EBNotExist event = new EBNotExist();
                event.type = 1;
                event.id = postId;
                // On both buses: the tieba lists subscribe through EventBus 2.
                ProtocolMessages.postEvent(event);
                TaskManager.runUIDelayed(new FinishActivityRunnable(this), 1000);
            } else {
                ToastUtil.showToast(desc);
            }
        }
        // Runs for every status, including -1000000, so a load that fails before server data
        // always ends on the placeholder.
        if (!isInit()) {
            updateLoadingState(true);
        }
    }

    @Override
    public void pullDownToRefreshNew() {
        reloadPost();
    }

    @Override
    public void setRewardId(int rewardId) {

    }

    @Override
    public void setSortMode(String sortMode) {

    }

    @Override
    public String getSortMode() {
        return "";
    }

    @Override
    public void setOrderType(int orderType) {

    }

    @Override
    public void setFloorActivityParam(FloorActivityParam param) {

    }

    @Override
    public void setFavorPcId(int cid) {

    }

    @Override
    public void setJEventResult(EventModel eventModel) {
        this.jEventResult = eventModel;
    }

    @Override
    public void listToTop() {

    }


    @Override
    public void setPullRefreshEnable(boolean b) {

    }

    @Override
    public void refresh(int index, TabViewPagerHelper.ICategory category, boolean refresh, boolean manual) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(), "postId = " + postId);
        }
        if (hostRecommend == null) {
            ReactEventSender.sendRefresh(postId);
        }
    }


    /**
     * May be null; updateLoadingState and onNetConnected both check before using it.
     */
    protected View placeholderView;
    private View bodyView;
    private View dividerView;

    /**
     * Broadcasts the deletion with pcId as both ids; this fragment's own EBDelTComment subscriber
     * then forwards it to React as sendDeleteFloor.
     */
    @Override
    public void handleDelCommentSuccess(LzyResponse<DeleteCommentModel> response, int pcId) {
        hideProcessingDialog();
        ProtocolMessages.postEvent(EBDelTComment.getInstance(postId, response.getData().getIsMyComment(), pcId, pcId));
    }

    @Override
    public void handleDelCommentFail(LzyResponse<DeleteCommentModel> response) {
        hideProcessingDialog();
        // A null response is treated as a missing network.
        if (response == null) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else {
            dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }

    @Override
    public ShareMsg getShareMsg(int shareType) {
        ShareMsg msg = new ShareMsg();
        if(hostRecommend!=null) {
            Recommend host = getHostData();
            if (shareType == 0) {
                msg.icon = host.getMediaList().isEmpty() ? host.getExtInfo().getGIcon() : host.getMediaList().get(0).getUrl();
                msg.url = getHostData().getUrl();
                msg.gId = host.getGId();
                msg.typeId = host.getId();
                JSONObject ext = new JSONObject();
                try {
                    ext.put("tid", host.getId());
                    ext.put("gid", host.getGId());
                } catch (JSONException e) {
                    if (LogUtil.isLoggable())
                        LogUtil.logThrowable("HomeActivity", e);
                }
                msg.ext = ext.toString();
            } else {
                msg.icon = host.getExtInfo().getGIcon();
                msg.url = getHostData().getUrl();
            }
            msg.type = 2;
            msg.title = host.getTitle();
            msg.content = HtmlUtils.stripHtml(host.getContent());
            // The content has already had its HTML stripped and is now cut with a width of 100 and
            // a "..." suffix.
            msg.content = com.nostra13.universalimageloader.b.StringHelper.cutToWidth(msg.content, 100, "...");
            msg.action = shareType;
            // Fills in report type 3 with this post's id and author, together with the current
            // lock state.
            msg.mReportType = 3;
            msg.mReportId = postId;
            msg.mReportUid = getHostData().getAuthorUid();
            msg.mLockTieZiType = host.getExtInfo().getLock();
        }
        return msg;
    }

    //endregion


    public void onCommentAdded(Recommend recommend, int commentCount) {
        recommend.setMaster(recommend.getAuthorUid() == getHostData().getAuthorUid() ? 1 : 0);
        recommend.setCommentNum(commentCount);
        ReactEventSender.sendAddFloor(postId, recommend);
        ProtocolMessages.postEvent(EBCommentCount.getInstance(postId, 1, commentCount));
        ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.reply_success));
        ReplyCounter.onReplyAdded(postId);
    }

    /**
     * Parses the raw response. -1000000 shows the offline toast, 45200 asks the user to re-enter
     * the content, and any other code goes to dealAsyncListenerFail.
     */
    public void onReplyFailed(String responseString) {
        SimpleResponse response = new SimpleResponse();
        response.init(responseString);
        if (response.getCode() == -1000000) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips));
        } else if (response.getCode() == 45200) {
            showCommonDialog(AppInfoUtil.getStringSafe(R.string.sensitive_content_re_input));
        } else {
            dealAsyncListenerFail(response.getCode(), response.getDesc());
        }
    }


    //region REACT EVENT

    private void refreshIfSamePost(int tid) {
        if (hostRecommend == null) return;
        if (tid == postId) {
            reloadPost();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBAddComment event) {
        if (event == null) return;
        if (event.getTid() == postId) {
            // Only state 1 counts as success; any other state is handled as a failed reply.
            if (event.getState() == 1) {
                onCommentAdded(event.getRecommend(), event.getCommentCount());
            } else {
                onReplyFailed(event.getResponseString());
            }
        }
    }


    /**
     * Forwards every reply without checking its post id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PostReplyHolder holder) {
        if (holder == null) return;
        ReactEventSender.sendAddComment(holder.getPostReply());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelTComment delTComment) {
        // Forwarded without a postId check; the tId travels with the event to React.
        ReactEventSender.sendDeleteFloor(delTComment.tId, delTComment.itemId, delTComment.isMyComment);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelReply reply) {
        ReactEventSender.sendDeleteComment(reply.tId, reply.floorId, reply.commentId, reply.mIsMyComment,
                reply.mCommentCount);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostElite postElite) {
        refreshIfSamePost(postElite.tId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBFloorFavor favor) {
        if (postId == favor.tId) {
            ReactEventSender.sendFavor(favor);
        }
    }


    /**
     * Acts only when the last JS event was "previewImage" and the source URL is empty or equals
     * the post URL. The rect for the current page needs at least two values before React is asked
     * to scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBShowImageChange event) {
        if (jEventResult != null) {
            if (TextUtils.equals(jEventResult.getEventName(), "previewImage")) {//浏览图片
                String sourceUrl = event.getSourceUrl();
                if (TextUtils.isEmpty(sourceUrl) || sourceUrl.equals(getHostData().getUrl())) {
                    int currentPage = event.getCurrentPage();
                    BrowserImageEventModel browserImageEventModel = jEventResult.getBrowserImageEventModel();
                    if (browserImageEventModel != null) {
                        List<Integer> rect = browserImageEventModel.getRect(currentPage);
                        if (rect != null && rect.size() >= 2) {
                            ReactEventSender.sendScrollTo(postId, rect);
                        }

                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBMovePostCommunity movePost) {
        if (postId == movePost.getTid()) {
            reloadPost();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUpdateSendPostUI ui) {
        //发帖成功
        Recommend post = ui.getPost();
        // Matches the sent post to the local one by sId. Code 0 drops the local copy, adopts the
        // server id and asks React to refresh, so the right button switches back to the more menu;
        // any other code merges the new state into the local copy.
        if (localRecommend != null && localRecommend.getSId() == post.getSId()) {
            if (post.getCode() == 0) {
                localRecommend = null;
                postId = post.getId();
                ReactEventSender.sendRefresh(postId);
            } else {
                //发帖失败
                localRecommend.update(post);
            }
        }

    }

    //endregion

    private void updateLoadingState(boolean isFail) {
        if (placeholderView != null)
            placeholderView.setVisibility(isFail ? View.VISIBLE : View.GONE);

        bodyView.setVisibility(isFail ? View.GONE : View.VISIBLE);
        setRootVisibility(isFail ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(isFail ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionRegistry.releaseAll();
        redEnvelopesHelper.release();
        commentHelper.release();
        pageHelper.unregister();
        // Guarded so that unregistering is skipped when registration never took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Playback is also stopped in onStop; doing it again here also covers a destroy that
        // happens without a matching stop.
        ReactEventSender.sendStopPlay(postId);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        // A returning network triggers a reload only while the failure placeholder is showing.
        if (placeholderView != null && placeholderView.getVisibility() == View.VISIBLE) {
            ReactEventSender.sendRefresh(postId);
        }
    }

//region HONGBAO

    @Override
    public boolean isPostSendUnSuccess() {
        // Shows a toast as a side effect whenever a failed local post is held.
        boolean isPostFailed = localRecommend != null;
        if (isPostFailed) {
            ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.post_send_un_success));
        }
        return isPostFailed;
    }

    @Override
    public void showSendRedEnvelopesDialog() {
        redEnvelopesHelper.refresh();
    }

    @Override
    public void showDispatchRedEnvelopesDialog(int hongbaoPagetype, User author, int authorType) {
        redEnvelopesHelper.dispatchTo(hongbaoPagetype, author, authorType);
    }

//endregion

    private void loadPostContent() {
        // Reads the short-URL cache under the current postId; a request through ShortUrlCallback
        // is made only when the cache is empty.
        cachedJson = AppCacheStore.getShortUrl(postId);
        if (TextUtils.isEmpty(cachedJson)) {
            ApiRequests.shortenUrl(this, getHostData().getUrl(), new ShortUrlCallback(this));
        }
    }

    @Override
    public void refreshView(Recommend recommend) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(), "refreshView " + postId + " " + recommend.getId());
        }
        // Must be assigned first, because every getHostData() call below reads it; postId then
        // switches to the server id before the title, helpers and short-URL lookup use it.
        this.hostRecommend = recommend;
        postId = getHostData().getId();
        setTitle();
        storyHelper.setVisible(getHostData().isJoinStory());
        redEnvelopesHelper.bind(getHostData());
        if (getActivity() instanceof ReactPostDetailAndRecommendActivity) {
            ((ReactPostDetailAndRecommendActivity) getActivity()).updateAuthorRelation(getHostData());
        }
        if (getActivity() instanceof BrowseSubjectArticleActivity) {
            // Collection read state is saved only for fragments created with a category.
            if (category != null) {
                ((BrowseSubjectArticleActivity) getActivity()).saveCollectionRead(category.getId());
            }
        }
        loadPostContent();

    }

    @Override
    public void setTitle() {
        // A category name always wins. Otherwise vote and regular posts each choose a locked title
        // when lock is 1, so a non-vote post with lock 1 gets subject_post_lock_title.
        if (hostRecommend != null) {
            String titleText;
            if (category != null) {
                titleText = category.getName();
            } else {
                if (getHostData().isVote()) {
                    titleText = getHostData().getExtInfo().getLock()
                            == 1 ? AppInfoUtil.getStringSafe(R.string.vote_post_lock_title) : AppInfoUtil
                            .getStringSafe(R.string.vote_post_title);
                } else {
                    titleText = getHostData().getExtInfo().getLock()
                            == 1 ? AppInfoUtil.getStringSafe(R.string.subject_post_lock_title) : AppInfoUtil
                            .getStringSafe(R.string.subject_post_title);
                }
            }
            mTitleBar.setTitle(titleText);
        }
    }

    @Override
    public Dialog getDialog(View view) {
        return super.getDialog(view);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public void exeJavaScript(String js) {

    }

    @Override
    public int getTid() {
        // Returns the current postId, which may already have changed since creation.
        return postId;
    }

    @Override
    public Recommend getLocalRecommend() {
        return localRecommend;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells React to stop playback for the current postId whenever the fragment stops.
        ReactEventSender.sendStopPlay(postId);
    }
}
