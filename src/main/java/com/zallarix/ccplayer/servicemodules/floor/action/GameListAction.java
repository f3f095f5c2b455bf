/*
 * Navigates from a floor to a user's, an organization's or a game channel's page, depending on
 * fields of the event's result.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.servicemodules.family.activities.ChannelDetailActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.organization.activities.OrganizationDetailActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

// 进入圈子玩过列表或用户的游戏列表
public class GameListAction implements ActionHandler {
    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        int htype = eventModel.getJResult().getHtype();
        // A positive htype selects the account branch. There, a type equal to
        // User.ORGANIZATION_FLAG opens the organization page for uid, and any other type opens the
        // user page.
        if (htype > 0) { // 用户
            int uid = eventModel.getJResult().getUid();
            if (eventModel.getJResult().getType() == User.ORGANIZATION_FLAG) {
                OrganizationDetailActivity.start(host.getContext(), uid);
            } else {
                VisitUserDetailActivity.startVisitUserDetail(host.getContext(), uid);
            }
        } else {
            int gid = eventModel.getJResult().getGId();
            // With htype 0 or less, a gid of 0 or less opens nothing.
            if (gid > 0)
                ChannelDetailActivity.startByGameId(host.getContext(), gid);
        }

    }

    @Override
    public void release() {

    }


}
