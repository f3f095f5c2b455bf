/*
 * A FrameLayout that wraps a LoadMoreListView and an EmptyView and forwards list calls to the
 * list. initView adds the list with overscroll turned off and an XListViewLoadMoreListener bound
 * to this wrapper. The empty view is created there too, but it is only added as a child the first
 * time setEmptyView runs, which also hands it to the list. The instance empty-view helpers differ
 * only in how content reaches EmptyView, while the static ones fill a layout the caller already
 * inflated. The refresh methods pass the flag to the list and call stopRefresh when it turns off.
 */
package com.zallarix.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.unification.models.EmptyModel;
import com.zallarix.lib.localalbum.AlbumScrollListener;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

/**
 * 对ListView的封装，简化loading，item点击监听操作
 */
public class XListView extends FrameLayout {

	/**
	 * Built by createListView, which a subclass can override to supply its own list.
	 */
	protected LoadMoreListView listView;
	protected EmptyView emptyView;
	private boolean refreshing;
	
	public LoadMoreListView getListView() {
		return listView;
	}

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	protected void initView(Context context) {
		listView = createListView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnAutoRefresh(new XListViewLoadMoreListener(this));
		addView(listView);
		emptyView = new EmptyView(context);
	}

	protected LoadMoreListView createListView() {
		LoadMoreListView listView = new LoadMoreListView(getContext());
		// This gives the list the platform list id, so lookups by android.R.id.list find it.
		listView.setId(android.R.id.list);
		return listView;
	}

	/**
	 * 显示自定义空数据页面
	 * @param pageType 页面类型
	 * @param text 显示的文字
	 * @param hintText 提示
	 * @param clickListener 点击监听
	 */
	public void showEmptyView(int pageType, CharSequence text, CharSequence hintText, View.OnClickListener clickListener) {
		// A layout id of 0 is passed on to EmptyView.setContent.
		showEmptyView(0,pageType,text,hintText,clickListener);
	}

	public void showEmptyView(int layoutId, int pageType, CharSequence text, CharSequence hintText, View.OnClickListener clickListener) {
		emptyView.setContent(layoutId, pageType, text, hintText, clickListener);
		setEmptyView(emptyView);
	}

	/**
	 * 显示统一格式页面
	 * @param pageType 页面类型
	 * @param emptyModel 统一数据
	 * @param clickListener 点击监听
	 */
	public void showEmptyView(int pageType, EmptyModel emptyModel,View.OnClickListener clickListener) {
		emptyView.bindModel(pageType, emptyModel, clickListener);
		setEmptyView(emptyView);
	}

	/** Shows the empty view with an icon, a text, a detail and a retry listener (any may be null). */
	public void setEmptyTips(int iconResId, CharSequence tips, CharSequence detail, View.OnClickListener clickListener) {
		emptyView.setContent(0, iconResId, tips, detail, clickListener);
		setEmptyView(emptyView);
	}

	/** Fills an inflated empty layout: its icon, text, detail and retry listener. */
	public static void bindEmptyView(View view, int emptyType, int icon, CharSequence desc, CharSequence detail, View.OnClickListener clickListener) {
		// Null is passed for the argument between desc and detail.
		EmptyView.bindEmptyView(view, emptyType, icon, desc, null, detail, clickListener);
	}

	public static void showEmptyView(View view, int emptyType, int icon, CharSequence desc, CharSequence detail, View.OnClickListener clickListener) {
		bindEmptyView(view, emptyType, icon, desc, detail, clickListener);
	}

	public static void initExceptionLayout(View view, int emptyType, int icon, CharSequence desc, CharSequence detail, View.OnClickListener clickListener) {
		bindEmptyView(view, emptyType, icon, desc, detail, clickListener);
	}

	/** show: the footer shows hint where the end of the list is told. */
	public void setFooterHint(boolean show, String hint) {
		XListFooterView footer = listView.getFooterView();
		footer.setNoMoreText(hint);
		// The flag is inverted because the footer takes hasMore. Example: show true passes false,
		// so the lines and the hint text become visible.
		footer.setBottomChildViewVisibility(!show);
	}

	public void setEmptyView(EmptyView emptyView) {
		emptyView.setVisibility(View.VISIBLE);
		this.emptyView = emptyView;
		// The view is added only while it has no parent, so repeated calls do not add it twice.
		if (emptyView.getParent() == null) {
			addView(emptyView);
		}
		listView.setEmptyView(emptyView);
	}
	
	public void setEmptyViewVisibility(int visibility){
		if (emptyView!=null) {
			emptyView.setVisibility(visibility);
		}
	}
	
	public void hideEmptyView() {
		listView.setEmptyView(null);
		emptyView.setVisibility(View.GONE);
	}
	
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean enable) {
		listView.setPullLoadEnable(enable);
	}

	public void setAutoLoadEnable(boolean enable) {
		listView.setAutoLoadEnable(enable);
	}
	
	public void setOnRefreshListener(RefreshListener listener) {
		listView.setOnRefreshListener(listener);
	}
	
	public void endLoadMore() {
		listView.stopLoadMore();
	}
	
	public void setMode(PullToRefreshBase.Mode mode) {
		listView.setMode(mode);
	}
	
	public void addHeaderView(View view) {
		listView.addHeaderView(view);
	}
	
	public void setOnScrollListener(AlbumScrollListener listener) {
		listView.setOnScrollListener(listener);
	}
	
	public int getHeaderViewsCount() {
		return listView.getHeaderViewsCount();
	}
	
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		listView.setOnItemClickListener(l);
	}

	public void setDirection(SwipeRefreshLayoutDirection direction) {
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		if (refreshing != this.refreshing){
			this.refreshing = refreshing;
		}

		// The flag goes to the list on every call, even when it did not change.
		listView.setRefreshing(refreshing);
		if (!refreshing){
			listView.stopRefresh();
		}
		onRefreshChanged(refreshing, null);
	}

	public void setRefreshingWithHint(boolean refreshing, String hint) {
		// Unlike setRefreshing, this leaves the refreshing field unchanged, so isRefreshing does
		// not reflect calls made here.
		listView.setRefreshing(refreshing);

		if (!refreshing){
			listView.stopRefresh();
		}

		onRefreshChanged(refreshing, hint);
	}

	public void setSelection(int position) {
		if (listView!=null) {
			listView.setSelection(position);
		}
	}

	public void setCircleImageViewBgColor(int color) {
		listView.setCircleImageViewBgColor(color);
	}

	final void onRefreshChanged(boolean refreshing, String hint) {
	}
	
	/**
	 * 是否正在加载更多数据
	 */
	public boolean getPullLoad(){
		return listView.getPullLoad();
	}

	/**
	 * empty view是否显示
	 */
	public boolean isEmptyViewShown(){
		// True only when the empty view exists and its visibility is VISIBLE.
		return emptyView!=null && emptyView.getVisibility()== View.VISIBLE;
	}

	/**
	 * 是否显示empty view分割线
	 */
	public void setEmptyViewDivider(int visibility){
		emptyView.setDividerVisible(visibility);
	}

	public void resetRefresh() {
		if (listView != null){
			// The list's state is reset before it stops refreshing. setRefreshing(false) below
			// then clears the flag and calls stopRefresh once more.
			listView.resetState();
			listView.stopRefresh();
		}
		setRefreshing(false);

	}

	public interface TouchListener {
		void onTouch(MotionEvent event);
	}

	public interface ScrollListener extends AbsListView.OnScrollListener {
		void onScrolledView(View currentItem);
	}

	/**
	 * The same callbacks as RefreshListener, under the name some callers use.
	 */
	public interface OnRefreshListener<T extends View> extends RefreshListener<T> {
	}

	public interface RefreshListener<T extends View> {
		/**
		 * 下拉刷新
		 */
		void onPullDownToRefresh(T refreshView);

		/**
		 * 上拉加载更多
		 */
		void onPullUpToRefresh(T refreshView);
	}
}
