package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;

import java.util.ArrayList;
import java.util.List;

/**
 * The session list changed: a message (msgId) arrived in the session whisperPos, or the list was
 * loaded again. It carries the sessions as the list shows them, those of the fans folder apart,
 * and the shown text of each session's last message.
 */
public class SessionUpdateEvent {

	private int msgId;
	private WhisperPos whisperPos;
	private List<WhisperPos> whispers = new ArrayList<WhisperPos>();
	private List<WhisperPos> fansWhispers = new ArrayList<WhisperPos>();
	private List<CharSequence> posContents = new ArrayList<CharSequence>();

	public SessionUpdateEvent() {
	}

	public SessionUpdateEvent(int msgId, WhisperPos whisperPos) {
		this.msgId = msgId;
		this.whisperPos = whisperPos;
	}

	public SessionUpdateEvent(List<WhisperPos> whispers, List<WhisperPos> fansWhispers, List<CharSequence> posContents) {
		this.whispers = whispers;
		this.fansWhispers = fansWhispers;
		this.posContents = posContents;
	}

	public int getMsgId() {
		return msgId;
	}

	public WhisperPos getWhisperPos() {
		return whisperPos;
	}

	/**
	 * The sessions of the fans folder, or all the others.
	 */
	public List<WhisperPos> getWhisperList(boolean isFansSession) {
		return isFansSession ? fansWhispers : whispers;
	}

	public List<CharSequence> getPosContents() {
		return posContents;
	}

}
