/*
 * Shows photo sets in a two-column staggered grid with pull-to-refresh, loading 20 at a time and
 * using the last set's id as the cursor. photoSets is the list backing the adapter, so the load
 * callbacks change it and then notify the adapter. A tap records the set's id, fetches its detail
 * with a progress dialog, and openBrowser launches the image browser. A footer switches between
 * load-more, no-more and network-error states, and onDestroy reports counts and time spent to
 * StatisticsHelper.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TitleBarFragment;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserYellowImageActivity;
import com.zallarix.ccplayer.servicemodules.me.adapters.CosPlayAdapter;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallAdapter;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoList;
import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhotoSet;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshRecyclerView;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.util.ImagePauseScrollListener;
import com.zallarix.util.ListUtil;
import com.zallarix.util.StatisticsHelper;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.xlistview.SwitchFooterView;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;

/*
 * 分类列表基类
 */
public class YellowFragment extends TitleBarFragment  implements BaseActivity.ActivityCallback{

	protected PullToRefreshRecyclerView refreshView;
	protected RecyclerView recyclerView;

	/**
	 * The same list instance is handed to the adapter in createAdapter, so any change here needs a
	 * notify call to reach the grid.
	 */
	ArrayList<YellowPhotoSet> photoSets = new ArrayList<>();
	private SparseArray<ArrayList<OnImageInfo>> imageInfoCache = new SparseArray<ArrayList<OnImageInfo>>();
	protected PhotoWallAdapter adapter;
	private  View emptyView;
	protected SwitchFooterView footerView;
	/**
	 * A set so counts distinct photo sets; opening the same set twice counts once in the destroy
	 * statistics.
	 */
	private HashSet<Integer> openedSetIds = new HashSet<>();
	/**
	 * Set when the fragment object is created, so the reported stay time also includes any time
	 * before the view appears.
	 */
	protected long startTime = System.currentTimeMillis();

	protected boolean loading = false;
	protected boolean hasMore = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_yellow2,container,false);
	}

	@Override
	protected void findView(View view) {
		super.findView(view);
		footerView = new SwitchFooterView(getActivity());
		// Child 1 holds the tips text and child 0 the load-more content, as the show methods below
		// use them.
		footerView.setChildVisibility(1, View.GONE);
		footerView.setState(2);
		footerView.setDividerLineVisibility(View.VISIBLE);
		footerView.setContentPadding(DisplayUtil.dip2px(5), DisplayUtil.dip2px(10), DisplayUtil.dip2px(5), DisplayUtil.dip2px(0));
		footerView.resetState();

		refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.listview);
		recyclerView = refreshView.getRefreshableView();

	}

	@Override
	protected void bindData() {
		super.bindData();
		footerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
		footerView.setTextColor(Color.parseColor("#8B8B8D"));
		footerView.setTextSize(12);

		initTitleBar();
		// Two columns, scrolling vertically.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(null);
		this.adapter = createAdapter();
		// The footer is attached before the adapter is set on the RecyclerView, and loading starts
		// only after that.
		adapter.setFooterView(footerView);
		this.recyclerView.setAdapter(adapter);
		loadInitialData();
	}

	protected void onItemClick(View view, int position){
		StatisticsHelper.onEvent(getActivity(), "flsq_detail");
		// Nothing happens when getItem yields no entry for the position.
		YellowPhotoSet entry = ListUtil.getItem(photoSets, position);
		if(entry != null){
			openedSetIds.add(entry.getId());
			StatisticsHelper.onEvent(getActivity(), "flsq_dk_num", new String[]{
					getString2(R.string.yellow),String.valueOf(entry.getId())});
			showProcessingDialog(true);
			final int photoSetId = entry.getId();
			// The callback keeps photoSetId so the response can be matched to the tapped set;
			// openBrowser hides the dialog.
			com.zallarix.ccplayer.api.HttpApi.requestYellowPhotoDetail(this,photoSetId,new YellowPhotoDetailCallback(this, photoSetId));
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		refreshView.setOnRefreshListener(new YellowRefreshListener(this));
		adapter.setOnItemClickListener(new YellowItemClickListener(this));
		recyclerView.addOnScrollListener(new ImagePauseScrollListener(ImageLoader.getInstance(), false,false, new YellowScrollListener(this)));
	}

	/**
	 * 打开图片详情页面
	 */
	public void openBrowser(int position, PhotoList detailEntry){
		hideProcessingDialog();
		ArrayList<OnImageInfo> imageInfos = new ArrayList<OnImageInfo>();
		BrowserYellowImageActivity.launch(getActivity(), BrowserYellowImageActivity.class,imageInfos,0,detailEntry,position);
	}

	protected void initTitleBar(){
		mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
		mTitleBar.setTitle(getString2(R.string.yellow));
		mTitleBar.refreshViews();
	}


	protected void loadInitialData(){
		loadPhotoSets();
	}

	/**
	 * 加载图集列表
	 */
	protected void loadPhotoSets(){
		// First page: 20 sets starting from cursor 0.
		com.zallarix.ccplayer.api.HttpApi.requestYellowPhotoSets(this,20,0,new YellowPhotoSetsCallback(this));
	}

	/**
	 * Replaces the whole list. For example, 13 sets (fewer than 20) means the end was reached and
	 * the no-more footer shows. Exactly 20 shows load-more even if nothing remains; the next short
	 * page then ends the list.
	 */
	void onPhotoSetsLoaded(LzyResponse<ArrayList<YellowPhotoSet>> result){
		ArrayList<YellowPhotoSet> list = result.getData();
		// Passing GONE hides the empty view and shows the grid again after an earlier error.
		setListVisible(View.GONE);
		this.refreshView.onRefreshComplete();
		photoSets.clear();
		this.photoSets.addAll(list);
		adapter.notifyDataSetChanged();
		if(list.size() < 20){
			showNoMoreFooter();
		}else{
			showLoadMoreFooter();
		}
	}


	/**
	 * A later page: appended under the sets shown; a short page ends the list.
	 */
	void onMorePhotoSetsLoaded(ArrayList<YellowPhotoSet> list){
		// For example, 20 existing sets plus a page of 7 gives 27 rows and the no-more footer.
		this.refreshView.onRefreshComplete();
		this.photoSets.addAll(list);
		adapter.notifyDataSetChanged();
		if(list.size() < 20){
			showNoMoreFooter();
		}else{
			showLoadMoreFooter();
		}
	}

	protected void loadMore(){
		// Needs at least one loaded set; an empty list would make get(-1) throw.
		int lastId = photoSets.get(photoSets.size() - 1).getId();
		com.zallarix.ccplayer.api.HttpApi.requestYellowPhotoSets(this,20,lastId, new YellowMorePhotoSetsCallback(this));
	}

	protected void setFooterState(int state){
		// 1 shows load-more, 3 shows network error and 4 shows no-more; 2 and any other value
		// reset the footer.
		switch (state) {
		case 1:
			showLoadMoreFooter();
			break;
		case 3:
			showNetErrorFooter();
			break;
		case 4:
			showNoMoreFooter();
			break;
		default:
			footerView.resetState();
			break;
		}
	}


	protected void showLoadMoreFooter(){
		footerView.setChildVisibility(0, View.VISIBLE);
		footerView.setChildVisibility(1, View.GONE);
	}

	protected void showNetErrorFooter(){
		footerView.setTipsTv(getString(R.string.net_error_tips));
		showFooterContent();
	}

	protected void showNoMoreFooter(){
		String tips = "更多美图，敬请期待";
		footerView.setTipsTv(tips);
		showFooterContent();
	}

	protected void showFooterContent(){
		footerView.setChildVisibility(1, View.VISIBLE);
		footerView.setChildVisibility(0, View.GONE);
	}

	/**
	 * 设置布局是否可见
	 */
	protected void setListVisible(int visible){
		// Does nothing before the empty view is inflated. Only GONE and VISIBLE are handled, and
		// any other value is ignored.
		if(emptyView != null){
			if(visible == View.GONE){
				emptyView.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
			}else if(visible == View.VISIBLE){
				emptyView.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
			}
		}
	}

	protected void showNetworkError(){
		if(emptyView == null){
			View rootView = getView();
			// Returns quietly when the view is already gone, for example after onDestroyView.
			if(rootView == null){
				return;
			}
			emptyView = ((ViewStub)getView().findViewById(R.id.empty_view)).inflate();
		}
		Resources resources = getResources();
		String messageTitileStr = resources.getString(R.string.network_error_empty_desc);
		String messageStatusStr = resources.getString(R.string.network_error_empty_detail);
		// Runs after inflating so emptyView is set and the grid gets hidden.
		setListVisible(View.VISIBLE);
		XListView.bindEmptyView(emptyView, 0, R.drawable.icon_no_network, messageTitileStr, messageStatusStr, new YellowRetryClickListener(this));
	}

	protected void showEmptyMessage(String context){
		if(emptyView == null){
			View rootView = getView();
			if(rootView == null){
				return;
			}
			emptyView = ((ViewStub)getView().findViewById(R.id.empty_view)).inflate();
		}
		// Binds only the message; visibility is left as it is, for setListVisible to control.
		XListView.bindEmptyView(emptyView, 0, R.drawable.default_empty_view, "", context, null);
	}

	protected PhotoWallAdapter createAdapter(){
		// Subclasses can override this to supply a different adapter over the same photoSets list.
		PhotoWallAdapter adapter = new CosPlayAdapter(getActivity(),photoSets);
		return adapter;
	}


	/**
	 * Empty hook called from onStop; subclasses may override it.
	 */
	protected void onViewStopped(){

	}

	@Override
	public void onStop() {
		super.onStop();
		onViewStopped();
	}

	@Override
	public void onDestroy() {
		// Statistics are skipped when the fragment is no longer attached.
		if(getActivity() != null){
			// 打开图集详情数
			int openSetCount = openedSetIds.size();
			// Three events: distinct sets opened, seconds since creation and the number of sets
			// loaded, each tagged with the yellow title string.
			StatisticsHelper.onEvent(getActivity(), "flsq_xq_num", openSetCount, new String[]{
					getString2(R.string.yellow),"打开图集数"});
			// 停留时间
			int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
			StatisticsHelper.onEvent(getActivity(), "flsq_time", duration,new String[]{
					getString2(R.string.yellow),"停留时间"});
			// 单次加载条数
			int size = photoSets.size();
			StatisticsHelper.onEvent(getActivity(), "flsq_num", size,new String[]{
					getString2(R.string.yellow),"单次加载条数"});
		}

		super.onDestroy();
	}


}
