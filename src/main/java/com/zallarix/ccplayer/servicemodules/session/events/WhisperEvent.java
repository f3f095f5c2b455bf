/*
 * Wraps the single message that arrived or changed; null when the no-argument constructor is used.
 */
package com.zallarix.ccplayer.servicemodules.session.events;

import com.zallarix.ccplayer.servicemodules.session.models.Whisper;

/**
 * A message arrived or changed.
 */
public class WhisperEvent {

	private Whisper whisper;

	public WhisperEvent() {
	}

	public WhisperEvent(Whisper whisper) {
		this.whisper = whisper;
	}

	public Whisper getWhisper() {
		return whisper;
	}

}
