/*
 * Follows the user whose uid arrives in the event's result, through the fans data source. A
 * processing dialog is shown first, and FollowCallback hides it on both success and failure.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

public class AddFollowAction implements ActionHandler {

    private FansDataSource followService = new FansModel();

    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        int followId = eventModel.getJResult().getUid();
        follow(host, followId);
    }

    /**
     * Only uid is set on the new User, and the processing dialog is cancelable.
     */
    private void follow(ActionHost host, int uid) {
        User user = new User();
        user.setUid(uid);
        host.showProcessingDialog(true);
        followService.follow(host.getContext(), user, new FollowCallback(this, host));
    }

    @Override
    public void release() {

    }
}
