package com.zallarix.ccplayer.servicemodules.community.models;

/**
 * An entry of the community member list: a category header or a member.
 * getCategoryType is CommunityMemberAdapter.S_ITEM (0) for a member, S_CATEGORY (1) for a header.
 */
public interface ICommunityMember {

    int getCategoryType();

    /** The member's uid; 0 for a header. */
    int getUid();
}
