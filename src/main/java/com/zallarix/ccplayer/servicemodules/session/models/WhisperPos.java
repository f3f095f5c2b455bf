package com.zallarix.ccplayer.servicemodules.session.models;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;

import java.io.Serializable;

/**
 * One row of the session list (table whisperpospos): the session of type sType with partner or
 * group rId, its last message, unread count, top time and mute state.
 */
public class WhisperPos implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The first and the last uid of the app's own accounts (system news, helpers, fans). */
	private static final int FIRST_SYSTEM_UID = 10000;
	private static final int LAST_SYSTEM_UID = 10099;

	public int sType;
	public int rId;
	public int sender;
	public int msgType;
	public String content;
	public long time;
	public int unread;
	/** When the session was put on top, 0 when it is not. */
	public long top;
	/** 1 while the session is muted. */
	public int disturb;
	public int isDraft;
	/** For group sessions: the group id and member uids the list shows. */
	public String gidAndUids;
	public String other;
	public long deletetime;
	/** The session's name as the list shows it, once known. */
	public String name;

	public WhisperPos() {
	}

	public WhisperPos(int rId) {
		this.rId = rId;
		this.sType = 1;
	}

	public static boolean isSystemUser(int uid) {
		return uid >= FIRST_SYSTEM_UID && uid <= LAST_SYSTEM_UID;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public CharSequence getName() {
		return TextUtils.isEmpty(name) ? String.valueOf(rId) : name;
	}

	public CharSequence getContent() {
		return content == null ? "" : content;
	}

	/**
	 * The last message as the list and the notification show it; a draft is marked as one.
	 */
	public CharSequence getContent(Context context) {
		CharSequence text = getContent();
		return isDraft == 1 ? "[草稿] " + text : text;
	}

	/**
	 * Deletes the messages of the fans session; the session stays, emptied.
	 */
	public void deleteAllFans() {
		WhisperDao.clearMessages(rId, sType, false);
		content = "";
		unread = 0;
	}

}
