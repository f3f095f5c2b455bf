/*
 * Click handler for a role row's select button that posts a RoleSelectEvent carrying the role and
 * the value 1 on the default EventBus, leaving the reaction to its subscribers.
 */
package com.zallarix.ccplayer.servicemodules.story.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.story.event.RoleSelectEvent;
import com.zallarix.ccplayer.servicemodules.story.models.Role;

import org.greenrobot.eventbus.EventBus;

class RoleSelectListener implements View.OnClickListener {
    final RoleAdapter adapter;
    final Role role;

    RoleSelectListener(RoleAdapter adapter, Role role) {
        this.adapter = adapter;
        this.role = role;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new RoleSelectEvent(this.role, 1));
    }
}
