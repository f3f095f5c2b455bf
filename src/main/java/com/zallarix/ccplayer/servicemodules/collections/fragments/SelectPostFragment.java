/*
 * Post list used to pick posts to append to a collection, built on UserPostFragment. Settings
 * travel as arguments from newInstance to getIntentData, then into a SelectPostAdapter and each
 * getData request. The adapter reports vote changes back through IStoryPostUpdateConfirm, and
 * EventBus events update its per-post collection counts.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.collections.adapter.SelectPostAdapter;
import com.zallarix.ccplayer.servicemodules.collections.holders.RecommendPositionHolder;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.UserPostFragment;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.story.activities.StoryPostActivity;
import com.zallarix.ccplayer.servicemodules.story.interfaces.IStoryPostUpdateConfirm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 用来提供选择帖子（追加帖子）的页
 */
public class SelectPostFragment extends UserPostFragment implements IStoryPostUpdateConfirm {
    private boolean multiSelect = true;
    private int collectionId;
    private int startIndex;
    private int insertType;
    private int lastTid;
    private int type;

    public static SelectPostFragment newInstance(int type, int uid, int collectionId,
                                                 boolean multiSelect, int startIndex,
                                                 int insertType, int lastTid) {
        SelectPostFragment fragment = new SelectPostFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("uid", uid);
        b.putInt("collectionId", collectionId);
        b.putBoolean("isMultiSelect", multiSelect);
        b.putInt("startIndex", startIndex);
        b.putInt("insertType", insertType);
        b.putInt("lastTid", lastTid);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle b) {
        super.getIntentData(b);
        collectionId = b.getInt("collectionId");
        multiSelect = b.getBoolean("isMultiSelect");
        startIndex = b.getInt("startIndex");
        insertType = b.getInt("insertType");
        lastTid = b.getInt("lastTid");
        type = b.getInt("type");
    }

    @Override
    public void onCreate(Bundle savedInstantceState) {
        super.onCreate(savedInstantceState);
    }

    @Override
    protected RecommendAdapter createAdapter() {
        return new SelectPostAdapter(getContext(), mDataList, mVRLibManager, multiSelect, startIndex);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mRecommendAdapter.setStoryVoteRecommend(true);
        mRecommendAdapter.setIStoryPostUpdateConfirm(this);
    }

    @Override
    public void onStoryVoteChanged(boolean hasVoted) {
        // Only a StoryPostActivity host has a confirm button to toggle; under any other activity,
        // or none, the change is ignored.
        if (getActivity() != null && getActivity() instanceof StoryPostActivity) {
            ((StoryPostActivity) getActivity()).setConfirmEnabled(hasVoted);
        }
    }

    @Override
    public void getData(final int page, String id) {
        // Each page request passes the post type, the fixed value 1 and the collection id, and the
        // callback is given the page number.
        ApiRequests.getRecommendByType(this, page, type, 1, collectionId,
                id, new SelectPostCallback(this, page));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecommendPositionHolder holder) {
        ((SelectPostAdapter) mRecommendAdapter).updateCollectionNumber(holder.getRecommend(), holder.getPosition());
    }
}
