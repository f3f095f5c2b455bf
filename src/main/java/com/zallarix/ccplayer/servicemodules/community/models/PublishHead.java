/*
 * Holds one preview header that Gson reads from the "pic", "text" and "picPublisher" keys; a key
 * that is absent leaves its empty-string default in place.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublishHead implements Serializable {

    private static final long serialVersionUID = 2436909286411845825L;

    @SerializedName("pic")
    private String mCover = "";

    @SerializedName("text")
    private String mMoodText = "";

    @SerializedName("picPublisher")
    private String mAuthor = "";

    public String getCover() {
        return mCover;
    }

    public String getMoodText() {
        return mMoodText;
    }

    public String getAuthor() {
        return mAuthor;
    }

    /**
     * Prefixes the author with a fixed credit label; an empty author leaves just the label and its
     * two spaces.
     */
    public String getAuthorText() {
        return "图源  " + mAuthor;
    }
}
