/*
 * A tap posts a RoleSelectEvent for one Role to the default EventBus, so the subscribers
 * registered there react instead of this listener.
 */
package com.zallarix.widget;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.story.event.RoleSelectEvent;
import com.zallarix.ccplayer.servicemodules.story.models.Role;

class AvgRoleClickListener implements
		View.OnClickListener {

	final AvgHorizontalView horizontalView;
	/**
	 * Each listener holds the role it was built with, so each bound view needs its own instance.
	 */
	final Role role;
	
	AvgRoleClickListener(
			AvgHorizontalView horizontalView, Role role) {
		this.horizontalView = horizontalView;
		this.role = role;
	}
	
	@Override
	public void onClick(View v) {
		// Posts a RoleSelectEvent carrying the role bound at creation and the value 2.
		org.greenrobot.eventbus.EventBus.getDefault().post(
				new RoleSelectEvent(
						role, 2));
	}
	
}
