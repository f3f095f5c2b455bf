/*
 * One vote option that Gson or init fills. It also carries two values not read from JSON: its
 * position in the vote and the vote's total, which getPercent and compareTo use. toJsonObject
 * writes back only the four JSON keys.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One option of a vote: id, title ("desc"), votes ("num") and image ("icon"). Options sort by
 * votes, most first; equal votes keep their order in the vote.
 */
public class VoteItem implements Serializable, Comparable<VoteItem> {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;

    @SerializedName("desc")
    private String mTitle;

    @SerializedName("num")
    private int mVoteCount;

    @SerializedName("icon")
    private String mImage;

    /**
     * Position of the option in its vote; init sets it and compareTo uses it to break ties.
     */
    private int mIndex;

    /**
     * Total votes of the whole vote, passed into init and used only by getPercent.
     */
    private int mVoteTotalCount;

    public void init(JSONObject json, int index, int voteTotalCount) {
        mIndex = index;
        mVoteTotalCount = voteTotalCount;
        // The index and total are set before this check, so a null object still gives an option
        // that sorts and reports percent 0.
        if (json == null) {
            return;
        }
        mId = json.optInt("id");
        mTitle = json.optString("desc");
        mVoteCount = json.optInt("num");
        mImage = json.optString("icon");
    }

    /**
     * The index and total are left out, so a round trip through this and init needs the caller to
     * supply them again.
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", mId);
            json.put("desc", mTitle);
            json.put("num", mVoteCount);
            json.put("icon", mImage);
        } catch (JSONException e) {
            // keys are plain strings
        }
        return json;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    public String getImage() {
        return mImage;
    }

    public int getIndex() {
        return mIndex;
    }

    /**
     * Share of the votes in percent, 0 when nobody voted.
     */
    public int getPercent() {
        // Integer division truncates, so 3 of 7 votes gives 300 / 7 = 42. The percents of all
        // options may add up to less than 100.
        return mVoteTotalCount <= 0 ? 0 : mVoteCount * 100 / mVoteTotalCount;
    }

    @Override
    public int compareTo(VoteItem another) {
        if (mVoteCount != another.mVoteCount) {
            // Larger counts come first: 8 against 5 returns -1.
            return mVoteCount > another.mVoteCount ? -1 : 1;
        }
        // On equal counts the lower index comes first, so options at index 0 and 2 with 5 votes
        // each keep that order.
        return mIndex < another.mIndex ? -1 : (mIndex == another.mIndex ? 0 : 1);
    }
}
