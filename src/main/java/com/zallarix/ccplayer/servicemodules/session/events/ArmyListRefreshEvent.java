package com.zallarix.ccplayer.servicemodules.session.events;

/**
 * An order was created, so the order lists load again.
 */
public class ArmyListRefreshEvent {

	public ArmyListRefreshEvent() {
	}

	public static ArmyListRefreshEvent create() {
		ArmyListRefreshEvent event = new ArmyListRefreshEvent();
		return event;
	}

}
