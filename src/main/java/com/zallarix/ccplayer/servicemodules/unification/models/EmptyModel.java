/*
 * Describes what to show when a list has no content: an icon, a description and detail text. The
 * icon string is turned into a PicUrl only when it is first needed.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmptyModel implements Serializable {
    private static final long serialVersionUID = 7074260627031328635L;

    /**
     * The three text fields default to "", so a missing key gives an empty string rather than
     * null.
     */
    @SerializedName(value = "icon")
    private String mIcon = "";

    @SerializedName(value = "desc")
    private String mDesc = "";

    @SerializedName(value = "detail")
    private String mDetail = "";

    private PicUrl mPicUrl;

    public EmptyModel() {
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        this.mDetail = detail;
    }

    /**
     * The PicUrl is built from mIcon on the first call and then cached. A later setIcon does not
     * update it, but setPicUrl replaces it directly.
     */
    public PicUrl getPicUrl() {
        if (mPicUrl == null) {
            mPicUrl = PicUrl.newPicUrl(mIcon);
        }
        return mPicUrl;
    }

    public void setPicUrl(PicUrl picUrl) {
        this.mPicUrl = picUrl;
    }
}
