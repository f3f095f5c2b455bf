package com.zallarix.ccplayer.servicemodules.home.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of a video list: its id, title, the page and the playable file, its cover, and the
 * collection it belongs to. Kept with the video cache so a cached video shows its title and
 * cover.
 */
public class RecommendData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("playLink")
    private String mPlayLink;

    @SerializedName("url")
    private String mUrl;

    @SerializedName(value = "image", alternate = {"pic", "cover"})
    private String mImage;

    @SerializedName("collectid")
    private int mCollectid;

    private PicUrl mPicUrl;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getPlayLink() {
        return mPlayLink;
    }

    public void setPlayLink(String playLink) {
        mPlayLink = playLink;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImage(String image) {
        mImage = image;
        mPicUrl = null;
    }

    /**
     * The cover, made once from the image url.
     */
    public PicUrl getPicUrl() {
        if (mPicUrl == null) {
            mPicUrl = new PicUrl(mImage);
        }
        return mPicUrl;
    }

    public int getCollectid() {
        return mCollectid;
    }

    public void setCollectid(int collectid) {
        mCollectid = collectid;
    }
}
