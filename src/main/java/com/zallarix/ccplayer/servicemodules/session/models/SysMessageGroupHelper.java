/*
 * Turns a group system notification JSON into display text. It parses the group, the acting user
 * and a numeric type, caches the user with ChatDataManager, and picks a text template by type from
 * a shared static table. getSessionContent then puts the user's name in front of that text when a
 * user was present.
 */
package com.zallarix.ccplayer.servicemodules.session.models;

import android.util.SparseArray;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.Logger2;
import com.cyrovel.youxin.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMessageGroupHelper implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Type-to-template table, filled once in the static block, with keys 1 to 8. Only the type 8
     * template holds a %s for the group name; the others get the name appended.
     */
    public static SparseArray<String> groupSparseArray = new SparseArray<String>();
    public String desc;
    public Group group;
    public int type;
    public User user;
    private Account account;

    public String tips;

    static {
        groupSparseArray.put(1, "邀请你加入帮派");
        groupSparseArray.put(2, "拒绝加入帮派");
        groupSparseArray.put(3, "申请加入帮派");
        groupSparseArray.put(4, "拒绝你加入帮派");
        groupSparseArray.put(5, "已解散帮派");
        groupSparseArray.put(6, "退出帮派");
        groupSparseArray.put(7, "将你移出帮派");
        groupSparseArray.put(8, "将帮派%s的管理权转让了给你");
    }

    public SysMessageGroupHelper(String content) {
        account = AppContext.getInstance().getAccount();

        if (content != null) {
            try {
                JSONObject object = new JSONObject(content);
                JSONObject sub = object.optJSONObject("group");
                this.group = this.getGroup(sub);

                type = object.optInt("type");
                user = this.getUser(object.optJSONObject("user"));
                if (user != null) {
                    ChatDataManager.getInstance().putUser(user);
                }
                desc = object.optString("desc", "");

            } catch (JSONException e) {
                if (Logger2.isErrorEnabled()) {
                    Logger2.logException("HomeActivity", e);
                }
            }
            // Any type not in the table falls back to the ver_low_tip string resource without
            // reading group. This includes 0, which is the type when content was not valid JSON.
            // Example: type 3 with group name "A" gives the type 3 template followed by "A", while
            // type 8 puts "A" into its %s.
            if (groupSparseArray.get(type) == null) {
                tips = AppContext.getInstance().getResources().getString(R.string.ver_low_tip);
            } else if (type == 8) {
                tips = String.format(groupSparseArray.get(type), group.getGroupName2());
            } else {
                tips = String.format("%s%s", groupSparseArray.get(type), group.getGroupName2());
            }
        }

    }

    private Group getGroup(JSONObject object) {
        Group group = new Group();
        group.gid = object.optInt("gid");
        group.name = object.optString("name");
        return group;
    }

    /**
     * Returns null when the JSON has no "user" object, which later makes getSessionContent return
     * tips alone.
     */
    private User getUser(JSONObject object) {
        if (object == null) {
            return null;
        }
        User user = new User();
        user.setUid(object.optInt("uid"));
        user.setNickname(object.optString("nick"));
        user.setAvatar(object.optString("icon"));
        return user;
    }

    public String getSessionContent() {
        if (user == null) {
            return tips;
        } else {
            return user.getUserName() + tips;
        }
    }
}
