/*
 * Shows one floor of a post bar thread (the floor's main comment plus its replies) inside a local
 * HTML page in a WebView, and lets the user reply, praise, copy, delete and report entries.
 * Control starts in bindData, which loads the asset page; once the page finishes, getDataFirstTime
 * calls getLcTieDetail, and handleGetDataSuccess or handleGetDataFail store the RecommendResult
 * and push its JSON into the page via exeJavaScript. Taps in the page come back through
 * interceptJsEvent and handleJSEvent, which open menus, profiles, media or the ChatKeyBoard input.
 * Sending goes through createReply and its success and fail handlers, with per-target drafts kept
 * in floorDraft and replyDraft and saved in onStop. Login results arrive on EventBus as EBLogin,
 * are kept in operatorType, and are replayed by doEBLogin after the next refresh succeeds.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.optiondialog.FloorActionDialog;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentSuc;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelReply;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.models.DeleteCommentModel;
import com.zallarix.ccplayer.servicemodules.community.models.Draft;
import com.zallarix.ccplayer.servicemodules.community.models.FloorActivityParam;
import com.zallarix.ccplayer.servicemodules.community.models.FloorReplyParam;
import com.zallarix.ccplayer.servicemodules.community.models.PostReply;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.floor.action.CopyAction;
import com.zallarix.ccplayer.servicemodules.html5.JsCommands;
import com.zallarix.ccplayer.servicemodules.html5.JsEventParser;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5Callback;
import com.zallarix.ccplayer.servicemodules.html5.callback.H5Response;
import com.zallarix.ccplayer.servicemodules.html5.model.JEventResult;
import com.zallarix.ccplayer.servicemodules.html5.model.JResult;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.multiprocess.ServiceManager;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.zallarix.ccplayer.servicemodules.reports.ReportTypeDialog;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.wrappers.PostReplyHolder;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.ChatKeyBoard;
import com.zallarix.widget.ResizeLayout3;
import com.zallarix.widget.ScrollWebView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** @Description:楼层页 h5 */
public class WebFloorActivity
    extends CommunityBaseWebViewActivity
    implements ActionHost, ResizeLayout3.OnResizeListener {

	public static final String TAG = WebFloorActivity.class.getSimpleName();

	/**
	 * Passed to createReply so its callbacks pick handleCreateReply* for a reply to the floor
	 * itself.
	 */
	private static final int TYPE_REPLY = 0;

	/**
	 * Passed to createReply so its callbacks pick handleCreateReplyToReply* for a reply to one of
	 * the floor's replies.
	 */
	private static final int TYPE_REPLY_TO_REPLY = 1;

	/**
	 * Thread id from the intent; sent with replies and events and used by the right title button
	 * to open the whole topic.
	 */
	int tid;

	/**
	 * Floor id from the intent; the floorId for every fetch, the key of the floor draft and the
	 * floor id in posted events.
	 */
	int pcId;

	/**
	 * Reply id from the intent; above 0 it makes the first fetch use loadType 0 with this pid, and
	 * with inputAction 3 it opens the input aimed at that reply.
	 */
	private int pid;

	/**
	 * Reply the input is currently aimed at; when handlePosition is not negative, send creates a
	 * reply-to-reply to this entry.
	 */
	Recommend mHandlePostReply;

	/**
	 * Updated with the last touch position on every touch event of the web view, together with
	 * touchY.
	 */
	float touchX;

	float touchY;

	/**
	 * Set to the floor author's nickname just before a reply to the floor is sent.
	 */
	public String toName;

	ChatKeyBoard chatKeyBoard;

	/**
	 * -1 means the input targets the floor itself; 1 means it targets mHandlePostReply. send
	 * branches on whether it is below 0.
	 */
	int handlePosition = -1;

	/**
	 * From the intent; the value 3 together with pid above 0 makes disPatchShowChatKeyBoard open a
	 * reply to that reply after the first load.
	 */
	private int inputAction;

	/**
	 * Reply target saved when a login had to be started first; doEBLogin restores it and then sets
	 * it back to null.
	 */
	private FloorReplyParam replyParam;

	/**
	 * When true, setTitleBar keeps the view-topic button hidden.
	 */
	private boolean mIsFromPost;

	private ResizeLayout3 mainView;

	private final int ID_DEL = 1;

	private final int ID_COMMENT = 2;

	private final int ID_REPORT = 4;

	/**
	 * Becomes true after the first refresh succeeds, so the input opens automatically only once.
	 */
	private boolean isInitial = false;

	/**
	 * Result of the last postMore event; showReplyComment reads its rect to scroll the page, then
	 * clears it.
	 */
	private JResult mPostMoreJResult;

	private FloorActionDialog mRecommendBottomPopUpDialog;

	/**
	 * Loaded floor data; entry 0 is the floor itself (see getHostData), and later entries are
	 * replies, with earlier records inserted at index 1 and newer ones appended.
	 */
	private RecommendResult mRecommendResult;

	/**
	 * Result code of the last EBLogin event; 0 means no pending action, and doEBLogin resets it to
	 * 0 once it acts.
	 */
	private int operatorType = 0;

	/**
	 * Set by OnSoftPop and cleared by OnSoftClose; while true, the web view touch listener
	 * consumes touches.
	 */
	boolean isSoftKeyBoardShow = false;

	private int reportType;

	private int reportId;

	private int reportUid;

	/**
	 * Cursor for loading earlier records (loadType 3); an empty string means there are none left
	 * to load.
	 */
	private String mPreOrderKey;

	Draft floorDraft, replyDraft;

	/**
	 * Mode of the last showChatKeyBoard call, 0 for floor and 1 for reply; it tells which draft
	 * the text in the input belongs to.
	 */
	int preAction = 0;

	/**
	 * Lazily inflated from the empty_view_vs ViewStub by the empty-view providers below;
	 * setViewWidgetVisibility toggles it against the list.
	 */
	protected View mEmptyView;

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Opens the floor from a message of the post bar (from names the screen it came from); the
	 * floor is found by tid, pcid and pid alone.
	 */
	public static void startToMe(Context context, int gId, int tid, int pcid, int pid, int inputAction,
	    String from, int forResult, int requestCode) {
		// gId and from are not forwarded, and isFromPost is always false here, so setTitleBar will
		// show the view-topic button.
		startToMe(context, tid, pcid, pid, inputAction, false, forResult, requestCode);
	}

	/**
	 * The extra keys written here must match the ones getIntentData reads back.
	 */
	public static void startToMe(Context context, int tid, int pcid, int pid, int inputAction,
	    boolean isFromPost, int forResult, int requestCode) {
		Intent intent = new Intent(context, WebFloorActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("pcid", pcid);
		intent.putExtra("pid", pid);
		intent.putExtra("inputAction", inputAction);
		intent.putExtra("isFromPost", isFromPost);
		// Only forResult 1 uses startActivityForResult, which needs context to be an Activity for
		// the cast; any other value starts the activity normally.
		if (forResult == 1) {
			((Activity) context).startActivityForResult(intent, requestCode);
		}
		else {
			context.startActivity(intent);
		}
	}

	@Override
	public View getContentView() {
		return mWebView;
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Missing extras default to 0, so a missing pid makes getDataFirstTime take the plain
		// pull-down path.
		tid = getIntent().getIntExtra("tid", 0);
		pcId = getIntent().getIntExtra("pcid", 0);
		pid = getIntent().getIntExtra("pid", 0);
		inputAction = getIntent().getIntExtra("inputAction", 0);
		mIsFromPost = getIntent().getBooleanExtra("isFromPost", false);
	}

	@Override
	public void pullDownToRefreshNew() {

	}

	@Override
	protected void findView() {
		super.findView();
		mainView = (ResizeLayout3) findViewById(R.id.main_ui);
		chatKeyBoard = (ChatKeyBoard) findViewById(R.id.chat_keyboard);
		// Limits the input to 140 characters.
		chatKeyBoard.setMaxTextNumber(140);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba_floor_web);
	}

	@Override
	protected void handleLeftButtonClicked() {
		// Closes the input and the soft keyboard before the base class handles the back button.
		hideSoftKeyboard();
		super.handleLeftButtonClicked();
	}

	@Override
	protected void bindData() {
		super.bindData();
		mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
		mTitleBar.setRightBtnTxt("查看主题");
		mTitleBar.hideBottomLine();
		// sendSparseArray is static, so clearing it here drops in-flight duplicate markers left by
		// any earlier instance of this screen.
		sendSparseArray.clear();
		// Only the page is loaded here; data is fetched in webOnPageFinished, once the page exists
		// to receive the display commands.
		loadUrl("file:///android_asset/html5/postdetail.html");
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void setListener() {
		super.setListener();
		mTitleBar.setRightBtnTextShow(View.GONE);
		mainView.setOnResizeListener(this);
		EventBus.getDefault().register(this);
		chatKeyBoard.setOnChatKeyBoardListener(new ChatKeyBoard.OnChatKeyBoardListener() {

			@Override
			public void send(String value) {
				// A locked post blocks every send before the content is checked.
				if (getHostData().getExtInfo().getLock() == 1) {
					ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.post_is_lock),
					    getContext(), R.drawable.icon_alert);
					return;
				}

				if (TextUtils.isEmpty(value)) {
					ToastUtil.showToast("评论内容不能为空", getContext(),
					    R.drawable.icon_alert);
				}
				else {
					// A negative handlePosition means the text is a reply to the floor; a true
					// result from checkUserPan stops the send.
					if (handlePosition < 0) {
						if (!checkUserPan()) {
							toName = getHostData().getAuthorNickname();
							// cpid -1 marks a floor reply, so createReply keys its duplicate check
							// on pcId.
							createReply(TYPE_REPLY, tid, pcId,
							    getHostData().getAuthorUid(), value, -1, -1,
							    ApiUrls.getReplyExtra());
						}
					}
					else {
						// 楼中楼，被回复的用户id不能为空
						if (mHandlePostReply != null) {

							if (checkUserPan()) {
								return;
							}

							// For a reply-to-reply, the floor id goes in as pid and the target
							// reply's id goes in as cpid, so the duplicate check keys on that
							// reply.
							createReply(
							    TYPE_REPLY_TO_REPLY,
							    tid,
							    getHostData().getId(),
							    getHostData()
							        .getAuthorUid(),
							    value,
							    mHandlePostReply
							        .getAuthorUid(),
							    mHandlePostReply
							        .getId(),
							    ApiUrls.getReplyExtra());
						}
					}
				}
			}

			@Override
			public void reward() {

			}
		});

		mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View p_v, final MotionEvent p_event) {
				touchX = p_event.getX();
				touchY = p_event.getY();

				if (p_event.getAction() == MotionEvent.ACTION_DOWN) {
					// Only ACTION_DOWN runs handleOnDown, which also closes the emoji panel.
					handleOnDown(p_event);
				}
				// While the soft keyboard is up, a touch only closes it and is consumed, so the
				// page does not act on that tap.
				if (isSoftKeyBoardShow) {
					InputMethodUtil.hideSoftInput(WebFloorActivity.this);

					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void OnSoftPop(int height) {
		if (chatKeyBoard != null) {
			// Resets the ChatKeyBoard mode when the keyboard pops up, so the soft keyboard and the
			// emoji panel are not both shown.
			chatKeyBoard.resetMode();
			isSoftKeyBoardShow = true;
		}
	}

	@Override
	public void OnSoftClose(int height) {
		isSoftKeyBoardShow = false;
		// Once the keyboard closes, the hint reverts to the floor hint built from the host's floor
		// number, even if a reply was being typed.
		chatKeyBoard.setHint("评论" + getHostData().getExtInfo().getFloor() + "楼");
	}

	@Override
	public void OnSoftChangeHeight(int height) {

	}

	@Override
	protected void handleOnDown(MotionEvent event) {
		super.handleOnDown(event);
		chatKeyBoard.hideEmotionPanel();
	}

	@Override
	public void webOnPageFinished(WebView view, String url) {
		super.webOnPageFinished(view, url);
		// Fetching from here ensures the page is loaded before any display command is run against
		// it.
		getDataFirstTime();
	}

	protected void getDataFirstTime() {
		// With a focus pid, loadType 0 asks for the page around that reply; without one, a normal
		// pull-down loads from the start.
		if (pid > 0)
			getLcTieDetail(0, pcId, pid, 0,
			    1, "");
		else
			pullDownToRefresh();
	}

	protected void setTitleBar() {
		// The title is the host floor's number followed by the floor suffix, so it is right only
		// after mRecommendResult is loaded.
		mTitleBar.setTitle(getHostData().getExtInfo().getFloor()
		    + "楼");
		mTitleBar.setRightBtnTxt("查看主题");
		mTitleBar.setRightBtnTextShow(mIsFromPost ? View.GONE
		    : View.VISIBLE);
	}

	@Override
	protected void handleRightTextButtonClicked() {
		super.handleRightTextButtonClicked();
		hideSoftKeyboard();
		// Opens the topic for tid; the extra arguments are all passed as 0.
		WebSubjectArticleActivity.startToMe(getContext(), tid, 0, 0, 0);
	}

	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();
		// 拿下拉刷新数据
		getLcTieDetail(1, pcId, 0, 0, 1,
		    "");
	}

	@Override
	protected void pullUpToLoadMore() {
		super.pullUpToLoadMore();

		// Pull-up loads more only when the loaded list holds more than one entry, using its stored
		// order key as the cursor; with only the host entry, or no data, the loader stops and
		// pull-up is switched off.
		if (mRecommendResult != null) {
			if (mRecommendResult.getRecommendList().size() > 1) {
				// 拿上拉刷新数据
				getLcTieDetail(2, pcId, 0,
				    0, 1, mRecommendResult.getOrderKey());
			}
			else {

				loadMoreComplete();
				pullToRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
		else {

			loadMoreComplete();
			pullToRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	protected boolean interceptJsEvent(String eventData) {
		// Empty event data returns false, so this method does not handle it.
		if (TextUtils.isEmpty(eventData)) {
			return false;
		}
		else {
			JsEventParser jsEventParser = JsEventParser.parse(eventData);
			// Data that JsEventParser cannot parse is treated as a link and opened in a web
			// screen.
			if (jsEventParser == null) {
				PostBarControlUtil.startToWebActivity(this, eventData);
			}
			else {
				String eventName = jsEventParser.getPath();
				// The complete path is ignored; any other path makes the page run the event-param
				// command for that name. Both cases return true.
				if (eventName.equals("complete")) {
					// do nothing
				}
				else {
					exeJavaScript(JsCommands.getEventParam(eventName));
				}
			}
			return true;
		}
	}

	@Override
	public void handleJSEvent(JEventResult jEventResult) {
		String eventName = jEventResult.getEventName();
		if ("user".equals(eventName)) {
			int uid = jEventResult.getJResult().getUid();
			String userUrl = jEventResult.getJResult().getUserUrl();
			// An empty userUrl opens the native profile for uid; otherwise the URL opens in a web
			// screen.
			if (TextUtils.isEmpty(userUrl)) {
				VisitUserDetailActivity.startVisitUserDetail(getContext(), uid);
			}
			else {

				WebActivity.start(getContext(), userUrl);
			}
		}
		else if ("postMore".equals(eventName)) {
			int commentId = jEventResult.getJResult().getId();
			// Kept so a later reply from the menu can scroll the page to this entry's rect.
			mPostMoreJResult = jEventResult.getJResult();
			dispatchShowPopMenu(commentId);
		}
		else if ("copy".equals(eventName)) {
			// The copy menu is shown only when the web view is not a ScrollWebView in
			// text-selection mode.
			if (!(mWebView instanceof ScrollWebView)
			    || !((ScrollWebView) mWebView).isSelectionMode()) {
				String copyText = jEventResult.getJResult().getText();
				new CopyAction().showCopyMenu(this, mWebView, 0, copyText, null);
			}

		}
		else if ("praise".equals(eventName)) {

			if (getHostData().getExtInfo().getLock() == 1) {
				ToastUtil.showToast(getContext(), AppInfoUtil.getStringSafe(R.string.post_is_lock));
				return;
			}
			int commentId = jEventResult.getJResult().getRid();
			Recommend mPostReply = getFloorData(commentId);
			// getFloorData returns a new empty Recommend for unknown ids, so an id of 0 or below
			// means the entry is not in the loaded list.
			if (mPostReply.getId() <= 0) {
				return;
			}
			// If a login has to start first, nothing else happens now; otherwise the praise is
			// toggled on that reply.
			if (LoginControlActivity.launchLoginIfNeeded(getContext(), null,
			    EBLogin.PRAISE_REPLY_LOGIN)) {
			}
			else {
				mPraiseStrategy.toggleFavor(this, commentId, mPostReply);
			}
		}
		else if ("previewImage".equals(eventName)) {
			int uid = jEventResult.getJResult().getUid();
			int index = jEventResult.getJResult().getIndex();
			PostBarControlUtil.toShowImageWindowActivity(this,
			    mWebView,
			    index,
			    jEventResult.getJResult().getPicUrlList(),
			    uid,
			    0,
			    true,
			    getHostData().getShowLargeImageOrientation());
		}
		else if ("detail".equals(eventName)) {
			final Recommend mPostReply = getFloorData(jEventResult.getJResult().getId());
			showReplyComment(mPostReply);
		}
		else if ("link".equals(eventName)) {
			WebActivity.start(getContext(),
			    jEventResult.getJResult().getUrl());
		}
		else if ("video".equals(eventName)) {
			String url = jEventResult.getJResult().getVideoUrl();
			PostBarControlUtil.playVideo(getContext(), url);
		}
		else if ("allRecords".equals(eventName)) {
			pullDownToRefresh();
		}
		else if ("beforeRecords".equals(eventName)) {
			// Loads records earlier than the ones shown, using mPreOrderKey as the cursor;
			// handleGetDataSuccess inserts them after the host entry.
			getLcTieDetail(3, pcId, 0,
					1, 1, mPreOrderKey);
		}
	}

	private void dispatchShowPopMenu(int commentId) {
		// 区分主楼和跟帖
		mRecommendBottomPopUpDialog = new FloorActionDialog(this);
		if (commentId == getHostData().getId()) {
			showMainPopMenu();
		}
		else {
			showSubPopMenu(commentId);
		}
	}

	private void showMainPopMenu() {
		List<Integer> idList = new ArrayList<>();
		List<String> nameList = new ArrayList<>();

		// Menu ids: 0 delete only for an admin or the floor's own author, 1 comment always, 2
		// report only when it is not the user's own floor. An admin on someone else's floor gets
		// 0, 1 and 2.
		if (getHostData().getExtInfo().isAdmin() || getHostData().isSelf()) {
			idList.add(0);
			nameList.add(AppInfoUtil.getStringSafe(R.string.delete));
		}

		idList.add(1);
		nameList.add(AppInfoUtil.getStringSafe(R.string.comment));
		if (!getHostData().isSelf()) {
			idList.add(2);
			nameList.add(AppInfoUtil.getStringSafe(R.string.report));
		}
		mRecommendBottomPopUpDialog.showMenu(idList.toArray(new Integer[idList.size()]),
		    nameList.toArray(new String[nameList.size()]));

		// The floor menu is tied to tid with the value 1, while reply menus use pcId with 2.
		mRecommendBottomPopUpDialog.showFloorMenu(getHostData(),
		    tid, 1);
	}

	private void showSubPopMenu(int commentId) {
		List<Integer> idList = new ArrayList<>();
		List<String> nameList = new ArrayList<>();

		final Recommend mPostReply = getFloorData(commentId);
		// An id not found in the loaded list drops the dialog built by dispatchShowPopMenu and
		// shows nothing.
		if (mPostReply.getId() <= 0) {
			mRecommendBottomPopUpDialog.dismiss();
			mRecommendBottomPopUpDialog = null;
			return;
		}
		// Own replies get delete and comment; other people's replies get comment and report, never
		// both delete and report.
		boolean isCanDel = mPostReply.isSelf();
		if (isCanDel) {
			idList.add(0);
			nameList.add(AppInfoUtil.getStringSafe(R.string.delete));
		}

		idList.add(1);
		nameList.add(AppInfoUtil.getStringSafe(R.string.comment));
		if (!isCanDel) {
			idList.add(2);
			nameList.add(AppInfoUtil.getStringSafe(R.string.report));
		}
		mRecommendBottomPopUpDialog.showMenu(idList.toArray(new Integer[idList.size()]),
		    nameList.toArray(new String[nameList.size()]));

		mRecommendBottomPopUpDialog.showFloorMenu(mPostReply,
		    pcId, 2);
	}

	@Override
	public Recommend getFloorData(int jResultId) {
		// Searches the loaded list, host included, by id. It never returns null: a missing list or
		// an unknown id gives a fresh empty Recommend, which callers detect through getId() being
		// 0 or below.
		if (mRecommendResult == null || mRecommendResult.getRecommendList().isEmpty()) {
			return new Recommend();
		}
		for (Recommend mPostReply : mRecommendResult.getRecommendList()) {
			if (mPostReply.getId() == jResultId) {
				return mPostReply;
			}
		}

		return new Recommend();
	}

	@Override
	public Recommend getHostData() {
		// Never null: entry 0 when data is loaded, otherwise a fresh empty Recommend, so callers
		// can read its fields before the first load finishes.
		return mRecommendResult != null && !mRecommendResult.getRecommendList().isEmpty()
		    ? mRecommendResult.getRecommendList().get(0) : new Recommend();
	}

	@Override
	public Recommend getLocalRecommend() {
		// This screen keeps no local copy, so it always returns null.
		return null;
	}

	/**
	 * A non-null response means the server answered with an error; null means no usable response.
	 * Only a refresh hides the list, and an empty view is shown for code -1000000 on refresh or
	 * when a null response comes while the network is down.
	 */
	final void handleGetDataFail(int loadType, H5Response<RecommendResult> response) {
		boolean isShowEmpty = false;
		if (response != null) {
			if (BaseXListViewActivity.isTypeRefresh(loadType)) {
				refreshComplete();
				pullToRefreshLayout.setVisibility(View.GONE);
				if (response.getCode() == -1000000) {
					isShowEmpty = true;
				}
				else {
					// Other error codes go through dealHttpFail, which may finish the screen or
					// show its own empty view.
					dealHttpFail(response.getCode(), response.getDesc(), null);
				}
			}
			else {
				// Only loadType 2 has a load-more spinner to stop; other non-refresh loads fall
				// straight to dealHttpFail.
				if (loadType == 2) {
					loadMoreComplete();
				}
				dealHttpFail(response.getCode(), response.getDesc(), null);
			}
		}
		else {
			if (BaseXListViewActivity.isTypeRefresh(loadType)) {
				refreshComplete();
			}
			else if (loadType == 2) {
				loadMoreComplete();
			}
			isShowEmpty = !NetworkUtil.isNetworkAvailable();
		}
		if (isShowEmpty) {
			// The provider inflates the ViewStub only once and reuses the view after that. Retry
			// hides the processing dialog and calls onNetConnected, which refreshes only while
			// this view is visible.
			mEmptyView = EmptyViewBuilder.createNetworkErrorView(new EmptyViewBuilder.EmptyViewProvider() {

				@Override
				public View reInflateEmptyView() {
					if (mEmptyView == null) {
						mEmptyView = ((ViewStub) findViewById(R.id.empty_view_vs)).inflate();
					}
					return mEmptyView;
				}
			}, View.VISIBLE, new Runnable() {

				@Override
				public void run() {
					showProcessingDialog2(false);
					onNetConnected(NetworkUtil.getNetworkType());
				}
			});
			setViewWidgetVisibility(true);
		}
	}

	protected void handleGetDataSuccess(int loadType, int pid, H5Response<RecommendResult> response) {
		RecommendResult result = response.getData();

		if (loadType == 3) {
			// For loadType 3 the batch is spliced in at index 1, directly after the host, keeping
			// the order host, earlier records, later records; with no loaded host the batch is
			// dropped.
			int size = result.getRecommendList().size();
			
			if (mRecommendResult.getRecommendList().isEmpty())
			  return;
			mRecommendResult.getRecommendList().addAll(1, result.getRecommendList());
			if (size > 1) {
				// With more than one entry, the next earlier-records cursor becomes the id of the
				// batch's second entry.
				mPreOrderKey = String.valueOf(result.getRecommendList().get(1).getId());
			}
			exeJavaScript(JsCommands.display(response.getListJson(), 2));
			// An empty batch, or one whose first id equals the host's min reply id, means nothing
			// earlier remains, so the cursor is cleared and the page is told via updatePosition.
			// The size check runs first, which guards get(0).
			if (size == 0 || getHostData().getExtInfo().getMinReplyId() == result.getRecommendList().get(0).getId()) {
				mPreOrderKey = "";
				exeJavaScript(JsCommands.updatePosition(pcId, 0));
			}
		}
		else if (BaseXListViewActivity.isTypeRefresh(loadType)) {
			// Only a fetch focused on a pid keeps the server's order key as the earlier-records
			// cursor; a plain refresh starts at the beginning, so there is nothing earlier.
			mPreOrderKey = pid > 0 ? result.getOrderKey() : "";
			refreshComplete();
			// A refresh replaces the whole list and redraws the page with display mode 3.
			mRecommendResult = result;
			exeJavaScript(JsCommands.display(response.getListJson(), 3));
			setTitleBar();
			setViewWidgetVisibility(false);
			if (!isInitial) {
				disPatchShowChatKeyBoard();
				isInitial = true;
			}
			// Runs after the data is in place, so an action held back for login can use the
			// refreshed host and list.
			doEBLogin();
		}
		else if (loadType == 2) {
			loadMoreComplete();
			// Load-more appends to the list, moves the cursor to the new order key and adds to the
			// page with display mode 1.
			mRecommendResult.getRecommendList().addAll(result.getRecommendList());
			mRecommendResult.setOrderKey(result.getOrderKey());
			exeJavaScript(JsCommands.display(response.getListJson(), 1));
		}
		// Pull-up loading is enabled only when the last batch had more than one entry. Otherwise
		// only pull-down remains. Earlier records do not change it.
		if (loadType != 3) {
			pullToRefreshLayout.setMode(result.getRecommendList().size() > 1
			    ? PullToRefreshBase.Mode.BOTH
			    : PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void doEBLogin() {

		// Acts only on REPLY_LOGIN and PRAISE_LOGIN; operatorType is reset before acting, so each
		// pending action runs once.
		if (operatorType == 0) {
			return;
		}

		if (operatorType == EBLogin.REPLY_LOGIN) {
			operatorType = 0;
			if (replyParam != null) {
				mHandlePostReply = replyParam.mHandlePostReply;
				handlePosition = replyParam.handlePosition;
				// Copied into finals because replyParam is set to null before the delayed runnable
				// runs.
				final String hit = replyParam.hit;
				final int action = replyParam.action;
				final int pId = replyParam.pId;
				TaskManager.runUIDelayed(new Runnable() {
					@Override
					public void run() {
						showChatKeyBoard(hit, action, pId);
					}
				}, 100);
				replyParam = null;
			}
		}
		else if (operatorType == EBLogin.PRAISE_LOGIN) {
			operatorType = 0;
			// Toggles praise on the host floor, passing pcId as the id.
			mPraiseStrategy.toggleFavor(this,
			    pcId,
			    getHostData());
		}
	}

	private void disPatchShowChatKeyBoard() {
		// With inputAction 3 and a focus pid, the input opens aimed at that reply; if the reply is
		// not in the list, getFloorData gives an empty Recommend. Otherwise the floor input opens.
		// Both open after 100 ms on the UI thread.
		if (inputAction == 3 && pid > 0) {
			final Recommend mPostReply = getFloorData(pid);
			TaskManager.runUIDelayed(new Runnable() {

				@Override
				public void run() {
					showReplyComment(mPostReply);
				}
			}, 100);

		}
		else {
			TaskManager.runUIDelayed(new Runnable() {
				@Override
				public void run() {
					showChatKeyBoard("评论" + getHostData()
					    .getExtInfo()
					    .getFloor() + "楼",
					    0,
					    0);
				}
			}, 100);

		}
	}

	/**
	 * Opens the input aimed at one reply after the lock and user checks. If a login has to start
	 * first, it stores a FloorReplyParam with action 1 and the reply id so doEBLogin can reopen
	 * the input after the login refresh.
	 */
	public void showReplyComment(final Recommend mPostReply) {
		if (getHostData().getExtInfo().getLock() == 1) {
			ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.post_is_lock),
			    getContext(), R.drawable.icon_alert);
			return;
		}
		if (checkUserPan()) {
			return;
		}

		if (LoginControlActivity.launchLoginIfNeeded(getContext(), null, EBLogin.REPLY_LOGIN)) {
			replyParam = new FloorReplyParam(AppInfoUtil.getStringSafe(R.string.reply)
			    + mPostReply.getUserNickName(),
			    1,
			    mPostReply.getId(),
			    mPostReply, 1);
		}
		else {
			// A menu-driven reply first scrolls the page to the rect saved from postMore, using
			// its first two values when there are at least two.
			if (mPostMoreJResult != null) {
				List<Integer> rectList = mPostMoreJResult.getRealRect();
				if (rectList.size() >= 2) {
					exeJavaScript(JsCommands.scrollToViaInterface(rectList.get(0), rectList.get(1)));
				}
				mPostMoreJResult = null;
			}
			// Setting the target and handlePosition here is what makes send create a
			// reply-to-reply.
			mHandlePostReply = mPostReply;
			handlePosition = 1;
			TaskManager.runUIDelayed(new Runnable() {
				@Override
				public void run() {
					showChatKeyBoard(AppInfoUtil.getStringSafe(R.string.reply)
					    + mPostReply.getAuthorNickname(),
					    1,
					    mPostReply.getId());
				}
			}, 100);

		}
	}

	/**
	 * Shared by every instance: maps a target id to the content currently being sent there, to
	 * block resending the same text before the first request ends. Entries are removed on success
	 * and failure.
	 */
	static SparseArray<String> sendSparseArray = new SparseArray<>();

	/**
	 * @param content 回复的内容
	 * @param authorUid 被回复主贴主楼的用户id
	*/
	final void createReply(final int type,
	    int tid,
	    int pid,
	    int authorUid,
	    String content,
	    int uid,
	    int cpid,
	    String extra) {
		// Floor replies pass cpid -1 and key on pid, while reply-to-reply keys on cpid. For
		// example, a floor reply with pid 500 uses key 500, and a reply to reply 812 uses key 812.
		final int key = cpid == -1 ? pid : cpid;
		String tempStr = sendSparseArray.get(key);
		// Identical content already in flight to the same key only shows a toast; no request is
		// made.
		if ((!TextUtils.isEmpty(tempStr)) && tempStr.equals(content)) {
			ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.send_same_content),
			    getContext(), R.drawable.icon_alert);
		}
		else {
			sendSparseArray.put(key, content);
			showProcessingDialog2(AppInfoUtil.getStringSafe(cpid != -1
			    ? R.string.reply_ing
			    : R.string.commenting), true);
			ApiRequests.postCreateReply(this,
			    tid,
			    pid,
			    authorUid,
			    content,
			    uid,
			    cpid,
			    extra,
			    new ModelCallback<LzyResponse<PostReply>>() {

				    @Override
				    public void onFailure(LzyResponse<PostReply> response, Call call,
				        Response rawResponse, Exception e) {

					    // Freeing the key allows a retry. A missing response is turned into code
					    // -1000000, which both fail handlers treat as the network being off.
					    sendSparseArray.remove(key);

					    if (type == TYPE_REPLY) {
						    handleCreateReplyFail(response != null
						        ? response.getCode()
						        : -1000000,
						        response != null
						            ? response.getDesc()
						            : "");
					    }
					    else {
						    handleCreateReplyToReplyFail(response != null
						        ? response.getCode()
						        : -1000000,
						        response != null
						            ? response.getDesc()
						            : "");
					    }
				    }

				    @Override
				    public void onSuccess(LzyResponse<PostReply> response,
				        Call call,
				        Response rawResponse) {

					    hideProcessingDialog();
					    ToastUtil.showToast(response.getDesc());
					    AnalyticsUtil.onEvent(WebFloorActivity.this,
					        "sq_huifu");
					    // Frees the key before dispatching, so the same text can be sent again
					    // later.
					    sendSparseArray.remove(key);
					    if (type == TYPE_REPLY) {

						    handleCreateReplySuccess(response.getData());
					    }
					    else {
						    handleCreateReplyToReplySuccess(response.getData());
					    }
				    }
			    });
		}
	}

	public void handleCreateReplySuccess(PostReply mPostReply) {
		mPostReply.setUserInfo(AppContext.getInstance().getAccount());
		// The page gets the new reply with display mode 1, and the list gets it too, so
		// getFloorData can find it for menus and praise.
		exeJavaScript(JsCommands.display(mPostReply.toH5JSON(), 1));

		if (mRecommendResult != null) {
			mRecommendResult.getRecommendList().add(mPostReply.toRecommend());
		}

		EBCommentSuc suc = new EBCommentSuc();
		suc.tId = tid;
		suc.commentId = pcId;
		// Posts EBCommentSuc with tid and pcId through ServiceManager for other screens.
		ServiceManager.getInstance().postEvent(suc);

		chatKeyBoard.clearInput();
		// The sent text was the floor draft, so its stored copy for pcId is removed.
		AppCacheStore.removeFloorDraft(pcId);

		EventBus.getDefault().post(PostReplyHolder.wrap(mPostReply));
	}

	public void handleCreateReplyFail(int code, String msg) {
		hideProcessingDialog();
		// Code -1000000 or no network shows the network toast, 45200 shows the sensitive-content
		// dialog, 1301 re-runs checkUserPan, and anything else goes to dealHttpFail without a
		// model.
		if (code == -1000000 || !NetworkUtil.isNetworkAvailable()) {
			ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips),
			    this, R.drawable.icon_alert);
		}
		else {
			if (code == 45200) {
				showCommonDialog(AppInfoUtil.getStringSafe(R.string.sensitive_content_re_input));
			}
			else if (code == 1301) {
				checkUserPan();
			}
			else {
				dealHttpFail(code, msg, null);
			}
		}
	}

	public void handleCreateReplyToReplySuccess(PostReply mPostReply) {

		// Unlike a floor reply, a reply-to-reply is not inserted locally; the whole floor is
		// reloaded.
		pullDownToRefresh();
		EBCommentSuc suc = new EBCommentSuc();
		suc.tId = tid;
		suc.commentId = pcId;
		ServiceManager.getInstance().postEvent(suc);
		chatKeyBoard.clearInput();
		// Clears the target and its stored draft and sets handlePosition to -1, so the next send
		// goes to the floor.
		if (mHandlePostReply != null) {
			AppCacheStore.removeReplyDraft(mHandlePostReply.getId());
			mHandlePostReply = null;
			handlePosition = -1;
		}

	}

	public void handleCreateReplyToReplyFail(int code, String msg) {
		hideProcessingDialog();
		// Uses the same code branches as handleCreateReplyFail.
		if (code == -1000000 || !NetworkUtil.isNetworkAvailable()) {
			ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips),
			    getContext(), R.drawable.icon_alert);
		}
		else {
			if (code == 45200) {
				showCommonDialog(AppInfoUtil.getStringSafe(R.string.sensitive_content_re_input));
			}
			else if (code == 1301) {
				checkUserPan();
			}
			else {
				dealHttpFail(code, msg, null);
			}
		}
	}

	/**
	 * handleDelReplySuccess(删除回复的删除成功后相关操作)
	*/
	public void handleDelReplySuccess(SimpleResponse response, int jResultId) {
		hideProcessingDialog();
		ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.msg_delete_success),
		    this, R.drawable.tieba_sccg);
		// Removes the entry from the page by id and posts EBDelReply with the thread, floor and
		// reply ids.
		exeJavaScript(JsCommands.removeItem(jResultId));
		EBDelReply reply = new EBDelReply();
		reply.tId = tid;
		reply.floorId = pcId;
		reply.commentId = jResultId;
		ServiceManager.getInstance().postEvent(reply);
	}

	public void handleDelReplyFail(SimpleResponse response) {
		hideProcessingDialog();
		dealHttpFail(response.getCode(), response.getDesc(), null);
	}

	/**
	 * handleDelCommentSuccess(删除主楼的删除成功后相关操作)
	*/
	public void handleDelCommentSuccess(DeleteCommentModel commentModel) {
		hideProcessingDialog();
		ToastUtil.showToast(
		    AppInfoUtil.getStringSafe(R.string.msg_delete_floor_success),
		    getContext(),
		    R.drawable.tieba_sccg);

		// Notifies others of the deleted floor, then closes this screen, since the floor no longer
		// exists.
		sendFloorDeleteEvent(commentModel);

		finish();
	}

	@Override
	public void handleDelCommentFail(LzyResponse<DeleteCommentModel> response) {
		hideProcessingDialog();
		// Passes the response's model on, so the 33011 branch of dealHttpFail can post the
		// floor-delete event.
		dealHttpFail(response.getCode(), response.getDesc(), response.getData());
	}

	@Override
	public void handleDelCommentSuccess(LzyResponse<DeleteCommentModel> response, int pos) {

	}

	public void dealHttpFail(int errorCode, String message, DeleteCommentModel commentModel) {
		boolean isShowEmpty = false;
		// Order matters: 33011 and 34011 are checked before the network test. 33011 posts the
		// delete event (when a model is given), finishes after 1 s and shows the empty view with
		// message. 34011 shows the message and reloads.
		if (errorCode == 33011) {
			sendFloorDeleteEvent(commentModel);
			TaskManager.runUIDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			isShowEmpty = true;
		}
		else if (errorCode == 34011) {
			ToastUtil.showToast(message, this,
			    R.drawable.icon_alert);
			pullDownToRefresh();
		}
		else if (errorCode == -1000000 || !NetworkUtil.isNetworkAvailable()) {
			ToastUtil.showToast(AppInfoUtil.getStringSafe(R.string.network_off_tips),
			    this, R.drawable.icon_alert);
		}
		else {
			// 31031 also finishes after 1 s and shows the empty view; other codes only show the
			// message as a toast.
			if (errorCode == 31031) {

				TaskManager.runUIDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);

				isShowEmpty = true;
			}
			else {
				ToastUtil.showToast(message, this,
				    R.drawable.icon_alert);
			}
		}

		if (isShowEmpty) {
			// The empty view shows the server message; the provider inflates the ViewStub once, as
			// in handleGetDataFail.
			mEmptyView = EmptyViewBuilder.createEmptyViewWithOptions(new EmptyViewBuilder.EmptyViewProvider() {
				@Override
				public View reInflateEmptyView() {
					if (mEmptyView == null) {
						mEmptyView = ((ViewStub) findViewById(R.id.empty_view_vs)).inflate();
					}
					return mEmptyView;
				}
			}, View.VISIBLE, true, message, "(一。一;;)", null, "");
			setViewWidgetVisibility(true);
		}
	}

	protected void sendFloorDeleteEvent(DeleteCommentModel commentModel) {
		if (commentModel != null) {
			// Posts nothing without a model; pcId is passed in two positions, with the scope
			// "all".
			ServiceManager.getInstance().postEvent(EBDelTComment.getInstance(commentModel.getTid(),
			    commentModel.getIsMyComment(), pcId, pcId, "all"));
		}
	}

	@Override
	public void onBackPressed() {
		// a fullscreen video consumes the back press first
		if (VideoPlayerStandard.backPress()) {
			setStatusBar();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRegistered guard keeps unregister from running when setListener never registered
		// this instance.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBLogin event) {
		// Every login result code is stored, but doEBLogin acts only on REPLY_LOGIN and
		// PRAISE_LOGIN; for those two, a refresh is started and its success runs doEBLogin.
		operatorType = event.getResultCode();
		if (event.getResultCode() == EBLogin.REPLY_LOGIN
		    || event.getResultCode() == EBLogin.PRAISE_LOGIN) {
			pullDownToRefresh();
		}
	}

	public void hideSoftKeyboard() {
		// Only a visible input is hidden, together with the soft keyboard.
		if (chatKeyBoard.getVisibility() == View.VISIBLE) {
			chatKeyBoard.setVisibility(View.GONE);
			InputMethodUtil.hideSoftInput(this);
		}
	}

	/**
	 * Switches the input between the floor draft and a per-reply draft. The text on screen is
	 * first written into whichever draft preAction says owns it, so switching, for example, from
	 * reply 812 to reply 900 saves 812's text to the store and then loads 900's.
	 */
	public void showChatKeyBoard(String hit, int action, int pId) {
		if (preAction == 0 && floorDraft != null)
			floorDraft.setContent(chatKeyBoard.getContentText());
		// 楼
		if (action == 0) {
			// Floor mode clears the reply target. The floor draft is loaded once per instance
			// (from the store, or new for pcId), is then kept in memory and is stored in onStop.
			handlePosition = -1;
			// 回复
			if (preAction == 1 && replyDraft != null) {
				replyDraft.setContent(chatKeyBoard.getContentText());
				AppCacheStore.saveReplyDraft(replyDraft);
			}

			chatKeyBoard.clearInput();
			if (floorDraft == null) {
				floorDraft = AppCacheStore.getFloorDraft(pcId);
				if (floorDraft == null) {
					floorDraft = new Draft(pcId);
				}
			}
			chatKeyBoard.setView(floorDraft);
		}
		else {
			if (replyDraft != null && preAction == 1) {
				replyDraft.setContent(chatKeyBoard.getContentText());
				AppCacheStore.saveReplyDraft(replyDraft);
			}
			chatKeyBoard.clearInput();
			// Reply mode reloads the draft for pId from the store every time, or starts a new one
			// if none is stored.
			replyDraft = AppCacheStore.getReplyDraft(pId);
			if (replyDraft == null) {
				replyDraft = new Draft(pId);
			}
			chatKeyBoard.setView(replyDraft);
		}

		chatKeyBoard.setHint(hit);
		if (chatKeyBoard.getVisibility() == View.GONE) {
			chatKeyBoard.setVisibility(View.VISIBLE);
		}
		// Recorded last, so the next call and onStop know which draft the input text belongs to.
		preAction = action;
		chatKeyBoard.getEditText().requestFocus();
		InputMethodUtil.showSoftInput(chatKeyBoard);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Copies the current text into the active draft, then stores both drafts on a background
		// task. The finals snapshot the references so later changes to the fields do not affect
		// the save.
		if (floorDraft != null && preAction == 0)
			floorDraft.setContent(chatKeyBoard.getContentText());
		if (replyDraft != null && preAction == 1)
			replyDraft.setContent(chatKeyBoard.getContentText());
		final Draft floor = floorDraft;
		final Draft reply = replyDraft;
		AppContext.getInstance().executeTask(new Runnable() {

			@Override
			public void run() {
				if (floor != null) {
					AppCacheStore.saveFloorDraft(floor);
				}
				if (reply != null) {
					AppCacheStore.saveReplyDraft(reply);
				}
			}
		});
	}

	protected void setViewWidgetVisibility(boolean isShowEmptyView) {
		if (mEmptyView != null) {
			mEmptyView.setVisibility(isShowEmptyView ? View.VISIBLE : View.GONE);
		}
		// Shows either the empty view or the pull-to-refresh list, never both; the empty view is
		// skipped until it has been inflated.
		pullToRefreshLayout.setVisibility(isShowEmptyView ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onNetConnected(NetworkType mNetworkType) {

		// Reloads only while an empty view is showing, so a network change does not reset a list
		// that is already displayed.
		if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
			pullDownToRefresh();
		}
	}

	private void getLcTieDetail(final int loadType,
	    int floorId,
	    final int pid,
	    int judgeUid,
	    int pageFlag,
	    String orderKey) {
		// loadType decides how handleGetDataSuccess merges the result. A cached response is
		// applied only when isTypeInit accepts loadType, while network success and failure are
		// always handled; pid is captured so the success path can choose the order key.
		ApiRequests.getReplyPosts(this,
		    loadType,
		    floorId,
		    pid,
		    judgeUid,
		    pageFlag,
		    orderKey,
		    new H5Callback<H5Response<RecommendResult>>() {
			    @Override
			    public void onCacheSuccess(H5Response<RecommendResult> response,
			        Call call) {
				    if (BaseXListViewActivity.isTypeInit(loadType)) {
					    handleGetDataSuccess(loadType, pid, response);
				    }
			    }

			    @Override
			    public void onFailure(H5Response<RecommendResult> response,
			        Call call, Response rawResponse, Exception e) {
				    handleGetDataFail(loadType, response);
			    }

			    @Override
			    public void onSuccess(H5Response<RecommendResult> response,
			        Call call,
			        Response rawResponse) {
				    handleGetDataSuccess(loadType, pid, response);
			    }
		    });

	}

	public void newFloorReplyParam(String dhHint) {
		// Builds a param with action 0 and no target, which is the floor input.
		replyParam = new FloorReplyParam(dhHint, 0, 0, null, -1);
	}

	@Override
	public FragmentActivity getActivity() {
		return this;
	}

	@Override
	public int getTid() {

		// Reports 0 to ActionHost callers, not the tid field.
		return 0;
	}

	@Override
	public boolean isPostSendUnSuccess() {
		return false;
	}

	@Override
	public void showSendRedEnvelopesDialog() {

	}

	@Override
	public void showDispatchRedEnvelopesDialog(int id, User author,
	    int totalAmount) {

	}

	@Override
	public void setFloorActivityParam(FloorActivityParam floorActivityParam) {

	}

	@Override
	public void showReportDialog(Recommend mPostReply) {
		// Type 5 reports the floor; showPostReplyReportDialog uses type 6 for a reply.
		reportType = 5;
		reportId = mPostReply.getId();
		reportUid = mPostReply.getAuthorUid();

		setDialog(new ReportTypeDialog(getContext(),
		    reportType,
		    reportId,
		    reportUid, 1));
		showDialog();

	}

	@Override
	public String getAnalyticsTitle() {
		// Screen name passed to analytics.
		return AppInfoUtil.getStringSafe(R.string.floor_page);
	}

	public void sendEvent(String eventcategory, String eventAction) {
	}

	@Override
	public void setTitle() {

	}

	@Override
	public void setSortMode(String sortMode) {

	}

	@Override
	public String getSortMode() {
		// No sort mode is kept on this screen, so this always returns null.
		return null;
	}

	@Override
	public void refreshView(Recommend mPostReply) {

	}

	@Override
	public void setRewardId(int rewardId) {

	}

	@Override
	public void setOrderType(int orderType) {

	}

	@Override
	public void setJEventResult(EventModel eventResult) {

	}

	public void showPostReplyReportDialog(Recommend mPostReply) {
		// Besides the report, this also makes the reported reply the current input target.
		this.mHandlePostReply = mPostReply;

		reportType = 6;
		reportId = mPostReply.getId();
		reportUid = mPostReply.getAuthorUid();

		setDialog(new ReportTypeDialog(getContext(),
		    reportType,
		    reportId,
		    reportUid, 1));
		showDialog();
	}

	@Override
	public boolean isInit() {
		// Always reports false, whatever isInitial holds.
		return false;
	}

	@Override
	public void getBeforeRecords() {

	}

	@Override
	public void dealAsyncListenerFail(int code, String msg) {

	}

	@Override
	public void setFavorPcId(int favorPcId) {

	}

}
