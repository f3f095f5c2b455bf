/*
 * Gson model for one collection shown in a recommendation: name, cover from the icon key, url,
 * intro, author, collected flag and unique id. The cover PicUrl is cached and rebuilt when the
 * cover string changes, and getUser never returns null.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

public class GatherDetailModel extends BaseModel {
    private static final long serialVersionUID = -2252781035893565082L;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("icon")
    private String mCover = "";

    @SerializedName("url")
    private String mUrl = "";

    /**
     * Cache derived from mCover. Use getCoverPicUrl rather than this field.
     */
    private PicUrl mCoverPicUrl;

    @SerializedName("intro")
    private String mIntro = "";

    @SerializedName("author")
    private User mUser = new User();


    @SerializedName("hasCollect")
    private int isMyCollect;


    @SerializedName("uniId")
    private String mUniId = "";


    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public PicUrl getCoverPicUrl() {
        // TextUtils.equals treats two nulls as equal and does not throw on null, so a null cover
        // is compared without error.
        if (mCoverPicUrl == null || !TextUtils.equals(mCover, mCoverPicUrl.getUrl())) {
            mCoverPicUrl = PicUrl.newPicUrl(mCover);
        }
        return mCoverPicUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getIntro() {
        return mIntro;
    }

    public void setIntro(String intro) {
        mIntro = intro;
    }

    public User getUser() {
        // A null author, whether from JSON or setUser(null), is replaced by an empty User so
        // callers need no null check.
        if (mUser == null) {
            mUser = new User();
        }
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public int getIsMyCollect() {
        return isMyCollect;
    }

    public void setIsMyCollect(int isMyCollect) {
        this.isMyCollect = isMyCollect;
    }

    /**
     * True only when the hasCollect value is 1.
     */
    public boolean hasCollect() {
        return isMyCollect == 1;
    }

    public String getUniId() {
        return mUniId;
    }

    public void setUniId(String uniId) {
        mUniId = uniId;
    }


}
