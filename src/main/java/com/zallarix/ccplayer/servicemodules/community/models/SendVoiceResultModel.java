/*
 * Holds the reply to a send: the pcId, the comment count and the floor, which Gson reads from the
 * keys of the same names, with plain getters and setters.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendVoiceResultModel implements Serializable {
    private static final long serialVersionUID = 4314704812122263865L;

    @SerializedName("pcId")
    private int mPcId;

    @SerializedName("commentCount")
    private int mCommentCount;

    /**
     * Like the other ints here, this stays 0 when its key is absent from the reply.
     */
    @SerializedName("floor")
    private int mFloor;


    public int getPcId() {
        return mPcId;
    }

    public void setPcId(int pcId) {
        this.mPcId = pcId;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int commentCount) {
        this.mCommentCount = commentCount;
    }

    public int getFloor() {
        return mFloor;
    }

    public void setFloor(int floor) {
        this.mFloor = floor;
    }
}
