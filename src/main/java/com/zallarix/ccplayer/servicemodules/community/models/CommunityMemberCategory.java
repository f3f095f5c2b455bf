package com.zallarix.ccplayer.servicemodules.community.models;

/**
 * A header row of the community member list ("host", "members").
 */
public class CommunityMemberCategory implements ICommunityMember {

    private String mName;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public int getUid() {
        return 0;
    }

    @Override
    public int getCategoryType() {
        return 1; // CommunityMemberAdapter.S_CATEGORY
    }
}
