/*
 * Photo-wall tab that loads picture sets through YellowPhotoPresenter and shows them in the
 * BasePhotoFragment grid. The first load, pull-to-refresh and load-more each call the presenter's
 * loadPhotos with their own mode value. The presenter then reports through showMessage, showToast
 * and showPhotoList. showMessage and showToast both check the presenter's local data to choose
 * between the grid and an empty view, and both end the refresh indicator.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserYellowImageActivity;
import com.zallarix.ccplayer.servicemodules.me.adapters.CosPlayAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.YellowModel;
import com.zallarix.ccplayer.servicemodules.me.presenter.YellowPhotoPresenter;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoList;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallAdapter;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.OnImageInfo;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.headerViewPager.ScrollableHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class CosPlayFragment extends BasePhotoFragment implements BaseActivity.HandlerProvider,CategoryFragment,MeView,ScrollableContainer {

    protected YellowPhotoPresenter presenter;
    private ICategory category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because createAdapter, which runs later in bindData, reads the
        // presenter's local data.
        presenter = new YellowPhotoPresenter(this, new YellowModel());
    }

    @Override
    public void requestData() {
        // Mode 0 is used here, 1 by refreshData and 2 by loadMoreData; the presenter reads these
        // values.
        presenter.loadPhotos(getActivity(), 0);
    }

    @Override
    protected void refreshData() {
        presenter.loadPhotos(getActivity(), 1);
    }

    @Override
    protected void loadMoreData() {
        // The footer's child 1 is shown only when a network is available, but the request goes out
        // either way.
        if(NetworkUtil.isNetworkAvailable()){
            footerView.setChildVisibility(1, View.VISIBLE);
        }

        presenter.loadPhotos(getActivity(), 2);
    }

    @Override
    protected void onItemClick(int position) {
        presenter.openPhotoSet(position);
    }

    @Override
    protected void onItemLongClick(int position) {

    }

    @Override
    protected PhotoWallAdapter createAdapter() {
        // The adapter is built from the presenter's local data, which the emptiness checks below
        // also read.
        return new CosPlayAdapter(getActivity(),presenter.getLocalData());
    }

    @Override
    public void listToTop() {
        if(recyclerView!=null){
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if(refreshView!=null){
            refreshView.setMode(enable?PullToRefreshBase.Mode.BOTH:PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void refresh(int type, ICategory iCategory, boolean state, boolean state2) {

    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void initData(int type, ICategory iCategory, boolean state) {
        category = iCategory;
    }

    @Override
    public ICategory getCategory() {
        return category;
    }

    @Override
    public View getScrollableView() {
        return refreshView;
    }

    @Override
    public void showMessage(String tips, boolean done, int category) {
        // Empty data shows the no-content view. Otherwise done decides the footer: false shows the
        // more-pictures tip, true hides the footer and clears pendingError. For example, a
        // non-empty list with done false keeps the grid visible with the tip under it.
        if(presenter.getLocalData().isEmpty()){
            showNoContentState();
        }else{
            if(!done){
                footerView.setTipsTv(AppInfoUtil.getStringSafe(R.string.looking_forward_more_picture));
                footerView.show();
            }else{
                pendingError = false;
                footerView.hide();
            }
            setEmptyVisible(false);
        }
        // Runs in every case, so the grid matches the data and the refresh indicator always ends.
        adapter.notifyDataSetChanged();
        refreshView.onRefreshComplete();
    }

    @Override
    public void reload() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String tips) {
        // A pending error turns into the network-error footer once and is then cleared.
        if(pendingError){
            updateFooterState(3);
            pendingError=false;
        }
        // With no data, the network-error empty view replaces the grid; otherwise only the grid is
        // redrawn.
        if(presenter.getLocalData().isEmpty()){
            showEmptyState();
        }else{
            adapter.notifyDataSetChanged();
        }
        refreshView.onRefreshComplete();
    }

    @Override
    public void showPhotoList(int pos,PhotoList photoList) {
        // Opens the browser activity on the set at pos, with an empty image-info list and start
        // index 0.
        BrowserYellowImageActivity.launch(getActivity(), BrowserYellowImageActivity.class, new ArrayList<OnImageInfo>(), 0, photoList, pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            // Stats are reported when the fragment is destroyed, provided the presenter was
            // created.
            presenter.reportStats();
        }
    }
}
