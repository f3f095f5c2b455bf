/*
 * A User subtype that carries an organization id, plus helpers for its profile tabs. initTags
 * builds the content, reward and honour tabs, and updateCounts later fills each tab's count from
 * the account numbers by matching the tab's type string.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Organization extends User implements Serializable {

    private static final long serialVersionUID = 6166258156956275637L;

    /**
     * These values match the index-based types that initTags assigns: 0 is content, 1 is reward
     * and 2 is medal.
     */
    private static final String TYPE_CONTENT = "0";
    private static final String TYPE_MEDAL = "2";
    private static final String TYPE_REWARD = "1";

    @SerializedName(value = "oid")
    private int mOrganizationId;

    public int getOrganizationId() {
        return mOrganizationId;
    }

    public void setOrganizationId(int organizationId) {
        this.mOrganizationId = organizationId;
    }

    public static List<TabViewPagerHelper.ICategory> initTags() {
        List<TabViewPagerHelper.ICategory> list = new ArrayList<>();
        String[] tagArrays = new String[] {"内容", "打赏", "荣誉"};
        for(int i = 0; i< tagArrays.length; i++) {
            VisitUserTag temp = new VisitUserTag();
            temp.setName(tagArrays[i]);
            temp.setId(i);
            // The type is the index as a string ("0", "1", "2"), which updateCounts matches
            // against the TYPE_ constants.
            temp.setType(String.valueOf(i));
            list.add(temp);
        }
        return list;
    }

    public String getFansCountText() {return getAccountNum().getFollowUserFriends() + "人关注";}

    public void updateCounts(List<TabViewPagerHelper.ICategory> tags) {
        for(int i = 0; i< tags.size(); i++) {
            // Every element must be a VisitUserTag, or this cast throws ClassCastException; tags
            // whose type matches no constant keep their count.
            VisitUserTag tag = (VisitUserTag) tags.get(i);
            switch (tag.getType()) {
                case TYPE_CONTENT:
                    tag.setCount(getAccountNum().getContentCount());
                    break;
                case TYPE_REWARD:
                    tag.setCount(getAccountNum().getRewardCount());
                    break;
                case TYPE_MEDAL:
                    tag.setCount(getAccountNum().getMedalCount());
                    break;
            }
        }
    }

}
