package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a vote: the vote with its new counts.
 */
public class VotedTl implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("vote")
    private Vote mVote;

    public Vote getVote() {
        return mVote;
    }
}
