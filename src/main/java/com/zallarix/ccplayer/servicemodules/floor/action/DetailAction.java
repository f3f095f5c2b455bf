/*
 * Opens a floor's detail page, or saves the requested target on the host when login is required
 * first.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.community.activities.WebFloorActivity;
import com.zallarix.ccplayer.servicemodules.community.models.FloorActivityParam;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;

// 进入详情
public class DetailAction implements ActionHandler {

    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        // An event only supplies the id, so subId and mode are both 0.
        openFloorDetail(host, eventModel.getJResult().getId(), 0, 0);
    }

    @Override
    public void release() {

    }

    /**
     * Static and public, and takes everything it needs from host, including the context and the
     * tid passed to the activity.
     */
    public static void openFloorDetail(final ActionHost host, int pcId, int subId,
            int mode) {
        if (LoginControlActivity.needLogin(host.getContext(), null, EBLogin.FROM_FLOOR_DETAIL)) {
            host.setFloorActivityParam(
                    new FloorActivityParam(pcId, subId, mode));
        } else {
            // The remaining arguments are fixed literals, the same on every call through here.
            WebFloorActivity.startToMe(host.getContext(),
                    host.getTid(), pcId, subId, mode, true, 1,
                    10005);
        }

    }

}
