/*
 * Base family model shared by list items and FamilyDetail. Gson fills the id, rank, name, icon,
 * subtitle, url and link from JSON. From these the class derives a cached icon PicUrl and a color
 * chosen by rank.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import android.graphics.Color;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.unification.models.BaseItemModel;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 家族通用模型
 *
 */
public class FamilyModel extends BaseItemModel implements Serializable{

    private static final long serialVersionUID = 6787428192164978106L;

    /**id*/
    @SerializedName("id")
    private int mId;

    /**排名*/
    @SerializedName("rank")
    private int rank;

    /**家族名称*/
    @SerializedName("name")
    private String mName;

    /**小图标*/
    @SerializedName("icon")
    private String mIcon;

    /**图标对应的PicUrl*/
    private PicUrl mIconPicUrl;

    /**标签语*/
    @SerializedName("subTitle")
    private String mTip;

    @SerializedName(value = "url")
    private String mUrl;

    /**
     * Accepts either link2 or link as the JSON key.
     */
    @SerializedName(value = "link2", alternate = "link")
    private LinkModel mLink;

    public PicUrl getIconPicUrl() {
        // Rebuilt only when the icon string changes. TextUtils.equals treats two nulls as equal,
        // so a null icon is wrapped once and then reused.
        if (mIconPicUrl == null || !TextUtils.equals(mIconPicUrl.getUrl(), mIcon)) {
            mIconPicUrl = PicUrl.newPicUrl(mIcon);
        }
        return mIconPicUrl;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getColor() {
        // Ranks 1, 2 and 3 each get their own color. Every other rank falls back to a shared
        // fourth color, including 0 when no rank was parsed.
        return rank == 1 ? Color.parseColor("#ff0000") :
                rank == 2 ? Color.parseColor("#f5a623") :
                        rank == 3 ? Color.parseColor("#4a4a4a") :
                                Color.parseColor("#999999");
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public LinkModel getLink() {
        return mLink;
    }

    public void setLink(LinkModel link) {
        mLink = link;
    }
}
