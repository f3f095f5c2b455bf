/*
 * Lists the posts of one user, whose uid comes from the fragment arguments. It overrides
 * RecommendFragment's getData to call getRecommendList with that uid, the cursor and a fixed 20.
 * Before the base handler sees the items, each Recommend gets the response's user attached. In
 * MyPostActivity the list allows pulling from both ends; elsewhere it allows pulling from the end
 * only.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.MyPostActivity;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.headerViewPager.ScrollHelper.ScrollableContainer;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

public class UserPostFragment extends RecommendFragment implements ScrollableContainer {

    private int mUid;

    /**
     * The uid is stored under "uid"; without that argument getInt yields 0.
     */
    public static UserPostFragment createFragment(int uid) {
        UserPostFragment fragment = new UserPostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void bindData() {
        super.bindData();
        if (getActivity() instanceof MyPostActivity) {
            getListView().setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        mUid = bundle.getInt("uid");
    }

    @Override
    public void getData(final int loadType, String orderKey) {
        ApiRequests.getRecommendList(this, loadType, mUid, orderKey, 20, new ResponseCallback<LzyResponse<RecommendResult>>() {
            @Override
            public void onFailure(LzyResponse<RecommendResult> response, Call call, Response response1, Exception e) {
                handleGetDataFail(e);
            }

            @Override
            public void onCacheSuccess(LzyResponse<RecommendResult> response, Call call) {
                super.onCacheSuccess(response, call);
                // Cached data is used only for the initial load type; cache hits for refresh or
                // load-more are passed to super and otherwise ignored.
                if (BaseXListViewActivity.isTypeInit(loadType)) {
                    // response.getData() and its list must be non-null here, or the loop throws
                    // NullPointerException.
                    for (Recommend recommend : response.getData().getRecommendList()) {
                        recommend.setUserInfo(response.getData().getUser());
                    }
                    // true marks this as cached data; the network path at onSuccess passes false.
                    handleGetDataSuccess(loadType, response.getData(), true);
                }
            }

            @Override
            public void onSuccess(LzyResponse<RecommendResult> response, Call call, Response response1) {
                for (Recommend recommend : response.getData().getRecommendList()) {
                    recommend.setUserInfo(response.getData().getUser());
                }
                handleGetDataSuccess(loadType, response.getData(), false);
            }
        });
    }

    @Override
    public View getScrollableView() {
        // Exposes the pull-to-refresh list as the scrollable view that ScrollableContainer asks
        // for.
        return getListView();
    }

}
