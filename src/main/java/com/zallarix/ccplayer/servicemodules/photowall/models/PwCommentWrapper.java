package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of comments as the server sends it.
 */
public class PwCommentWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("comments")
    private ArrayList<PwComment> mComments = new ArrayList<>();

    /** Never null: a page without the key is an empty page. */
    public ArrayList<PwComment> getComments() {
        if (mComments == null) {
            mComments = new ArrayList<>();
        }
        return mComments;
    }
}
