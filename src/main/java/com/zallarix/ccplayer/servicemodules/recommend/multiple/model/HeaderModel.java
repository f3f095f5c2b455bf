/*
 * Gson model for the header of a recommended item, with icon and pendant images, title and
 * subtitle with their urls, sex, plus-v and organization flags, follow state, operations and a
 * local send state. Image PicUrls are cached and rebuilt when their urls change. Some getters fill
 * a missing title color, operations block or send state on first read and store it.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

public class HeaderModel extends BaseModel {
    private static final long serialVersionUID = 4805717527017718581L;

    @SerializedName("iconUrl")
    private String mIconUrl = "";

    /**
     * Cached PicUrl for mIconUrl, refreshed by getIconPicUrl.
     */
    private PicUrl mIconPicUrl;

    @SerializedName("iconPlaceholder")
    private String mIconPlaceHolder = "";

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName("titleColor")
    private String mTitleColor = "";

    @SerializedName("subTitle")
    private String mSubTitle = "";

    @SerializedName("pendant")
    private String mPendantUrl = "";

    /**
     * Cached PicUrl for mPendantUrl, refreshed by getPendantPicUrl.
     */
    private PicUrl mPendantPicUrl;

    /**
     * Defaults to 2 when the JSON has no sex key.
     */
    @SerializedName("sex")
    private int mSex = 2;

    @SerializedName("isplusv")
    private int mPlusV;

    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("subUrl")
    private String mSubUrl = "";

    @SerializedName("organization")
    private int mOrganization;

    @SerializedName("follow")
    private int mFollow;

    @SerializedName("followUniId")
    private String mFollowUniId = "";

    @SerializedName("operations")
    private Operation mOperation = new Operation();

    /**
     * 发送状态
     * */
    private SendState mSendState;

    public String getIconUrl() {
        return mIconUrl;
    }

    public PicUrl getIconPicUrl() {
        // Built on the first call and again whenever the cached url no longer equals mIconUrl.
        if (mIconPicUrl == null || !mIconPicUrl.getUrl().equals(mIconUrl)) {
            mIconPicUrl = new PicUrl(mIconUrl);
        }
        return mIconPicUrl;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitleColor() {
        // An empty color is replaced by the VIP color when User.sIsVPlus(mPlusV) is true,
        // otherwise by the normal color, and the result is stored. Later calls return that stored
        // value even if setPlusV changes the flag, unless setTitleColor empties it.
        if (TextUtils.isEmpty(mTitleColor)) {
            mTitleColor = User.sIsVPlus(mPlusV) ? VIP_USER_FONT_COLOR : NORMAL_USER_FONT_COLOR;
        }
        return mTitleColor;
    }

    public void setTitleColor(String titleColor) {
        mTitleColor = titleColor;
    }

    public boolean isOrganization() {
        return mOrganization == 1;
    }

    public void setOrganization(int organization) {
        mOrganization = organization;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    public int getPlusV() {
        return mPlusV;
    }

    public void setPlusV(int plusV) {
        mPlusV = plusV;
    }

    public String getPendantUrl() {
        return mPendantUrl;
    }

    public PicUrl getPendantPicUrl() {
        // Same cache rule as the icon: the PicUrl is rebuilt when mPendantUrl changes.
        if (mPendantPicUrl == null || !mPendantPicUrl.getUrl().equals(mPendantUrl)) {
            mPendantPicUrl = new PicUrl(mPendantUrl);
        }
        return mPendantPicUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        mPendantUrl = pendantUrl;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getSubUrl() {
        return mSubUrl;
    }

    public void setSubUrl(String subUrl) {
        mSubUrl = subUrl;
    }

    public boolean isFollow() {
        return mFollow == 1;
    }

    public void setFollow(int follow) {
        mFollow = follow;
    }

    public String getFollowUniId() {
        return mFollowUniId;
    }

    public Operation getOperation() {
        // Replaces a null block with an empty Operation so callers get a non-null object.
        if (mOperation == null) {
            mOperation = new Operation();
        }
        return mOperation;
    }

    public void setOperation(Operation operation) {
        mOperation = operation;
    }

    public boolean isHasOperation() {
        // This reads the field directly, so it checks for null itself: null or an empty option
        // list gives false.
        return mOperation != null && !mOperation.getOptionList().isEmpty();
    }

    public String getIconPlaceHolder() {
        return mIconPlaceHolder;
    }

    public void setIconPlaceHolder(String iconPlaceHolder) {
        mIconPlaceHolder = iconPlaceHolder;
    }

    public SendState getSendState() {
        // Created on first use, so the model always owns its SendState instance.
        if (mSendState == null) {
            mSendState = new SendState();
        }
        return mSendState;
    }

    public void setSendState(SendState sendState) {
        // The argument is not stored. Its values are copied into this model's own SendState, so
        // references obtained earlier from getSendState see the change.
        mSendState = getSendState();
        mSendState.copy(sendState);
    }
}
