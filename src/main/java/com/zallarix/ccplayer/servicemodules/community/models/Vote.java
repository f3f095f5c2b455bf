/*
 * Models a poll: its id, total votes, end time, mode, whether the user has voted, and a sorted
 * list of options. It can be filled by Gson or by init from a JSONObject. toJsonObject writes it
 * back out with the same keys, and getVoteUploadJson writes a smaller form.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.util.TimeFormatter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vote implements Serializable {
    private static final long serialVersionUID = -2525890610658394248L;

    @SerializedName("voteID")
    private int mVoteId;

    /**
     * Not read from JSON by init; init sets it to 1 when any option has an image and never resets
     * it.
     */
    private int mVoteType;

    @SerializedName("voteSum")
    private int mVoteTotalCount;

    @SerializedName("voteEndTime")
    private long mVoteEndTime;

    @SerializedName("voteMode")
    private int mVoteMode;

    @SerializedName("VoteOptions")
    private List<VoteItem> mVoteItemList = new ArrayList<>();

    @SerializedName("hasVote")
    private int mHasVote;

    /**
     * Records whether getVoteItemList has sorted the list yet. setVoteItemList does not clear it,
     * so a list set after the first get keeps its given order.
     */
    private boolean mIsSort = false;

    /**
     * Appends options to the existing list rather than replacing it, and passes each option its
     * position and the total count. The loop adds through getVoteItemList, which sorts only on its
     * first call, so the final Collections.sort is what orders the options added later.
     */
    public void init(JSONObject json) {
        if (json == null)
            return;
        setVoteId(json.optInt("voteID"));
        mVoteTotalCount = json.optInt("voteSum");
        setVoteEndTime(json.optLong("voteEndTime"));
        setVoteMode(json.optInt("voteMode"));
        setHasVote(json.optInt("hasVote"));
        JSONArray voteOptionJsonArray = json.optJSONArray("VoteOptions");
        int length = voteOptionJsonArray.length();
        VoteItem voteItem;
        for (int i=0; i<length; i++) {
            voteItem = new VoteItem();
            voteItem.init(voteOptionJsonArray.optJSONObject(i), i, mVoteTotalCount);
            if (!TextUtils.isEmpty(voteItem.getImage())) {
                setVoteType(1);
            }
            getVoteItemList().add(voteItem);
        }
        Collections.sort(mVoteItemList);
    }

    /**
     * 投票的状态，
     * 1：未过期，0：已过期
     */
    public int getStatus() {
        // Returns 1 while the end time is strictly after the current time, and 0 once it is equal
        // or past.
        return getVoteEndTime() - TimeFormatter.getCurrentTime() > 0 ? 1 : 0;
    }

    public int getVoteTotalCount() {
        return mVoteTotalCount;
    }

    public void setVoteTotalCount(int voteTotalCount) {
        this.mVoteTotalCount = voteTotalCount;
    }

    public List<VoteItem> getVoteItemList() {
        if (!mIsSort) {
            Collections.sort(mVoteItemList);
            mIsSort = true;
        }
        return mVoteItemList;
    }

    public void setVoteItemList(List<VoteItem> voteItemList) {
        this.mVoteItemList = voteItemList;
    }

    /**
     * 投票的模式
     */
    public int getVoteMode() {
        return mVoteMode;
    }

    public void setVoteMode(int voteMode) {
        this.mVoteMode = voteMode;
    }

    public long getVoteEndTime() {
        return mVoteEndTime;
    }

    public void setVoteEndTime(long voteEndTime) {
        this.mVoteEndTime = voteEndTime;
    }

    /**
     * 是否已经投票过
     */
    public int getHasVote() {
        return mHasVote;
    }

    public void setHasVote(int hasVote) {
        this.mHasVote = hasVote;
    }

    public int getVoteId() {
        return mVoteId;
    }

    public void setVoteId(int voteId) {
        this.mVoteId = voteId;
    }

    public int getVoteType() {
        return mVoteType;
    }

    public void setVoteType(int voteType) {
        this.mVoteType = voteType;
    }

    /**
     * Builds {"mode": ..., "list": [{"desc": title}, ...]} from the list in its current order. On
     * a JSONException the error is printed and whatever was built so far is returned.
     */
    public String getVoteUploadJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("mode", mVoteMode);
            JSONArray array = new JSONArray();
            for (VoteItem item: mVoteItemList) {
                JSONObject titleObj = new JSONObject();
                titleObj.put("desc", item.getTitle());
                array.put(titleObj);
            }
            object.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Writes the same keys that init reads, so the result can be fed back to init. The vote type
     * is left out because init derives it from the option images.
     */
    public JSONObject toJsonObject() {
        JSONObject voteJson = new JSONObject();
        try {
            voteJson.put("voteID", mVoteId);
            voteJson.put("voteSum", mVoteTotalCount);
            voteJson.put("voteEndTime", mVoteEndTime);
            voteJson.put("voteMode", mVoteMode);
            JSONArray voteOptionArr = new JSONArray();
            for (VoteItem item : mVoteItemList) {
                voteOptionArr.put(item.toJsonObject());
            }
            voteJson.put("VoteOptions", voteOptionArr);
            voteJson.put("hasVote", mHasVote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return voteJson;
    }
}
