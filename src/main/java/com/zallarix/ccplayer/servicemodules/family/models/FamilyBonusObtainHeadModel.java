/*
 * Display content of a packet grabbed in a channel (抢圈子中领红包): avatar address, amount, source text
 * and extra info, read by Gson from matching keys. getPicUrl turns the avatar address into a
 * PicUrl and caches it.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 抢圈子中领红包的展示内容
 */
public class FamilyBonusObtainHeadModel implements Serializable {

    private static final long serialVersionUID = 7349375527411387006L;

    //The url of the avatar
    @SerializedName(value = "icon")
    private String mIcon = "";
    //The money which the user get
    @SerializedName(value = "money")
    private String mMoney = "";
    //The content describe where the money comes from
    @SerializedName(value = "source")
    private String mSource = "";
    // the assist content.
    @SerializedName(value = "info")
    private String mInfo = "";

    /**
     * Not transient, so Java serialization writes out this cached object along with the strings.
     */
    private PicUrl mPicUrl;

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String money) {
        this.mMoney = money;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    /**
     * Created from mIcon on the first call and then kept, so a later setIcon does not change the
     * returned PicUrl.
     */
    public PicUrl getPicUrl() {
        if (mPicUrl == null) {
            mPicUrl = PicUrl.newPicUrl(mIcon);
        }
        return mPicUrl;
    }
}
