/*
 * Full collection record that adds to the base model: counts, description, intro, creator,
 * original mark, update time, share URL and the viewer's collect status. Several getters turn raw
 * numbers into display state. A collect status of 1 means collected, and mark 1 means original.
 * isMine compares the creator's uid with the logged-in account. The collect count becomes a text
 * label. clone copies only some fields and shares the same User and PicUrl objects.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class CollectionModel extends BaseCollectionModel implements Serializable {
    /**
     * Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
     */
    private static final long SIX_HOUR_MILL_SECONDS = 21600000;
    private static final long serialVersionUID = -1560903668479156742L;
    @SerializedName("collectNum")
    private int mCollectNum;
    @SerializedName("commentNum")
    private int mCommentNum;
    @SerializedName(alternate = {"tips"}, value = "desc")
    private String mDesc = "";
    @SerializedName("intro")
    private String mIntro = "";
    /**
     * Starts at 1, so a response without a mark key counts as original.
     */
    @SerializedName("mark")
    private int mOriginal = 1;
    @SerializedName("shareUrl")
    private String mShareUrl;
    @SerializedName("updateTime")
    private long mUpdateTime;
    @SerializedName("userInfo")
    private User mUser = new User();
    @SerializedName("userStatus")
    private int isMyCollect;

    public int getIsMyCollect() {
        return this.isMyCollect;
    }

    public String getDesc() {
        return this.mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public User getUser() {
        // A JSON null userInfo or setUser(null) is replaced by an empty User and stored, so
        // getAuthorText and isMine always receive a User.
        if (this.mUser == null) {
            this.mUser = new User();
        }
        return this.mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public String getAuthorText() {
        return String.format("创建者：%s", new Object[]{getUser().getNickname()});
    }

    public int getCollectNum() {
        return this.mCollectNum;
    }

    public void setCollectNum(int collectNum) {
        this.mCollectNum = collectNum;
    }

    public String getCollectNumText() {
        // A zero count gives an empty string. Any other count is passed through largeNumToString
        // and put into the label.
        if (this.mCollectNum == 0) {
            return "";
        }
        return String.format(Locale.getDefault(), "%s人已收藏", new Object[]{PostBarControlUtil.largeNumToString(this.mCollectNum)});
    }

    public boolean isCollected() {
        return this.isMyCollect == 1;
    }

    public void setIsMyCollect(int isMyCollect) {
        this.isMyCollect = isMyCollect;
    }

    public boolean isMine() {
        return getUser().getUid() == AppContext.getInstance().getAccountUid();
    }

    @Override
    public CollectionModel clone() {
        CollectionModel collectionModel = new CollectionModel();
        collectionModel.setId(getId());
        collectionModel.setName(getName());
        collectionModel.setCover(getCover());
        collectionModel.setCoverPicUrl(getCoverPicUrl());
        collectionModel.setDesc(getDesc());
        collectionModel.setIntro(getIntro());
        collectionModel.setUser(getUser());
        collectionModel.setCollectNum(getCollectNum());
        collectionModel.setIsMyCollect(getIsMyCollect());
        return collectionModel;
    }

    public int getCommentNum() {
        return this.mCommentNum;
    }

    public void setCommentNum(int commentNum) {
        this.mCommentNum = commentNum;
    }

    public String getIntro() {
        return this.mIntro;
    }

    public void setIntro(String intro) {
        this.mIntro = intro;
    }

    public boolean isOriginal() {
        return this.mOriginal == 1;
    }

    public void setOriginal(int original) {
        this.mOriginal = original;
    }

    public boolean isUpdateInSixHours() {
        // An updateTime of 0 counts as never updated. Otherwise the gap from the current epoch
        // milliseconds must be at most six hours; for example, an update 5 hours ago gives
        // 18,000,000, which passes. A time ahead of the clock gives a negative gap and also
        // passes.
        return this.mUpdateTime != 0 && System.currentTimeMillis() - this.mUpdateTime <= SIX_HOUR_MILL_SECONDS;
    }

    public String getShareUrl() {
        return this.mShareUrl;
    }
}
