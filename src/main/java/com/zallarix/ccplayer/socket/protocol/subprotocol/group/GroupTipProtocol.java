package com.zallarix.ccplayer.socket.protocol.subprotocol.group;

import java.util.HashSet;
import java.util.Set;

/**
 * The tip a group master sees when dismissing a group that members were removed from or left:
 * the groups are marked when that happens, and the tip stays until it is cleared.
 */
public class GroupTipProtocol {

	private static GroupTipProtocol instance;

	private final Set<Integer> markedGroups = new HashSet<Integer>();

	public static synchronized GroupTipProtocol getInstance() {
		if (instance == null) {
			instance = new GroupTipProtocol();
		}
		return instance;
	}

	public synchronized void markGroup(int groupId) {
		markedGroups.add(groupId);
	}

	public synchronized boolean hasTip() {
		return !markedGroups.isEmpty();
	}

	/**
	 * The tip for the group; type 2 is a guild, the other types are chat groups.
	 */
	public String getTip(int groupType, String groupName) {
		String kind = groupType == 2 ? "联盟" : "群";
		return String.format("%s“%s”已解散，成员已全部移出", kind, groupName == null ? "" : groupName);
	}

	public synchronized void clearTip() {
		markedGroups.clear();
	}

}
