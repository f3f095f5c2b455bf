package com.zallarix.ccplayer.servicemodules.html5.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "vote" of a page event: the ids of the options the user chose.
 */
public class JVote extends JBase {

    private static final long serialVersionUID = 1L;

    @SerializedName("items")
    private List<Integer> mVoteItems = new ArrayList<>();

    /**
     * The chosen option ids joined by commas (for example "3,5"), "" when none was chosen.
     */
    public String getVoteItemString() {
        return mVoteItems == null ? "" : TextUtils.join(",", mVoteItems);
    }
}
