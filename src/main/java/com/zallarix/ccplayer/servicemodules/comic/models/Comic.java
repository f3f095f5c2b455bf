package com.zallarix.ccplayer.servicemodules.comic.models;

import com.zallarix.widget.TagView;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One comic (or one chapter, when opened from a directory): its page, share data, tags, favor
 * and collect state.
 */
public class Comic implements Serializable {

    private static final long serialVersionUID = -7530916472108455617L;

    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("content")
    private String mContent = "";

    @SerializedName("cover")
    private String mCover = "";

    /**
     * The page the detail screen shows.
     */
    @SerializedName("youxinUrl")
    private String mYouxinUrl = "";

    /**
     * The directory (comic) a chapter belongs to; 0 when unknown.
     */
    @SerializedName("dictId")
    private int mDictId;

    @SerializedName("shareUrl")
    private String mShareUrl = "";

    @SerializedName("shareImageUrl")
    private String mShareImageUrl = "";

    @SerializedName("tags")
    private List<TagView.Tag> mTags = new ArrayList<>();

    /**
     * 1 when the user favours the comic, else 0.
     */
    @SerializedName("isMyFavor")
    private int mIsMyFavor;

    @SerializedName("favourNum")
    private int mFavourNum;

    /**
     * When the user collected it; 0 when not collected.
     */
    @SerializedName("collectAt")
    private long mCollectAt;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public String getCover() {
        return mCover;
    }

    public String getYouxinUrl() {
        return mYouxinUrl;
    }

    public void setYouxinUrl(String youxinUrl) {
        this.mYouxinUrl = youxinUrl;
    }

    public int getDictId() {
        return mDictId;
    }

    public void setDictId(int dictId) {
        this.mDictId = dictId;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public String getShareImageUrl() {
        return mShareImageUrl;
    }

    public List<TagView.Tag> getTags() {
        return mTags;
    }

    public boolean hasTags() {
        return mTags != null && !mTags.isEmpty();
    }

    public int getIsMyFavor() {
        return mIsMyFavor;
    }

    public void setIsMyFavor(int isMyFavor) {
        this.mIsMyFavor = isMyFavor;
    }

    public int getFavourNum() {
        return mFavourNum;
    }

    public void setFavourNum(int favourNum) {
        this.mFavourNum = favourNum;
    }

    /**
     * The count as shown: empty for none, "1.2万" from ten thousand on.
     */
    public String getFavorNumText() {
        if (mFavourNum <= 0) {
            return "";
        }
        if (mFavourNum >= 10000) {
            return String.format(java.util.Locale.US, "%.1f万", mFavourNum / 10000f);
        }
        return String.valueOf(mFavourNum);
    }

    public long getCollectAt() {
        return mCollectAt;
    }

    public void setCollectAt(long collectAt) {
        this.mCollectAt = collectAt;
    }
}
