package com.zallarix.ccplayer.servicemodules.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.settings.UserCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat group as the app stores it: the group from its info answer (GroupDao.update), its members
 * from the member list answer (GroupMemberDao.saveMembers), read back by id with a name made from
 * the cached users' nicknames.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDaoTest {

	@After
	public void tearDown() {
		DatabaseManager.closeDatabase();
	}

	@Test
	public void aStoredGroupReadsBackWithItsMembersNames() {
		Group group = new Group();
		group.gid = 501;
		group.name = "Team";
		group.type = 1;
		group.top = 1;
		group.owner = 11;
		GroupDao.update(group);

		List<GroupMember> members = new ArrayList<GroupMember>();
		members.add(member(501, 12, 2));
		members.add(member(501, 11, 0));
		members.add(member(501, 13, 2));
		GroupMemberDao.saveMembers(members);
		// The same group and user again replaces the row.
		GroupMemberDao.saveMembers(members.subList(0, 1));
		user(11, "Ann");
		user(12, "Bob");
		user(13, "Cid");

		assertEquals(3, GroupMemberDao.getMembers(501).size());
		Group read = GroupDao.getById(501);
		assertEquals("Team", read.name);
		assertEquals(1, read.type);
		assertEquals(1, read.top);
		assertEquals(11, read.owner);
		// By role order, then by join time.
		assertEquals("Ann,Bob,Cid", read.anotherName);
		assertNull(GroupDao.getById(502));
	}

	private static GroupMember member(int gid, int uid, int order) {
		GroupMember member = new GroupMember();
		member.gid = gid;
		member.uid = uid;
		member.member_type_order = order;
		member.createtime = uid;
		return member;
	}

	private static void user(int uid, String nickname) {
		User user = new User();
		user.setUid(uid);
		user.setNickname(nickname);
		UserCache.getInstance().putUser(user);
	}
}
