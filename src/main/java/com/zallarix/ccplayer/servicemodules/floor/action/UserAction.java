/*
 * Opens a user's page from a floor event.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

/**
 * 点击进入个人页面
 */

public class UserAction implements ActionHandler
{
    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        int uid = eventModel.getJResult().getUid();
        String userUrl = eventModel.getJResult().getUserUrl();
        // A non-empty userUrl opens that web page instead. Otherwise the user detail page opens
        // for uid, which is read from the event either way.
        if (!TextUtils.isEmpty(userUrl))
        {
            WebActivity.start(host.getContext(), userUrl);
        }
        else
        {
            VisitUserDetailActivity.startVisitUserDetail(host.getContext(), uid);
        }
    }


    @Override
    public void release() {

    }
}
