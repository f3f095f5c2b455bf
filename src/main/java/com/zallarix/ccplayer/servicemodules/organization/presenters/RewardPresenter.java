/*
 * Wraps a RewardCollection model for the organization reward screens. Each constructor sets one of
 * two callbacks: repositoryCallback, used for paged loading through loadRewards, or listener, the
 * reward list fragment, used for list loading, ranking and medal submission. Calls must match the
 * constructor that was used. Results come back through the forwarder classes, and the getters read
 * what the model has stored.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import com.zallarix.ccplayer.servicemodules.collections.callbacks.CommentCallbacks;
import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;
import com.zallarix.ccplayer.servicemodules.organization.fragments.OrganizationRewardListFragment;
import com.zallarix.ccplayer.servicemodules.organization.models.RewardCollection;

import java.util.ArrayList;

public class RewardPresenter {

    CommentCallbacks.Listener repositoryCallback;
    OrganizationContract.DataCallback listener;
    private RewardCollection rewardModel;

    public RewardPresenter(CommentCallbacks.Listener repositoryCallback) {
        this.repositoryCallback = repositoryCallback;
        this.rewardModel = new RewardCollection();
    }

    public RewardPresenter(OrganizationRewardListFragment repositoryCallback) {
        this.listener = repositoryCallback;
        this.rewardModel = new RewardCollection();
    }
    
    public void loadRewards(int orgId, int skip, String gid) {
        // The callback also acts as the request tag.
        this.rewardModel.requestRewardPage(repositoryCallback, orgId, skip, gid, new RewardLoadListener(this));
    }

    public void loadRewardsForList(int orgId, int skip, String gid) {
        // The listener fragment is also the request tag.
        this.rewardModel.requestRewardList(listener, orgId, skip, gid, new RewardCallbackForwarder(this));
    }

    /**
     * The fragment constructor's list, read from requestUrl for one category (see
     * RewardCollection.requestRankList).
     */
    public void getRewardList(int pullType, int categoryId, String requestUrl, int categoryKey, String orderKey) {
        this.rewardModel.requestRankList(listener, pullType, categoryId, requestUrl, categoryKey, orderKey, listener);
    }

    public void submitReward(int holderId, int id, String gid, int number, String token) {
        // The arguments are reordered here: id and gid come before holderId.
        this.rewardModel.requestMedalPage(listener, id, gid, holderId, number, token, new ContentCallbackForwarder(this));
    }

    public String getRewardSummary() {
        // The summary is the order key kept by the model.
        return this.rewardModel.getOrderKey();
    }

    public ArrayList<Reward> getRewardList() {
        // Top rewards; getRewardHistory returns the remaining ones.
        return this.rewardModel.getTopRewards();
    }

    public ArrayList<Reward> getRewardHistory() {
        return this.rewardModel.getOtherRewards();
    }

    /**
     * 是否还有更多
     */
    public boolean hasMore() {
        return this.rewardModel.isEmpty();
    }
}
