/*
 * Family member row model that pairs a user with a role and a list of available operations.
 * hasMore decides whether the operations entry should be offered, based on the list type, the
 * viewer's role, this member's role and whether the member is the logged-in account.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FamilyMemberItemModel implements Serializable {
    private static final long serialVersionUID = -6247304098731824682L;

    /**
     * Role codes rise with rank: -1 for not a member, 0 for a normal member, 1 for a manager and 2
     * for the creator.
     */
    public static final int MEMBER_TYPE_CREATOR = 2;
    public static final int MEMBER_TYPE_MANAGER = 1;
    public static final int MEMBER_TYPE_NORMAL = 0;
    public static final int MEMBER_TYPE_NOT_MEMBER = -1;

    @SerializedName(value = "userInfo")
    private User mUser;

    @SerializedName(value = "options")
    private List<OptionsModel> mOptionsModels;

    /**
     * The role is read from "role" or from "memberType". When both keys are absent it stays at -1
     * rather than the int default of 0, which would mean normal member.
     */
    @SerializedName(alternate = "memberType",value = "role")
    private int mMemberType = MEMBER_TYPE_NOT_MEMBER;

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public List<OptionsModel> getOptionsModels() {
        return mOptionsModels;
    }

    public void setOptionsModels(List<OptionsModel> optionsModels) {
        this.mOptionsModels = optionsModels;
    }

    /**
     * The type argument names the list, and role is the viewer's role as a decimal string compared
     * against String.valueOf of the constants. Example: a viewer with role "1" looking at another
     * manager gets false, while on the "familyJoins" list the result is always true. A null option
     * list does not block the result, but an empty one does.
     */
    public boolean hasMore(String type,String role) {
        boolean result;
        if (TextUtils.equals(type, "familyJoins")) {
            result = true;
        } else {
            if (isCreator()) {
                // The creator row never offers operations, whatever the viewer's role.
                result = false;
            } else if (TextUtils.equals(role, String.valueOf(MEMBER_TYPE_MANAGER)) && isManager() && !isMe()) {//管理员不可操作管理员
                result = false;
            } else if (TextUtils.equals(role,String.valueOf(MEMBER_TYPE_NORMAL)) && !isMe()) {//自己可以对自己进行操作
                result = false;
            } else if (mOptionsModels != null && mOptionsModels.size() <= 0) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    public boolean isCreator() {
        return mMemberType == MEMBER_TYPE_CREATOR;
    }

    public boolean isManager() {
        return mMemberType == MEMBER_TYPE_MANAGER;
    }

    public boolean isNormalMember() {
        return mMemberType == MEMBER_TYPE_NORMAL;
    }
    /**
     * Compares the member's uid with the account uid held by AppContext, so mUser must be set
     * before this is called.
     */
    public boolean isMe() {
        return mUser.getUid() == AppContext.getInstance().getAccountUid();
    }

    public void setMemberType(int memberType) {
        this.mMemberType = memberType;
    }

    /**
     * Uses <= rather than ==, so any code below -1 also counts as not a member.
     */
    public boolean isNotMember() {
        return mMemberType <= MEMBER_TYPE_NOT_MEMBER;
    }
}
