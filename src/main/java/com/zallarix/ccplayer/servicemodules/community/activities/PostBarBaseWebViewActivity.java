/*
 * Base activity for screens that show the forum's HTML pages in the SDK's WebView. findView looks
 * up the pull-to-refresh layout and the web view, and bindData then configures the web view, so
 * findView must run first. Page-finished, URL-override and pull events are passed to hook methods
 * that do nothing here and that subclasses override. Native code talks to the page by loading
 * javascript: URLs through exeJavaScript, which makeFloorFavor uses to redraw a floor's like state
 * once its request returns. The activity also routes back navigation through web history, ties the
 * web view to the activity lifecycle, and offers a long-press copy/delete popup.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zallarix.ccplayer.api.CategoryApi;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFloorFavor;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.util.Logger;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.widget.quickaction.QuickAction;
import com.zallarix.widget.quickaction.QuickActionItem;
import com.zallarix.widget.pullwebview.PullToRefreshLayout;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PostBarBaseWebViewActivity extends TitleBarActivity {


	public static final String INDEX_HTML = "file:///android_asset/h5/index.html";
	public static final String LIST_HTML = "file:///android_asset/h5/list.html";
	public static final String REPLY_HTML = "file:///android_asset/h5/reply.html";
	public static final String MSG_HTML = "file:///android_asset/h5/msg.html";

	/**
	 * The same four pages served over plain HTTP from a fixed host, kept as alternatives to the
	 * bundled asset copies.
	 */
	public static final String INDEX_HTML_TEST = "http://10.32.5.196/index.html";
	public static final String LIST_HTML_TEST = "http://10.32.5.196/list.html";
	public static final String REPLY_HTML_TEST  = "http://10.32.5.196/reply.html";
	public static final String MSG_HTML_TEST  = "http://10.32.5.196/msg.html";

	/**
	 * Set only when onPause really paused a live web view, so onResume resumes it only after such
	 * a pause.
	 */
	private boolean isOnPause = false;

	protected WebView mWebView;

	protected PullToRefreshLayout pullToRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called from onCreate so the window flag is set while the activity is being created.
		hardwareAccelerate();

	}

	@Override
	protected void findView() {
		super.findView();
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		if (pullToRefreshLayout != null) {
			pullToRefreshLayout.setOnPullListener(new MyPullListener());
		}
		mWebView = (WebView) findViewById(R.id.webView);
	}

	@Override
	protected void bindData() {
		super.bindData();
		initWebView();
	}

	/**
	 * 硬件加速设备
	 */
	private void hardwareAccelerate() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			PostBarBaseWebViewActivity.this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * 设置webview的基本参数
	 *
	 */
	@SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
		// Runs from bindData, so mWebView must already have been set by findView or this line
		// throws.
		mWebView.setVisibility(View.VISIBLE);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new TiebaWebViewClient());

		mWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color));

		// 不显示滑动条
		/******************腾讯x5webview的滑动条******************/
		if (null != mWebView.getX5WebViewExtension()) {

			// Passing a null drawable hides the vertical scroll bar; this is done only when the
			// extension object exists.
			mWebView.getX5WebViewExtension().setVerticalScrollBarDrawable(null);
		}

		/******************腾讯x5webview的滑动条******************/

		com.tencent.smtt.sdk.WebSettings settings = mWebView.getSettings();
        // Images load automatically only on KitKat and newer, and network images start blocked;
        // onPageFinished unblocks them so the page text renders first.
        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON);
        settings.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(true);
		settings.setAllowFileAccess(true);

		settings.setDomStorageEnabled(true);

		if (Build.VERSION.SDK_INT >= 21) {
			// The MIXED_CONTENT_ALWAYS_ALLOW constant comes from android.webkit and needs API 21,
			// which is why this branch checks the SDK level.
			settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}

	/**
	 * x5 webview load url
	 * @param url
	 */
	protected void loadUrl(String url){
		mWebView.loadUrl(url);
	}

	public class TiebaWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView webView, String s) {
			super.onPageFinished(webView, s);
			// Lifts the image block set in initWebView, then hands the event to the subclass hook.
			webView.getSettings().setBlockNetworkImage(false);
			webOnPageFinished(webView, s);

		}



		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String s) {
			if (Logger.isVerbose()) {
				Logger.d("shouldOverrideUrlLoading", "s=" + s);
			}
			// The subclass hook is asked first; only when it returns false does the default client
			// decide.
			return webShouldOverrideUrlLoading(webView, s) || super.shouldOverrideUrlLoading(webView, s);
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
			if (Logger.isVerbose()) {
				Logger.d(getClass().getSimpleName(), "onScaleChanged oldScale = " + oldScale + " newScale = " + newScale);
			}
		}
	}


	/**
	 * webOnPageFinished
	 */
	public void webOnPageFinished(WebView webView, String s){
		// Hook with no effect here; subclasses override it to act once a page has loaded.
		return ;
	}

	/**
	 * web should override url loading
	 */
	public boolean webShouldOverrideUrlLoading(WebView webView, String s){
		// Returning false leaves the URL to the default WebViewClient handling.
		return false;
	}


	@Override
	protected void handleLeftButtonClicked() {
		// The title bar back button first steps back through web history and only leaves the
		// screen when there is no history left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.handleLeftButtonClicked();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/** 检测是否可退回 */
		if ((mWebView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (mWebView != null) {
				mWebView.onPause();
				// The flag is set only when a web view exists, so onResume never calls onResume on
				// a web view it did not pause.
				isOnPause = true;
			}
		} catch (Exception e) {
			if (Logger.isDebug()) {
				Logger.e("HomeActivity", e);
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
				// Timers are resumed on every resume, even when the pause flag was not set.
				mWebView.resumeTimers();
			}
		} catch (Exception e) {
			if (Logger.isDebug()) {
				Logger.e("HomeActivity", e);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mWebView != null) {
			// destroyWebView clears mWebView, so later calls such as exeJavaScript find null and
			// do nothing.
			destroyWebView();
		}
		isOnPause = false;
	}

	/**
	 * 销毁webview
	 */
	public void destroyWebView() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		if (mWebView != null) {
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.destroyDrawingCache();
			mWebView.stopLoading();
			mWebView.clearHistory();
			mWebView.removeAllViews();
			mWebView.destroy();
			// Dropping the reference after destroy keeps the null checks in the lifecycle methods
			// and exeJavaScript working.
			mWebView = null;
		}
	}

	/**
	 * pullToRefreshLayout refresh complete
	 */
	protected void refreshComplete() {
		if (null != pullToRefreshLayout) {
			pullToRefreshLayout.finishRefresh(0);
		}
	}

	/**
	 * pullToRefreshLayout loadMore complete
	 */
	protected void loadMoreComplete() {
		if (null != pullToRefreshLayout) {
			pullToRefreshLayout.finishLoadMore(0);
		}
	}


	protected void pullDownToRefresh(){
		// Empty hooks that MyPullListener calls; subclasses override them and then call
		// refreshComplete or loadMoreComplete to stop the layout's indicator.
		return ;
	}

	protected void pullUpToLoadMore(){
		return ;
	}

	/**
	 * 下拉刷新
	 */
	public class MyPullListener implements PullToRefreshLayout.OnPullListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			pullDownToRefresh();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			pullUpToLoadMore();
		}
	}


	private QuickAction longChickQuickAction;

	/**
	 * Action ids in the long-press popup; the item listener switches on them.
	 */
	private final int ID_COPY = 0X01;
	private final int ID_DELETE = 0X02;
	public void showLongClickQuickAction(View parentView,final int delID,
                                         final String content, final PostBarControlUtil.PostBarDeleteDelegate delegate) {
		// 根据有无删除，弹框分成两种类型
		int type = 1;
		if (delegate != null) {
			type = 3;
		}
		// Type 1 means copy only and type 3 means copy plus delete. For example, a null delegate
		// gives type 1, so one copy item is built. An existing popup is reused when it already
		// shows the same type.
		if (longChickQuickAction == null || !longChickQuickAction.isShowingType(type)) {
			List<QuickActionItem> actionItems = new ArrayList<>();
			// // 复制
			actionItems.add(new QuickActionItem(ID_COPY, ResourceStringUtil.getString(R.string.copy),null,0));

			if(delegate != null){
				// // 删除
				actionItems.add(new QuickActionItem(ID_DELETE, ResourceStringUtil.getString(R.string.delete),null,0));
			}

			longChickQuickAction = new QuickAction(this,
					DensityUtil.dp2px(230.0F), 1);
			longChickQuickAction.setDismissOnClick(true); // 关闭Tip

			longChickQuickAction.setType(type);

			longChickQuickAction.setItems(actionItems);
		}
			// The content is stored on every call, so a reused popup copies the text from the
			// latest long press.
			longChickQuickAction.put("content", content);
		// The delete id and delegate are stored only for type 3; a type 1 popup has no delete
		// item, so these keys are never read there.
		if(delegate != null){
			longChickQuickAction.put("deleteId",delID);
			longChickQuickAction.put("delegate",delegate);
		}

			// The listener is set again on every call and reads its values from the popup's own
			// store instead of the method parameters.
			longChickQuickAction
					.setOnItemClickListener(new QuickAction.OnItemClickListener() {
						@Override
						public void onItemClick(final QuickAction source,
												View view, int pos, int actionId) {
							switch (actionId) {
							case ID_COPY: {
								String content = (String) source.get("content");
								if (content != null) {
									copy(content);
								}
							}
								break;
							case ID_DELETE:
								// The id was stored as an Integer, so this cast unboxes it.
								int delId = (int) source.get("deleteId");
								PostBarControlUtil.PostBarDeleteDelegate d = (PostBarControlUtil.PostBarDeleteDelegate) source.get("delegate");
								d.delete(delId);
							default:
								break;
							}
						}
					});
		try {
			// The popup is centred on the parent of the pressed view; any Throwable is caught, and
			// a BadTokenException also gets a warning log.
			longChickQuickAction.show((View) parentView.getParent(),
					Gravity.CENTER, 0, 0);
		} catch (Throwable e) {
			if (e instanceof WindowManager.BadTokenException) {
				Logger.w("帖子", "未知错误导致 showLongChickQuickAction parentView="+parentView);
			}
			if (Logger.isDebug()) {
				Logger.e("HomeActivity", e);
			}
		}
	}


	private void copy(String content) {
		ClipboardManager clipboardManager = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// A plain-text clip with no label; a toast confirms the copy.
		ClipData clipData = ClipData.newPlainText(null, content);
		clipboardManager.setPrimaryClip(clipData);
		ToastUtil.show(getContext(), ResourceStringUtil.getString(R.string.msg_copy_success));
	}


	/**
	 * StartToUserActivity
	 *
	 * @param userId userId
	 */
	protected void startToUserActivity(int userId){
		// User id 10001 opens no user page; every other id opens VisitUserActivity.
		if (10001 == userId) {
			// 系统通知账号，不打开个人空间
		} else {
			VisitUserActivity.start(this, userId);
		}
	}

	/**
	 * execute the java script
	 */
	protected void exeJavaScript(String js){
		// Scripts run by loading them as javascript: URLs; nothing runs after destroyWebView has
		// cleared the web view.
		Logger.d("exeJavaScript",js);
		if(mWebView != null){
			mWebView.loadUrl(js);
		}
	}


	protected void setJsEmojiPath(){
		// Sets the page's L.emojiPath to the relative '../emoji/' so the page builds emoji image
		// paths from it.
		String js = "javascript:(function() { L.emojiPath = '../emoji/';})()";
		exeJavaScript(js);
	}

	/**
	 * 生成刷新楼层点赞状态的js
	 * @param pcid 楼层id
	 * @param state 点赞状态
	 * @param favourNum 点赞数
	 * @return js
	 */
	protected String generateRefreshFloorFavor(int pcid,int state,int favourNum){
		// For example, pcid 12, state 1 and favourNum 5 give "javascript:L.parise(12,1,5)".
		return "javascript:L.parise("+pcid+","+state+","+favourNum+")";
	}

	/**
	 * Maps a floor id to whether a like or unlike request is pending. It is true while a request
	 * is running and reset to false in every success and failure callback.
	 */
	private SparseArray<Boolean> favorSignSparseArray = new SparseArray<>();

	/**
	 * favor floor
	 * @param pcid pcid
	 * @param floorPost floorPost
	 */
	public void makeFloorFavor(final int pcid,final Post floorPost) {
		// 如果正在请求网络，那么return
		if(favorSignSparseArray.get(pcid)!=null&&favorSignSparseArray.get(pcid)){
			return;
		}
		// Marked before the request starts, so a second tap on the same floor returns early until
		// a callback clears the flag.
		favorSignSparseArray.put(pcid,true);

		// 取消点赞,request
		if (floorPost.isFavour()) {
			CategoryApi.cancelFloorFavor(this, pcid, 4,
					new SimpleFailureCallback<LzyResponse<String>>() {

						@Override
						public void onSuccess(LzyResponse<String> response,
                                              Call call, Response okResponse) {
							// clear request tag
							favorSignSparseArray.put(pcid, false);
							floorPost.setFavour(0);
							// The count is changed locally rather than read from the response. For
							// example, 5 likes becomes 4, and the page is redrawn with state 0 and
							// count 4.
							floorPost.setFavourNum(floorPost.getFavourNum() - 1);
							exeJavaScript(generateRefreshFloorFavor(pcid, 0,floorPost.getFavourNum()));
							// 刷新楼主点赞
							if (getContext() instanceof WebFloorActivity) {
								// Only inside WebFloorActivity is the new state posted on the
								// EventBus, carrying the topic id, floor id, favour flag and
								// count.
								EventBus.getDefault().post(EBFloorFavor.getInstance(floorPost.getTid(), pcid,
										floorPost.getFavour(),
										floorPost.getFavourNum()));
							}
						}

						@Override
						public void onFailure(LzyResponse<String> response,
                                              Call call, Response okResponse) {
							// clear request tag
							favorSignSparseArray.put(pcid,false);
							ToastUtil.show(getContext(), "取消点赞失败");
						}
					});
		}
		// 点赞,request
		else {
			CategoryApi.addFloorFavor(this, pcid, 4,
					new SimpleFailureCallback<LzyResponse<PwFCWrapper>>() {

						@Override
						public void onSuccess(
								LzyResponse<PwFCWrapper> response,
                                Call call, Response okResponse) {
							// clear request tag
							favorSignSparseArray.put(pcid, false);
							floorPost.setFavour(1);
							// Liking mirrors unliking: the flag becomes 1 and the count goes up by
							// one, for example 4 to 5, before the page is redrawn.
							floorPost.setFavourNum(floorPost.getFavourNum() + 1);
							// refresh js
							exeJavaScript(generateRefreshFloorFavor(pcid,
									1, floorPost.getFavourNum()));
							// 刷新楼主点赞
							if (getContext() instanceof WebFloorActivity) {
								EventBus.getDefault().post(EBFloorFavor.getInstance(floorPost.getTid(), pcid,
										floorPost.getFavour(),
										floorPost.getFavourNum()));
							}
						}

						@Override
						public void onFailure(
								LzyResponse<PwFCWrapper> response,
                                Call call, Response okResponse) {
							// clear request tag
							favorSignSparseArray.put(pcid, false);
							// On failure the Post object and the page stay unchanged; only the
							// pending flag is cleared and a toast is shown.
							ToastUtil.show(getContext(), "点赞失败");
						}
					});
		}
	}
}
