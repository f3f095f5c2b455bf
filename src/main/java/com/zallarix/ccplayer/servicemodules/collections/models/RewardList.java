/*
 * One page of rewards with the order key for the next page. Both start empty, and the setters
 * replace the references.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名称：打赏列表
 */
public class RewardList implements Serializable {
    private static final long serialVersionUID = 8583518000765960139L;


    @SerializedName("list")
    private ArrayList<Reward> mRewards = new ArrayList<>();
    @SerializedName("orderKey")
    private String mOrderKey = "";


    public ArrayList<Reward> getRewards() {
        return mRewards;
    }

    public void setRewards(ArrayList<Reward> rewards) {
        // Replaces the list reference, so a list obtained earlier from getRewards no longer
        // belongs to this object.
        mRewards = rewards;
    }


    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        mOrderKey = orderKey;
    }
}
