/*
 * Holds a reward ranking: up to three top entries, the rest, and the order key for paging. Each
 * request binds a callback to this instance and a load type. On response the callback calls
 * applyRewardList, which replaces or extends the lists, and then reads orderKey to report whether
 * more pages exist.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CommentCallbacks;
import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.collections.models.RewardList;
import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardCollection {
    private ArrayList<Reward> topRewards = new ArrayList<Reward>();
    private ArrayList<Reward> otherRewards = new ArrayList<Reward>();
    /**
     * This field is package-private so the callbacks can read it right after applyRewardList; an
     * empty value means there is no further page.
     */
    String orderKey = "";

    /** 打赏 */
    public void requestRewardPage(Object key, int type, int page, String orderKey,
            CommentCallbacks.Listener callback) {
        // Results reach the caller through a CommentCallbacks.Listener via RewardListCallback,
        // with type passed on as the load type.
        ApiRequests.getRewardListByGid(key, type, page, orderKey, new RewardListCallback(this, callback, type));
    }

    /** 打赏 */
    public void requestRewardList(Object key, int type, int page, String orderKey,
            OrganizationContract.DataCallback callback) {
        ApiRequests.getRewardListByGidPath(key, type, page, orderKey, new RewardPageCallback(this, callback, type));
    }

    /**
     * A ranking list read from the link a page names, for one category: the load type decides
     * refresh or append in applyRewardList, as for requestRewardList.
     */
    public void requestRankList(Object key, int type, int categoryId, String requestUrl, int categoryKey,
            String orderKey, OrganizationContract.DataCallback callback) {
        // The tag lets the request be cancelled by key, and the headers are the ones ApiRequests
        // currently uses.
        com.lzy.okgo.request.GetRequest request = com.lzy.okgo.OkGo.get(requestUrl);
        request.tag(key);
        request.headers(ApiRequests.getCurrentHeaders());
        request.params("categoryId", categoryId).params("key", categoryKey).params("orderKey", orderKey)
                .execute(new RewardPageCallback(this, callback, type));
    }

    public void requestMedalPage(Object tag, int aid, String orderKey, int traceType, int type,
            String activityName, OrganizationContract.DataCallback callback) {
        // traceType, not type, becomes the load type for MedalPageCallback, so it decides between
        // refresh and append.
        ApiRequests.getRewardListByFlag(tag, aid, orderKey, traceType, 2, type, activityName, new MedalPageCallback(this, callback, traceType));
    }

    final void applyRewardList(int type, RewardList rewardList) {
        ArrayList<Reward> rewards = null;
        // A null list changes nothing, not even orderKey; a list without rewards still updates
        // orderKey.
        if (rewardList != null) {
            rewards = rewardList.getRewards();
            orderKey = rewardList.getOrderKey();
        }
        if (rewards != null) {
            if (BaseXListViewActivity.isTypeRefresh(type)) {
                topRewards.clear();
                otherRewards.clear();
                distributeRewards(rewards);
            } else {
                // Appended pages go to otherRewards unsorted, after the existing entries, and the
                // top three stay as they are.
                otherRewards.addAll(rewards);
            }
        }
    }

    private void distributeRewards(List<Reward> rewards) {
        // Sorts the given list in place by ascending rank. The first three entries go to
        // topRewards and the rest to otherRewards; for example, ranks 4,1,3,5,2 give top [1,2,3]
        // and other [4,5], and an empty list adds nothing.
        Collections.sort(rewards, new RewardRankComparator(this));
        if (rewards.size() == 1) {
            topRewards.add(rewards.get(0));
        } else if (rewards.size() == 2) {
            topRewards.add(rewards.get(0));
            topRewards.add(rewards.get(1));
        } else if (rewards.size() >= 3) {
            topRewards.add(rewards.get(0));
            topRewards.add(rewards.get(1));
            topRewards.add(rewards.get(2));
        }
        if (rewards.size() > 3) {
            otherRewards.addAll(rewards.subList(3, rewards.size()));
        }
    }

    public ArrayList<Reward> getTopRewards() {
        return topRewards;
    }

    public ArrayList<Reward> getOtherRewards() {
        return otherRewards;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public boolean isEmpty() {
        return topRewards.isEmpty() && otherRewards.isEmpty();
    }

}
