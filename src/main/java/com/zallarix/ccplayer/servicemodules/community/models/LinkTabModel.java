/*
 * A post tab that also carries a link model, read from the JSON key "link2".
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.google.gson.annotations.SerializedName;

public class LinkTabModel extends PostTabModel {

    private static final long serialVersionUID = 2183808289278142636L;

    @SerializedName("link2")
    private LinkModel mLinkModel;

    public void setLinkModel(LinkModel linkModel) {
        mLinkModel = linkModel;
    }

    /**
     * Creates and keeps an empty LinkModel on first call when none was set, so callers never get
     * null.
     */
    public LinkModel getLinkModel() {
        if (mLinkModel == null) {
            mLinkModel = new LinkModel();
        }

        return mLinkModel;
    }
}
