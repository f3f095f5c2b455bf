/*
 * One reward entry with the rewarding user, an amount and a rank, read from server JSON.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 类名称：打赏
 */
public class Reward implements Serializable{
    private static final long serialVersionUID = 4790349940309999576L;
    /**
     * Gson also accepts the key family for the user and count for the amount, so two payload
     * shapes fill the same fields.
     */
    @SerializedName(alternate = {"family"}, value = "userInfo")
    private User mUserInfo = null;
    /**
     * The amount is kept as a string and defaults to empty.
     */
    @SerializedName(alternate = {"count"}, value = "num")
    private String mNum = "";
    @SerializedName("rank")
    private int mRank;


    /**
     * The getter is named getUser while the setter is setUserInfo; both use mUserInfo, which stays
     * null until set.
     */
    public User getUser() {
        return mUserInfo;
    }


    public void setUserInfo(User userInfo) {
        this.mUserInfo = userInfo;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        mRank = rank;
    }

    public void setNum(String num) {
        mNum = num;
    }

    public String getNum() {
        return mNum;
    }




}
