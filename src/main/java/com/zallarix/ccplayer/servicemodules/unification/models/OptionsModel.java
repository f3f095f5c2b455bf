package com.zallarix.ccplayer.servicemodules.unification.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One option of an options dialog or a bottom text button: its type (for example "agree",
 * "familyExit", "cancel"), the title shown, and the link it requests or opens.
 */
public class OptionsModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("type")
    private String mType;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("link")
    private LinkModel mLink;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public LinkModel getLink() {
        return mLink;
    }

    public void setLink(LinkModel link) {
        this.mLink = link;
    }
}
