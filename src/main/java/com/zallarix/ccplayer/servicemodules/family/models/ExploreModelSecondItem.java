/*
 * Payload of one explore entry, used as the item type inside CommonModel lists such as those
 * ExploreModeList reads. Each field is tied to its own JSON key: family, family-more, gather,
 * channel and userInfo. Any key missing from an entry leaves that field null, and the getters
 * return null as is.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExploreModelSecondItem implements Serializable {

    private static final long serialVersionUID = -5074743418680251400L;

    @SerializedName(value = "family")
    private FamilyModel mFamilyModel;

    /**
     * The JSON key has a hyphen, so it could not be a Java field name and is mapped through
     * SerializedName. It is parsed into the same FamilyModel type as "family".
     */
    @SerializedName(value = "family-more")
    private FamilyModel mFamilyMoreModel;

    @SerializedName(value = "gather")
    private CollectionModel mGather;

    @SerializedName(value = "channel")
    private Game mChannelModel;

    @SerializedName(value = "userInfo")
    private User mUser;

    public CollectionModel getGather() {
        return mGather;
    }

    public void setGather(CollectionModel gather) {
        this.mGather = gather;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public FamilyModel getFamilyModel() {
        return mFamilyModel;
    }

    public void setFamilyModel(FamilyModel familyModel) {
        this.mFamilyModel = familyModel;
    }

    public FamilyModel getFamilyMoreModel() {
        return mFamilyMoreModel;
    }

    public void setFamilyMoreModel(FamilyModel familyMoreModel) {
        this.mFamilyMoreModel = familyMoreModel;
    }

    public Game getChannelModel() {
        return mChannelModel;
    }

    public void setChannelModel(Game channelModel) {
        mChannelModel = channelModel;
    }
}
