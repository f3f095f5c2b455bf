/*
 * Lists one user's posts in a WebView that renders a bundled HTML list template, and drives that
 * page through JavaScript calls on an object L. Requests go out through requestThemes, and results
 * come back into onThemesLoaded, appendThemes or onRequestFailed. The fragment keeps its own copy
 * in themes, so paging and later updates can find entries by tid. The first response can arrive
 * before the template finishes loading, so pageLoaded and pendingInit hold back the first L.init
 * call until onPageLoaded. EventBus events for likes, deletions and comment counts update both the
 * local list and the rendered page.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentCount;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTiezi;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBZanTiezi;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.me.models.MyTheme;
import com.zallarix.util.Logger2;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyThemeFragment extends BasePullRefreshWebViewFragment{

	boolean pageLoaded = false;
	/**
	 * Set when posts arrive before the template has loaded; onPageLoaded then runs the init script
	 * from themes and clears the flag.
	 */
	boolean pendingInit = false;
	boolean hasResponse = false;
	public boolean isVip;
	/**
	 * Sent as the uid of every request; it stays 0 when the fragment has no arguments or the key
	 * is absent.
	 */
	private int otherUid = 0;
    /**
     * Mirrors what the page shows: init replaces it, append extends it and delete events remove
     * from it. Its last entry's tid is the paging cursor.
     */
    List<MyTheme> themes = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle argBundle = getArguments();
		if(argBundle != null){
			otherUid = argBundle.getInt("otherUid");
			isVip = argBundle.getBoolean("otherVip",false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_theme,container,false);
		return rootView;
	}

	@Override
	public void findView(View view) {
		super.findView(view);
	}


	@Override
	protected void bindData() {
		super.bindData();
		// The template load starts here and the first request goes out straight after, so either
		// may finish first.
		String tmplPath = "file:///android_asset/h5/list.html";
		loadPage(tmplPath);
		loadFirstPage();
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Without this guard, a repeated setListener would register twice, which EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}


	/**
	 * action is 0 for the first page, 1 for refresh and 2 for load more, and the callback receives
	 * it back. tid is the paging cursor (0 means start) and num is the page size. side is 2 when
	 * the account's showPlugin is 0, otherwise 0.
	 */
	private void requestThemes(int action, String sid,int uid, int tid,
			int num, int side){
		com.zallarix.ccplayer.api.HttpApi.requestMyThemes(this, BaseXListViewActivity.isTypeRefresh(action), sid, uid, tid, num, side, new MyThemeListCallback(this,action));
	}

	protected void loadFirstPage() {
		// Calls the parent's refreshThemes, not this class's override, so only the action 0
		// request below is sent and not a second one with action 1.
		super.refreshThemes();
		requestThemes(0,null,otherUid,0,20,AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0);
	}

	@Override
	protected void startTrace() {

	}

	@Override
	protected void pauseTrace() {

	}

	@Override
	protected void refreshThemes() {
		super.refreshThemes();
		requestThemes(1,null,otherUid,0,20,AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0);
	}

	@Override
	protected void loadMoreThemes() {
		// An empty list has no last tid to page from, so only pull-to-refresh can load data.
		if(themes == null || themes.size() == 0){
			return;//只能下拉刷新
		}
		super.loadMoreThemes();
		// If the last shown post has tid 1234, the request asks for the next 20 posts after 1234.
		int lastTid  = themes.get(themes.size() - 1).gettId();
		requestThemes(2,null,otherUid,lastTid,20,AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0);
	}

	@Override
	public void onPageLoaded(WebView view, String url) {
		super.onPageLoaded(view, url);
		// Sets L.emojiPath before the deferred init script runs.
		injectEmojiPath();
		pageLoaded = true;
		if(pendingInit){
			String init = buildInitScript(MyTheme.forMatHtmlListData(themes,0));
			runScript(init);
			pendingInit = false;
		}
	}

	/**
	 * 处理h5 上的网址
	 */
	@Override
	public boolean onOverrideUrl(WebView view, String url) {
		return handleEventUrl(url);
	}


	public void onThemesLoaded(ArrayList<MyTheme> _themes) {
		finishRefresh();
		// finishRefresh runs first so the indicator stops even when the fragment is detached.
		if(getActivity() == null){
			return;
		}
		hasResponse = true;
		// An empty or null result shows the empty view but keeps the earlier themes, so paging and
		// event updates still use the old entries.
		if(_themes  != null && _themes.size() > 0){
			themes.clear();
			themes.addAll(_themes);
			setEmptyVisibility(View.GONE);
			if(pageLoaded){
				String script = buildInitScript(MyTheme.forMatHtmlListData(_themes,0));
				runScript(script);
			}else{
				// The deferred init later builds its data from themes, which already holds these
				// same entries.
				pendingInit = true;
			}
		}else{
			String emptyInfo = getString(R.string.you_not_have_tiezi);
			showEmptyView(emptyInfo);
		}
	}

	public void onRequestFailed() {
		finishRefresh();
	}

	public void appendThemes(ArrayList<MyTheme> _themes) {
		finishLoadMore();
		if(getActivity() == null){
			return;
		}
		themes.addAll(_themes);
		// The second argument is 1 here but 0 for init, so appended rows are formatted differently
		// from the first page.
		String script = buildAppendScript(MyTheme.forMatHtmlListData(_themes,1));
		runScript(script);
	}

	public void showToast(String msg) {
		finishLoadMore();
		if(getActivity() == null){
			return;
		}
		ToastUtil.show(getContext(), msg);
	}

	public void onEventMainThread(EBZanTiezi entity){
		int tid = entity.tId;
		int favour = entity.favor;
		int favourNum = entity.favorCount;
		List<MyTheme> themes = this.themes;
		// Returns -1 when the post is not in this list; events for posts shown elsewhere are then
		// ignored.
		int index = TiebaControlUtil.getMyThemeIndexByTid(themes, tid);
		if(index != -1){
			MyTheme theme = themes.get(index);
			theme.setFavour(favour);
			theme.setFavourNum(favourNum);
			String script = buildUpdateScript(theme);
			runScript(script);
		}
	}


	public void onEventMainThread(EBDelTiezi entity){
		int tid = entity.tId;
		int index = TiebaControlUtil.getMyThemeIndexByTid(themes, tid);
		if(index != -1){
			themes.remove(index);
			String script = buildRemoveScript(tid);
			runScript(script);
		}
	}


	public void onEventMainThread(EBDelTComment entity){
		int tid = entity.tId;
		int ismycomment = entity.isMyComment;
		List<MyTheme> themes = this.themes;
		int index = TiebaControlUtil.getMyThemeIndexByTid(themes, tid);
		if(index != -1){
			MyTheme theme = themes.get(index);
			// A deleted comment lowers the count by one, whereas EBCommentCount below sets an
			// absolute count.
			theme.setCommentNum(theme.getCommentNum() - 1);
			theme.setCommneted(ismycomment);
			String script = buildUpdateScript(theme);
			runScript(script);
		}
	}

	public void onEventMainThread(EBCommentCount entity){//评论结果，数量等，需要更新
		int tid = entity.tId;
		int ismycomment = entity.isMyComment;
		List<MyTheme> themes = this.themes;
		int index = TiebaControlUtil.getMyThemeIndexByTid(themes, tid);
			if(index != -1){
		MyTheme theme = themes.get(index);
		theme.setCommneted(ismycomment);
		theme.setCommentNum(entity.count);
		String script = buildUpdateScript(theme);
		runScript(script);
			}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Pairs with the register call in setListener.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * tId picks the post and index picks which of its pictures the viewer opens first.
	 */
	private void openImageViewer(int tId, int index){
			if(themes == null || themes.size() == 0){
				return;
			}
			List<MyTheme> themes = this.themes;
			// Works on the cached list, so an image link for a post that was removed by a delete
			// event does nothing.
			int i = TiebaControlUtil.getMyThemeIndexByTid(themes, tId);
			if(i == -1){
				return;
			}
            MyTheme theme = themes.get(i);
            TiebaControlUtil.toShowImageWindowActvt(getActivity(), webView,index, theme.getPictures(),theme.getAuthorUid());
	}

	protected void injectEmojiPath(){
		String relativeUrl = "../emoji/";
		String script = "javascript:(function() { L.emojiPath = '"+relativeUrl+"';})()";
		runScript(script);
	}

	private boolean handleEventUrl(String url){
		Logger2.log("handleEditMessage", url);
		if(!TextUtils.isEmpty(url)){

			String tempUrl = "event://";
			final String detailStr = "detail?";
			final String userStr = "user?";
			final String imageStr = "image?";

			if(url.startsWith("event://")){
				String rest = url.substring(tempUrl.length());
				if(rest.startsWith(detailStr)){
					String s1 = rest.substring(detailStr.length());
					int fid = Integer.valueOf(s1);
					WebSubjectArticleActivity.startToMe(getContext(),fid,0,0,0,0);
				}else if(rest.startsWith(userStr)){
					String s1 = rest.substring(userStr.length());
					int uid = Integer.valueOf(s1);
					VisitUserActivity.start(getActivity(), uid);
				}else if(rest.startsWith(imageStr)){
					rest = rest.substring(imageStr.length());
					int index = rest.indexOf('&');
					int index2 = rest.indexOf('#');
					int tId = Integer.valueOf(rest.substring(0,index));
					int imageIndex = Integer.valueOf(rest.substring(index + 1, index2));
					openImageViewer(tId,imageIndex);
				}
			}
			// Every non-empty URL is reported as handled, including unknown events and ordinary
			// links, so the WebView never navigates away from the template.
			return true;
		}
		return false;
	}


	/**
	 * The data string is inserted into a javascript: URL as-is, so it must already be a valid
	 * JavaScript expression.
	 */
	final String buildInitScript(String data){
		String script = "javascript:L.init(" + data + ")";
		return script;
	}

	private String buildAppendScript(String dataStr){
		String script = "javascript:L.append(" + dataStr + ")";
		return script;
	}

	private String buildRemoveScript(int delTid){
		String script = "javascript:L.remove(" + delTid + ")";
		return script;
	}

	/**
	 * Sends one-element arrays to L.update, keyed by id, with the current like and comment state
	 * of that post.
	 */
	private String buildUpdateScript(MyTheme theme){
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", theme.gettId());
			jsonObj.put("favorNum",theme.getFavourNum());
			jsonObj.put("myfavor",theme.getFavour());
			jsonObj.put("commentNum",theme.getCommentNum());
			jsonObj.put("mycomment",theme.getCommented());
		} catch (JSONException e) {
			if(Logger2.isDebug()){
				Logger2.log(getClassSimpleName(), e);
			}
		}
		jsonArray.put(jsonObj);
		String buildStr = "javascript:L.update(" + jsonArray.toString() + ")";
		return buildStr;
	}



	/**
	 * 空数据提示
	 */
	public void showEmptyView(String content){
		// ViewStub.inflate replaces the stub in the layout, so the inflated views are cached in
		// fields and the stub is inflated only once.
		if(emptyView == null){
			emptyView = ((ViewStub)rootView.findViewById(R.id.empty_view_vs)).inflate();
			emptyDescView = (TextView)emptyView.findViewById(R.id.tv_desc);
			emptyDetailView = (TextView)emptyView.findViewById(R.id.tv_detail);
		}
		// Falls back to the default empty text when content is null or empty.
		String tipsStr = TextUtils.isEmpty(content) ? getResources().getString(R.string.default_no_data_empty_tips) : content;
		emptyDescView.setText(tipsStr);
		emptyDetailView.setVisibility(View.GONE);
		setEmptyVisibility(View.VISIBLE);
	}

	/**
	 * 空数据view
	 */
	protected View emptyView;
	/**
	 * 空图标show提示
	 */
	protected TextView emptyDescView;
	/**
	 * 空数据desc提示
	 */
	protected TextView emptyDetailView;
	/**
	 * 跟布局view
	 */
	protected View rootView;


	/**
	 * 设置空数据隐藏
	 */
	protected void setEmptyVisibility(int visibility){
		// Does nothing until showEmptyView has inflated the empty view. After that, the content
		// view always takes the opposite visibility.
		if(emptyView != null){
			emptyView.setVisibility(visibility);
			contentView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

}
