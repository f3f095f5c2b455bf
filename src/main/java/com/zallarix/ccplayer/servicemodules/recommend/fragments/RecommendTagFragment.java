/*
 * Recommendation list that loads its items by the tags string stored in its arguments, and pages
 * through results by position and the last seen id.
 */
package com.zallarix.ccplayer.servicemodules.recommend.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.RecommendFragment;

/**
 * 根据标签获取推荐
 */
public class RecommendTagFragment extends RecommendFragment {

    private String tags;

    public static RecommendTagFragment newInstance(String tags) {
        RecommendTagFragment fragment = new RecommendTagFragment();
        Bundle args = new Bundle();
        args.putString("tags", tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void requestData() {
        // Tags are read from the arguments only while the field is empty, so the first call fills
        // it and later refreshes reuse it; getData depends on this having run first.
        if (TextUtils.isEmpty(tags) && getArguments() != null) {
            tags = getArguments().getString("tags");
        }
        getData(0, "");
    }

    @Override
    public void getData(int position, String lastId) {
        ApiRequests.getRecommendByTag(this, position, tags, lastId, new RecommendTagCallback(this, position));
    }
}
