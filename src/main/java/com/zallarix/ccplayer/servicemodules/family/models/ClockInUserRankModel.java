/*
 * Clock-in ranking page data: tips, title, description, the current user and a list of ranked
 * entries, all read by Gson from matching JSON keys. A screen can keep one instance and refresh it
 * in place with updateData from a newly loaded model, so any holder of the list sees the new rows.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClockInUserRankModel implements Serializable {

    @SerializedName(value = "tips")
    private String mTips = "";

    @SerializedName(value = "title")
    private String mTitle = "";

    @SerializedName(value = "desc")
    private String mDesc = "";

    @SerializedName(value = "user")
    private User mUser;

    /**
     * Starts empty so the list exists before the first updateData call.
     */
    @SerializedName(value = "ranks")
    private List<ClockInUserModel> mClockInUserModelList = new ArrayList<>();

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        this.mTips = tips;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public List<ClockInUserModel> getClockInUserModelList() {
        return mClockInUserModelList;
    }

    public void setClockInUserModelList(List<ClockInUserModel> clockInUserModelList) {
        this.mClockInUserModelList = clockInUserModelList;
    }

    /**
     * Copies every field from the given model into this one; the strings and the user are taken by
     * reference, not cloned.
     */
    public void updateData(ClockInUserRankModel clockInUserRankModel) {
        this.mTips = clockInUserRankModel.getTips();
        this.mTitle = clockInUserRankModel.getTitle();
        this.mDesc = clockInUserRankModel.getDesc();
        this.mUser = clockInUserRankModel.getUser();
        // Clears and refills the existing list rather than swapping in the other model's list, so
        // an adapter holding this list instance keeps pointing at current data.
        this.mClockInUserModelList.clear();
        this.mClockInUserModelList.addAll(clockInUserRankModel.getClockInUserModelList());
    }
}
