package com.zallarix.ccplayer.servicemodules.session.mvp.contract;

import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;

/**
 * Turns the server's answer to a join request into what the screen shows.
 */
public interface IValidationPresenter {

    void handleResponse(int groupId, GroupInviteEvent event);

}
