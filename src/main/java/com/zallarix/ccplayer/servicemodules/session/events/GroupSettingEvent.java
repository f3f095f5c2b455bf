/*
 * Bundles the group id, a type code, a result code and a map from setting name to int value, set
 * once by the four-argument constructor.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The settings of a group (e.g. chat, hold) as the server holds them.
 */
public class GroupSettingEvent {

	private int groupId;
	private int type;
	private int result;
	private android.support.v4.util.ArrayMap<String, Integer> settings;

	public GroupSettingEvent() {
	}

	public GroupSettingEvent(int groupId, int type, int result, android.support.v4.util.ArrayMap<String, Integer> settings) {
		this.groupId = groupId;
		this.type = type;
		this.result = result;
		// Keeps the caller's map instance, so later changes to it show through getSettings; it may
		// be null.
		this.settings = settings;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getType() {
		return type;
	}

	public int getResult() {
		return result;
	}

	public android.support.v4.util.ArrayMap<String, Integer> getSettings() {
		return settings;
	}

}
