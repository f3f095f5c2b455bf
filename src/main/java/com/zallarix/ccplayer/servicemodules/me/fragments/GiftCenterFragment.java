/*
 * Gift-hall tab that lists game gifts of one type in a pull-to-refresh list, paged by the id of
 * the last gift shown. The type comes from the arguments in onCreate and is saved, together with
 * isLatest, across recreation. The first load, pull-down and pull-up all go through requestGifts
 * with mode 0, 1 or 2, passing a GiftListCallback. onGiftsLoaded and onGiftsFailed then replace or
 * append data and update the footer. The fragment stays registered on EventBus until onDestroy so
 * that it can update single gifts.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.me.activities.GameGiftDetailsActivity;
import com.zallarix.ccplayer.servicemodules.me.adapters.GiftCenterAdapter;
import com.zallarix.ccplayer.servicemodules.me.gift.GameGiftContainer.GameGiftHolder;
import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼包大厅Fragment
 *
 */

public class GiftCenterFragment extends BaseXListViewFragment<GameGift> implements BaseActivity.HandlerProvider {

    GiftCenterAdapter adapter;

    private int giftType;
    private boolean isLatest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle =getArguments();
        if(bundle!=null){
            readArguments(bundle);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_gift_center_tab;
    }

    private void readArguments(Bundle bundle) {
        // A missing key gives 0 from getInt.
        giftType = bundle.getInt("gift_type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation, saved state overrides the value read from the arguments.
        if(savedInstanceState != null){
            giftType = savedInstanceState.getInt("gift_type");
            isLatest = savedInstanceState.getBoolean("is_latest");
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        outState.putInt("gift_type", giftType);
        outState.putBoolean("is_latest", isLatest);
    }

    @Override
    protected void bindData() {
        // The adapter is attached before the base bindData runs.
        adapter = new GiftCenterAdapter(this.getActivity(), new ArrayList<GameGift>());
        setAdapter(adapter);
        super.bindData();
        // The check avoids a second registration if bindData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void requestData() {
        requestGifts(0, 0);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Positions with no gift do nothing when clicked.
        if (adapter.getGift(position) != null) {
            GameGiftDetailsActivity.start(getActivity(), adapter.getGift(position).getId());
        }
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();

        // A refresh restores both pull directions before reloading from the start.
        getRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
        requestGifts(1, 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();

        List<GameGift> list = adapter.getData();
        // The last shown gift's id is the paging cursor, and 0 when the list is empty. For
        // example, a list ending with gift id 57 requests the next page with 57.
        requestGifts(2, list.isEmpty()? 0: list.get(list.size() - 1).getId());
    }

    private void requestGifts(int refreshType, int giftId) {
        // Asks for a page of 20 gifts of giftType, with giftId as the cursor.
        ApiRequests.getGameGiftList(this, refreshType, "", giftType, 20, giftId,
                new GiftListCallback(this, refreshType));
    }

    void onGiftsLoaded(int refreshType, List<GameGift> list){
        // succeed() runs first, even when the page is null or empty.
        succeed();

        if(list != null && !list.isEmpty()) {
            // Refresh modes replace the data and the other modes append; isLatest is set only when
            // a non-empty page arrives.
            if (BaseXListViewActivity.isTypeRefresh(refreshType)) {
                adapter.setData(list);
            } else {
                adapter.appendData(list);
            }
            isLatest = true;
        }

        // handleFooterView gets false for a null or empty page.
        handleFooterView(list != null && !list.isEmpty());
    }

    void onGiftsFailed(int refreshType, Exception e){
        // Both branches call fail; only non-refresh failures also show the no-network toast.
        if (BaseXListViewActivity.isTypeRefresh(refreshType)) {
            fail(e);
        }else {
            ToastUtil.show(noNetWorkTips);
            fail(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy to match the registration in bindData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameGiftHolder holder) {
        // Only events that carry a gift update the adapter.
        if(holder.gift != null){
            adapter.updateGift(holder.gift);
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    public void reloadIfEmpty(){
        // Does nothing until the list view exists, then requests data only when the adapter is
        // empty.
        if(getXListView() == null){return;}

        if(adapter.getCount() == 0){
            requestData();
        }
    }
}
