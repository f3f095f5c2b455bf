/*
 * Model backed by Gson and Serializable that carries a recommendation's id, title, content and top
 * flag. It meets the community action interface with fixed answers. Every query there except getId
 * returns false, 0 or null, and every setter there discards its argument, so actions driven
 * through that interface read neutral values and change nothing here.
 */
package com.zallarix.ccplayer.servicemodules.recommend.model;

import com.zallarix.ccplayer.servicemodules.community.CommunityActionHelper;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseRecommend implements CommunityActionHelper.ICommunityModel, Serializable{
    /**
     * A fixed UID keeps stored serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -764250865950225439L;
    /**
     * The id comes from either the "id" or the "tid" key, so both payload shapes fill the same
     * field; if both appear, Gson keeps the one read last.
     */
    @SerializedName(value = "id", alternate = {"tid"})
    private int mId;
    /**
     * Title and content default to the empty string, so a payload without them gives "" rather
     * than null, because Gson builds the object through the implicit no-arg constructor.
     */
    @SerializedName("title")
    private String mTitle="";
    @SerializedName("content")
    private String mContent="";
    @SerializedName("top")
    private int mTop;

    public int getTop() {
        return mTop;
    }

    public void setTop(int top) {
        mTop = top;
    }

    /**
     * getId is the only interface query backed by data; it returns the deserialized id.
     */
    @Override
    public int getId() {
        return mId;
    }

    @Override
    public boolean isHide() {
        return false;
    }

    @Override
    public boolean isElite() {
        return false;
    }

    @Override
    public int getCanRecommend() {
        return 0;
    }

    @Override
    public boolean isSelf() {
        return false;
    }

    @Override
    public int getTId() {
        return 0;
    }

    @Override
    public int getAuthorUid() {
        return 0;
    }

    @Override
    public void setCanRecommend(int canRecommend) {

    }

    @Override
    public void setEliteId(int mIsElite) {

    }

    @Override
    public void setIsMyCandy(int isMyCandy) {

    }

    @Override
    public void setCandyNum(int candyNum) {

    }

    @Override
    public boolean isMyCandy() {
        return false;
    }

    @Override
    public String getAuthorNickname() {
        return null;
    }

    @Override
    public String getAuthorAvatar() {
        return null;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public boolean canZan() {
        return false;
    }

    @Override
    public void setClickZanTime(long clickTimeInper) {

    }

    @Override
    public void setMyFavor(int myFavor) {

    }

    @Override
    public void setFavorCount(int favorCount) {

    }

    @Override
    public void setElite(String elite) {

    }

    @Override
    public int getCommentNum() {
        return 0;
    }

    @Override
    public void setCommentNum(int commentNum) {

    }

    @Override
    public void setCommented(int isUrged) {

    }

    @Override
    public boolean isVote() {
        return false;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isFavored() {
        return false;
    }

    @Override
    public User getUserInfo() {
        return null;
    }

    @Override
    public int getRelation() {
        return 0;
    }

    @Override
    public boolean isJoinStory() {
        return false;
    }

    @Override
    public void setJoinStory(boolean isJoinStory) {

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

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * True only when top is exactly 1; for example, a top of 0 or 2 returns false.
     */
    public boolean isTopRed() {
        return mTop == 1;
    }
}
