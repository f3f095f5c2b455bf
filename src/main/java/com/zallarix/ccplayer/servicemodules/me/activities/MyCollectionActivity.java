/*
 * Shows the signed-in user's collected items as a paged list and keeps it in step with collect and
 * uncollect changes made anywhere in the app. Pull-down and pull-up call loadCollections with type
 * 1 or 2, and MyCollectionInfoCallback reports back through onCollectionsLoaded or onLoadError.
 * collectionInfo holds the rows and the paging key. The adapter gets that list again after each
 * change. EBCollect events arrive between the EventBus register in onCreate and the unregister in
 * onDestroy. deleteItem both removes a row and posts an EBCollect, so it uses collectionChanged to
 * skip its own event.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.me.adapters.CollectionAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollectionInfo;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseXListViewActivity<ArrayList<HashMap<String,Object>>>{ 
	/**
	 * Created in bindData, so the event and network handlers that null-check it may run before it
	 * exists.
	 */
	CollectionAdapter adapter;
	// 内部保存的列表
	MyCollectionInfo collectionInfo = new MyCollectionInfo();
	/**
	 * Set when this screen deletes an item itself and cleared when that item's own event arrives,
	 * so only that one removal event is skipped here.
	 */
	private boolean collectionChanged;

	/**
	 * Needs no extras, so any Context can open the screen.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MyCollectionActivity.class);
		context.startActivity(intent);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_shoucang);
		//注册事件总线
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
	}

	@Override
	protected void handleTitleDoubleClicked() {
		super.handleTitleDoubleClicked();
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.my_collections));
		mTitleBar.setRightImage(R.drawable.top_icon_help);
		LoadMoreListView lv = getListView();
		// The 10dp side padding and the 10dp divider height, with no divider drawable, make each
		// row a card separated by empty space.
		lv.setPadding(ScreenUtils.dp2px(10.0F), 0, ScreenUtils.dp2px(10.0F), 0);
		lv.setClipToPadding(true);
		lv.setDivider(null);
		lv.setDividerHeight(ScreenUtils.dp2px(10.0F));
		adapter = new CollectionAdapter(this, collectionInfo.getList());

		lv.setAdapter(adapter);
		// CollectionRefreshRunnable goes on the list's message queue and runs 100 ms later, after
		// bindData and the pending layout have finished.
		lv.postDelayed(new CollectionRefreshRunnable(this), 100);
	}

	@Override
	protected void handleOnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		super.handleOnItemClickListener(parent, view, position, id);
		// ListUtil.getItem may return null, and the null check means such a tap opens nothing.
		MyCollection collection = ListUtil.getItem(collectionInfo.getList(), position);
		if(collection!=null){
			WebActivity.start(this, collection.getUrl());
		}

	}
	
	@Override
	protected boolean handleOnItemLongClickListener(AdapterView<?> parent,
			View view, int position, long id) {
		// Returning true consumes the long press, so the normal item click does not also fire.
		showItemMenu(view, position);
		return true;
	}

	private void showItemMenu(View view, int position) {
		String[] array = getStringArray(R.array.array_collection);
		showMiddleDialog(array, new MyCollectionItemClickListener(this, position, view));
	}
	
	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();
		loadCollections(1);
	}
	
	@Override
	protected void pullUpToLoadMore() {
		super.pullUpToLoadMore();
		loadCollections(2);
	}
	
	final void loadCollections(final int type) {
		// A refresh sends an empty order key, while load-more sends the key kept in collectionInfo
		// from earlier pages so the request continues after the rows already shown.
		String orderKey = isTypeRefresh(type)?"":collectionInfo.getOrderKey();
		ApiRequests.getMyCollection(this, type, orderKey, new MyCollectionInfoCallback(this,type));
	}


	final void onCollectionsLoaded(int type, ArrayList<MyCollection> list, boolean hasMore) {
		succeed();
		// A refresh clears before appending so the new first page replaces the list. Load-more
		// only appends. With 10 rows showing, a 5-row load-more gives 15 rows, but a 5-row refresh
		// gives 5.
		if(isTypeRefresh(type)){
			collectionInfo.clear();
		}
		collectionInfo.addAll(list);
		adapter.setData2(collectionInfo.getList());
		// hasMore comes from the callback and decides whether the footer still offers loading
		// more.
		handleFooterView(hasMore);
	}
	
	/**
	 * The base fail(e) handles the list state, and the toast shows the text the callback supplied.
	 */
	public void onLoadError(String addition, Exception e) {
		fail(e);
		ToastUtil.show(getContext(), addition);
	}

	/**
	 * Removes the row at once with an animation and tells other screens, through the posted
	 * EBCollect, that the item is no longer collected. The flag is set before the post. EventBus
	 * delivers MAIN-mode events directly when posting from the main thread, so without the flag
	 * the subscriber below would look for the row again.
	 */
	final void deleteItem(View view, int position) {
		hideProcessingDialog();
		MyCollection collection = adapter.getData().get(position);
		EBCollect ebCollect = new EBCollect();
		ebCollect.collected = false;
		ebCollect.collectId = collection.getId();
		ebCollect.type = collection.getType();
		ebCollect.id = collection.getTargetId();
		if (adapter != null) {
			collectionChanged = true;
			adapter.removeWithAnimation(view, position);
		}
		EventBus.getDefault().post(ebCollect);
	}
	
    /**
     * An event marked collected carries no row data, so the whole list is reloaded. An uncollect
     * is applied locally by matching collectId against each row's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCollect ebCollect) {
    	if(ebCollect.collected){
    		pullDownToRefresh();
    	}else{
    		if(collectionChanged){
    			collectionChanged = false;
    		}else{
	    		int collectId = ebCollect.collectId;
	        	for(int i=0;i<collectionInfo.getList().size();i++){
	        		if(collectId==collectionInfo.getList().get(i).getId()){
	        			collectionInfo.getList().remove(i);
	        			adapter.setData2(collectionInfo.getList());
	        		}
	        	}
    		}
    	}
    }

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onNetConnected(NetworkType type) {
		// Reconnecting reloads only when the list is empty, so rows already on screen are not
		// reset.
		if(adapter!=null && (adapter.getData()==null || adapter.getData().isEmpty())){
			pullDownToRefresh();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The isRegistered check means unregister is only called for a subscriber that registered.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * Public, so the adapter can show the empty tips once its last row is removed.
	 */
	@Override
	public void setEmptyTipsForNoData() {
		super.setEmptyTipsForNoData();
	}
}
