/*
 * Maps a post from the server's JSON onto the search row interface: its title and text become the
 * row's title and subtext, its comment count the row's count, and the author's avatar its image.
 * The four sort keys are the title, the author's name, the circle name and the text. Several
 * fields accept two JSON keys, so replies that name them differently read the same.
 */
package com.zallarix.ccplayer.servicemodules.search.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

/**
 * A post found by a strategy-and-post search: its author, circle, title, text and counts.
 */
public class SearchPostModel implements ISearchItemModel {

    private static final long serialVersionUID = 4807446601962493207L;

    /**
     * The post id, read from "tid" or else from "id"; getId and setId use this field.
     */
    @SerializedName(value = "tid", alternate = {"id"})
    private int mTId;
    @SerializedName("uid")
    private int mAuthorUid;
    @SerializedName(value = "nickname", alternate = {"name"})
    private String mAuthorNickname = "";
    @SerializedName("avatar")
    private String mAuthorAvatar = "";
    @SerializedName(value = "gName", alternate = {"postbarName"})
    private String mGName = "";
    @SerializedName("title")
    private String mTitle = "";
    @SerializedName(value = "content", alternate = {"text"})
    private String mContent = "";
    @SerializedName("favorNum")
    private int mFavourNum;
    @SerializedName("commentNum")
    private int mCommentNum;
    @SerializedName("time")
    private long mCreateTime;

    private PicUrl mAvatarPicUrl;

    public String getAuthorAvatar() {
        return mAuthorAvatar;
    }

    public String getAuthorNickname() {
        return mAuthorNickname;
    }

    public int getAuthorUid() {
        return mAuthorUid;
    }

    public String getGName() {
        return mGName;
    }

    public int getFavourNum() {
        return mFavourNum;
    }

    public int getCommentNum() {
        return mCommentNum;
    }

    public long getCreateTime() {
        return mCreateTime;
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

    public void setContent(String content) {
        this.mContent = content;
    }

    @Override
    public int getSearchType() {
        // Every post row reports search type 1, and setSearchType below leaves it unchanged.
        return 1;
    }

    @Override
    public void setSearchType(int searchType) {
    }

    @Override
    public int getId() {
        return mTId;
    }

    @Override
    public void setId(int id) {
        this.mTId = id;
    }

    /**
     * The author's avatar.
     */
    @Override
    public PicUrl getImageUrl() {
        // Built from the author's avatar on first use and then kept; a url passed to setImageUrl
        // replaces it from then on.
        if (mAvatarPicUrl == null) {
            mAvatarPicUrl = PicUrl.newPicUrl(mAuthorAvatar);
        }
        return mAvatarPicUrl;
    }

    @Override
    public void setImageUrl(PicUrl url) {
        this.mAvatarPicUrl = url;
    }

    @Override
    public String getTitleText() {
        return mTitle;
    }

    @Override
    public void setTitleText(String text) {
        // Writes the same field as setTitle, so the two setters do the same thing.
        this.mTitle = text;
    }

    @Override
    public String getSubText() {
        return mContent;
    }

    @Override
    public void setSubText(String text) {
        this.mContent = text;
    }

    @Override
    public int getCount() {
        return mCommentNum;
    }

    @Override
    public void setCount(int count) {
        this.mCommentNum = count;
    }

    /**
     * Unlike session rows, a count of 0 shows as "0" rather than as an empty string.
     */
    @Override
    public String getCountText() {
        return String.valueOf(mCommentNum);
    }

    @Override
    public int getGroupType() {
        // Always 0, so a post row never matches group types 1 to 3, which mark the extra session
        // rows.
        return 0;
    }

    @Override
    public void setGroupType(int type) {
    }

    @Override
    public int getTag() {
        return 0;
    }

    @Override
    public String getSortObject1() {
        return mTitle;
    }

    @Override
    public String getSortObject2() {
        return mAuthorNickname;
    }

    @Override
    public String getSortObject3() {
        return mGName;
    }

    @Override
    public String getSortObject4() {
        return mContent;
    }
}
