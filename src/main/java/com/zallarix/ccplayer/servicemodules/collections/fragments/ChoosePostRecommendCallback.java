/*
 * Receives the recommendation tab list for the choose-post fragment. On failure it shows the
 * fragment's empty view with a reload button, and on success it hides that view and builds the
 * pager tabs from the returned list.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

class ChoosePostRecommendCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<RecommendResult>> {
    final ChoosePostFragment fragment;

    ChoosePostRecommendCallback(ChoosePostFragment choosePostFragment) {
        fragment = choosePostFragment;
    }

    @Override
    public void onFailure(LzyResponse<RecommendResult> response, Call call, Response httpResponse, Exception e) {
        //加载失败则显示失败布局
        com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder.showEmptyView(fragment.emptyView, 2, 0, new ReloadClickListener(ChoosePostRecommendCallback.this));
    }

    @Override
    public void onSuccess(LzyResponse<RecommendResult> response, Call call, Response httpResponse) {
        fragment.emptyView.setVisibility(View.GONE);
        // The tab list is copied into a list of ICategory so it matches the helper's parameter
        // type; the tabs go into group 0.
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<>();
        categories.addAll(response.getData().getTabList());
        fragment.tabHelper.initFragmentsByGroup(0, categories, false);
    }
}
