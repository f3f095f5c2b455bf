package com.zallarix.ccplayer.servicemodules.discovery.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A recommended app or mini game of the extend config: name, icon and the page it opens.
 */
public class Apps implements Serializable {

    private static final long serialVersionUID = 2183450943180617203L;

    @SerializedName("name")
    private String mAppName = "";
    @SerializedName("icon")
    private String mIcon = "";
    @SerializedName("url")
    private String mUrl = "";

    private transient PicUrl mPicUrl;

    public String getAppName() {
        return mAppName;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Built from the icon on first use.
     */
    public PicUrl getPicUrl() {
        if (mPicUrl == null) {
            mPicUrl = new PicUrl(mIcon);
        }
        return mPicUrl;
    }
}
