/*
 * Gson-mapped entry for one contribution ranking row, pairing a rank with a user, a family and the
 * contribution count.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import com.zallarix.ccplayer.servicemodules.family.models.FamilyModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContributionPartModel implements Serializable {
    private static final long serialVersionUID = -522850151468093897L;

    /**
     * The rank stays 0 when the key is missing from the payload.
     */
    @SerializedName("rank")
    private int mRank;

    /**
     * The user is read from "user", or from "userInfo" when that key is used instead.
     */
    @SerializedName(alternate = "userInfo", value = "user")
    private User mUser;

    @SerializedName("family")
    private FamilyModel mFamilyModel;

    /**
     * The count is kept as a String and is not parsed, so it is shown exactly as the server
     * formatted it.
     */
    @SerializedName("contributionCount")
    private String mContributionCount;

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }

    public String getContributionCount() {
        return mContributionCount;
    }

    public void setContributionCount(String contributionCount) {
        this.mContributionCount = contributionCount;
    }

    public FamilyModel getFamilyModel() {
        return mFamilyModel;
    }

    public void setFamilyModel(FamilyModel familyModel) {
        this.mFamilyModel = familyModel;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }
}
