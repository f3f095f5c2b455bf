/*
 * Shows recommendations for one topic id, reusing RecommendFragment with a read adapter that is
 * displayed and has its header turned off. The first getData builds the callback and the request.
 * Later calls reuse both and change only the cache mode, the orderKey parameter and the load type
 * before running the request again.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.RecommendReadAdapter;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.RecommendFragment;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.lzy.okgo.cache.CacheMode;

public class RecommendReadFragment extends RecommendFragment {
    private int topicId;

    public static RecommendReadFragment createFragment2(int topicId) {
        RecommendReadFragment fragment = new RecommendReadFragment();
        Bundle data = new Bundle();
        data.putInt("tid", topicId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle data) {
        // getInt gives 0 when tid is missing.
        topicId = data.getInt("tid");
    }

    @Override
    public void getData(int orderType, String orderKey) {
        // The callback and request are made once and kept in fields, and every later call updates
        // them in place.
        if (mCallback == null) {
            mCallback = new MyJsonCallback();
            mCallback.setLoadType(orderType);
            mRequest = ApiRequests.getRecommendByTid(this, orderType, topicId, orderKey, mCallback);

        } else {
            updateHttpHeaders();
            // Init load types read the cache first and then request; any other type goes straight
            // to the network.
            mRequest.cacheMode(BaseXListViewActivity.isTypeInit(orderType) ?
                    CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE);

            // An empty key removes any orderKey left by an earlier call, so a reload does not
            // reuse the last page key.
            if (!TextUtils.isEmpty(orderKey)) {
                mRequest.params("orderKey", orderKey, new boolean[0]);
            } else {
                mRequest.removeParam("orderKey");
            }

            // The load type is set on the callback before execute, so the response is handled for
            // this call's type.
            mCallback.setLoadType(orderType);
            mRequest.execute(mCallback);
        }
    }

    @Override
    protected RecommendAdapter createAdapter() {
        RecommendReadAdapter recommendReadAdapter = new RecommendReadAdapter(getContext(), mDataList,
                mVRLibManager);
        recommendReadAdapter.setDisplay(true);
        recommendReadAdapter.setShowHeader(false);
        return recommendReadAdapter;
    }
}
