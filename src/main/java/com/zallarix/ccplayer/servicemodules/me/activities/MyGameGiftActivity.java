/*
 * Shows the user's game gifts in pages of 20. It loads the first page on bind, reloads on
 * pull-down and appends on pull-up. requestGifts sends a request type (0 initial, 1 refresh, 2
 * more) and, for load-more, the id of the last gift shown. MyGameGiftCallback returns results
 * through onGiftsLoaded or onGiftsError. A short page switches the list to pull-from-start only,
 * which stops further load-more until a refresh sets both directions again. The caller's source
 * value decides whether the title bar shows a link to the gift centre, and it is kept in the saved
 * state.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.adapters.GiftAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class MyGameGiftActivity extends BaseXListViewActivity<GameGift> implements BaseActivity.HandlerProvider{
	private static final String MY_GIFT_ACTIVITY_FROM = "my_gift_activity_from";
	private GiftAdapter adapter;
	private boolean isLatest;
	/**
	 * -1 means no source was given. Only 0 shows the "more gifts" text button.
	 */
	private int source = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_gift);
	}

    public static Intent createIntent(Context context, int from) {
    	Intent intent = new Intent(context, MyGameGiftActivity.class);
    	intent.putExtra(MY_GIFT_ACTIVITY_FROM, from);
    	return intent;
    }

    @Override
    protected void getIntentData(Intent intent) {
    	super.getIntentData(intent);
    	source = intent.getIntExtra(MY_GIFT_ACTIVITY_FROM, -1);
    }
    
	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
		mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.my_gifts));
		if(source == 0){
			mTitleBar.setRightBtnTxt(AppInfoUtil.getStringSafe(R.string.more_gifts));
		}
	}

	@Override
	protected void bindData() {
		adapter = new GiftAdapter(this,new ArrayList<GameGift>());
		setAdapter(adapter);
		super.bindData();
		requestInitialData();
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected void handleOnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		GameGiftDetailsActivity.start(this, adapter.getGift(position).getId());

	}

	@Override
	protected void handleRightTextButtonClicked() {
		GiftCenterActivity.start(this);
	}
	
	@Override
	protected void requestInitialData() {
		requestGifts(0, 0);
	}

	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();
		// Each refresh turns load-more back on, because an earlier short page may have turned it
		// off.
		getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
		requestGifts(1, 0);
	}

	@Override
	protected void pullUpToLoadMore() {
		super.pullUpToLoadMore();
		List<GameGift> list = adapter.getData();
		// The last gift's id is the paging cursor. If the last row has id 57, minId is 57, and an
		// empty list sends 0.
		requestGifts(2, list.isEmpty()?0:list.get(list.size()-1).getId());
	}
	
	private void requestGifts(final int type,final int minId) {
		// Page size 20 here must match the 20 used in onGiftsLoaded to detect the last page.
		ApiRequests.getGameGiftPage(this,type,20,minId, new MyGameGiftCallback(this, type));
	}

	void onGiftsLoaded(final int type, List<GameGift> list) {
		if(isTypeRefresh(type)){
			// An empty refresh result leaves the current rows in place.
			if(!list.isEmpty()){
				adapter.setData(list);
				isLatest = true;
				// A page under 20 is the last one. 20 rows keep load-more on, and 13 rows switch
				// the list to pull-from-start only.
				if(list.size()<20){
					getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			}
		}else{
			if(list.isEmpty()){
				getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}else{
				if(list.size()<20){
					getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				adapter.appendData(list);
				isLatest = true;
			}
		}
		succeed();
	}
	
	void onGiftsError(final int type, Exception e) {
		// Only load-more failures show the no-network toast.
		if (!isTypeRefresh(type)) {
			ToastUtil.show(noNetWorkTips);
		}
		fail(e);
	}
	
	@Override
	protected void handleOnSaveInstanceState(Bundle outState) {
		super.handleOnSaveInstanceState(outState);
		outState.putBoolean("is_latest", isLatest);
		// source is saved with the state and read back on restore, so the title-bar button choice
		// is kept when the activity is recreated.
		outState.putInt(MY_GIFT_ACTIVITY_FROM, source);
	}

	@Override
	protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
		super.handleOnRestoreInstanceState(savedInstanceState);
		isLatest = savedInstanceState.getBoolean("is_latest");
		source = savedInstanceState.getInt(MY_GIFT_ACTIVITY_FROM);
	}
}
