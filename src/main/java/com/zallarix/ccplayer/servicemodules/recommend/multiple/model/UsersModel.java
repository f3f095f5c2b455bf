/*
 * List of users for a user tag plus a display style. The list starts empty when the JSON has no
 * "users" key.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.model;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UsersModel extends BaseModel {

    private static final String STYLE_SIMPLE = "simple";

    private static final long serialVersionUID = -535812405939490871L;
    @SerializedName("users")
    private List<User> mUserList = new ArrayList<>();
    @SerializedName("style")
    private String mStyle;

    public List<User> getUserList() {
        return mUserList;
    }

    /**
     * Comparing from the constant side means a missing style gives false.
     */
    public boolean isSimpleStyle() {
        return STYLE_SIMPLE.equals(mStyle);
    }

}
