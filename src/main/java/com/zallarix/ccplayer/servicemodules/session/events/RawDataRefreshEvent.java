package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * The data the home screen shows loads again.
 */
public class RawDataRefreshEvent {

	public RawDataRefreshEvent() {
	}

	public static RawDataRefreshEvent create() {
		RawDataRefreshEvent event = new RawDataRefreshEvent();
		return event;
	}

}
