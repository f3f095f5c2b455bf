/*
 * Serializable collection model that Gson fills from the JSON keys cover (or icon), id, name,
 * uniId and url. Two getters build a value on first use and then keep it: getCoverPicUrl wraps the
 * cover string in a PicUrl, and getUrl builds a detail link from the id when no url was given.
 * isValidate checks the cover and the name, in that order.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.UrlSpan;
import com.zallarix.widget.util.ToastUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseCollectionModel implements Serializable {
    private static final long serialVersionUID = -757506544660656529L;
    @SerializedName(alternate = {"icon"}, value = "cover")
    private String mCover = "";
    private PicUrl mCoverPicUrl;
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName = "";
    @SerializedName("uniId")
    private String mUniId = "";
    @SerializedName("url")
    private String mUrl = "";

    public PicUrl getCoverPicUrl() {
        if (this.mCoverPicUrl == null) {
            this.mCoverPicUrl = PicUrl.newPicUrl(this.mCover);
        }
        return this.mCoverPicUrl;
    }

    public void setCoverPicUrl(PicUrl coverPicUrl) {
        this.mCoverPicUrl = coverPicUrl;
    }

    public String getCover() {
        return this.mCover;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public int getId() {
        return this.mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isValidate() {
        // Reads the field itself, which stays null until getCoverPicUrl or setCoverPicUrl has run.
        // The cover is checked before the name, so at most one toast shows per call.
        if (this.mCoverPicUrl == null || TextUtils.isEmpty(this.mCoverPicUrl.getUrl())) {
            ToastUtil.show("请选择合集封面");
            return false;
        } else if (!TextUtils.isEmpty(getName())) {
            return true;
        } else {
            ToastUtil.show("请输入标题");
            return false;
        }
    }

    public String getUrl() {
        // A null or empty url is replaced by the id-based link and stored, so later calls return
        // that stored link even if the id changes afterwards.
        if (TextUtils.isEmpty(this.mUrl)) {
            this.mUrl = UrlSpan.buildGatherDetailUrl(this.mId);
        }
        return this.mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUniId() {
        return this.mUniId;
    }
}
