package com.zallarix.ccplayer.servicemodules.session.util;

import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import java.util.Comparator;

/**
 * Orders the members of a group as the member lists show them: the owner, then the managers,
 * then everyone else; within each, who joined first.
 */
public class MemberComparator implements Comparator<GroupMember> {

    @Override
    public int compare(GroupMember lhs, GroupMember rhs) {
        int byRole = rank(lhs.member_type) - rank(rhs.member_type);
        if (byRole != 0) {
            return byRole;
        }
        return lhs.createtime < rhs.createtime ? -1 : (lhs.createtime == rhs.createtime ? 0 : 1);
    }

    private static int rank(int memberType) {
        if (memberType == GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype()) {
            return 0;
        }
        if (memberType == GroupMember.MEMBER_TYPE.MEMBER_MGR.getMembertype()) {
            return 1;
        }
        return 2;
    }

}
