/*
 * Gson model of a circle's audit details: name, type, status, room admin uid, update time, cover,
 * intro and icon. It adds lazily built picture wrappers and a check of whether the logged-in
 * account is the circle's admin.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuditInfo implements Serializable {

    private static final long serialVersionUID = 7851276111562770862L;

    @SerializedName(value = "gName")
    private String mGName = "";

    @SerializedName(value = "gTypeId")
    private int mGTypeId;

    @SerializedName(value = "gStatus")
    private int mGStatus;

    @SerializedName(value = "gRoomAdmin")
    private int mGRoomAdmin;

    @SerializedName(value = "gUpdateTime")
    private long mGUpdateTime;

    @SerializedName(value = "gCoverPic")
    private String mGCoverPic = "";

    @SerializedName(value = "gIntro")
    private String mGIntro = "";

    @SerializedName(value = "gIcon")
    private String mGIcon = "";

    private PicUrl mGCoverPicUrl;

    private PicUrl mGIconPicUrl;

    public String getGName() {
        return mGName;
    }

    public String getGCoverPic() {
        return mGCoverPic;
    }

    /**
     * The cover wrapper is built on the first call from mGCoverPic and then reused. Unlike the
     * icon getter, it is not rebuilt if the cover string later differs.
     */
    public PicUrl getGCoverPicUrl() {
        if(mGCoverPicUrl == null){
            mGCoverPicUrl = new PicUrl(mGCoverPic);
        }

        return mGCoverPicUrl;
    }

    public String getGIntro() {
        return mGIntro;
    }

    /**
     * Compares the room admin uid from the server with the current account uid held by AppContext.
     */
    public boolean isCircleMaster(){
        return mGRoomAdmin == AppContext.getInstance().getAccountUid();
    }

    public int getGTypeId() {
        return mGTypeId;
    }

    public void setGTypeId(int mGTypeId) {
        this.mGTypeId = mGTypeId;
    }

    public int getGStatus() {
        return mGStatus;
    }

    public void setGStatus(int mGStatus) {
        this.mGStatus = mGStatus;
    }

    public long getGUpdateTime() {
        return mGUpdateTime;
    }

    public void setGUpdateTime(long mGUpdateTime) {
        this.mGUpdateTime = mGUpdateTime;
    }

    public String getGIcon() {
        return mGIcon;
    }

    public void setGIcon(String mGIcon) {
        this.mGIcon = mGIcon;
    }

    /**
     * Rebuilds the cached wrapper when it is missing or its URL no longer equals mGIcon, so a
     * later setGIcon takes effect on the next call.
     */
    public PicUrl getGIconPicUrl() {
        if(mGIconPicUrl == null || !TextUtils.equals(mGIcon,mGIconPicUrl.getUrl())){
            mGIconPicUrl = new PicUrl(mGIcon);
        }

        return mGIconPicUrl;
    }

    public void setGIconPicUrl(PicUrl mGIconPicUrl) {
        this.mGIconPicUrl = mGIconPicUrl;
    }
}
