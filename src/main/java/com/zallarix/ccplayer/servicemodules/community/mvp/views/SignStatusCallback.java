/*
 * Handles the sign-in status reply requested by HomePagerView.getSignStatus. Status 0 shows the
 * sign red point and any other value hides it; then a SessionUnreadEvent is posted on the default
 * EventBus. Failures are ignored and leave the dot as it was.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import com.zallarix.ccplayer.servicemodules.me.models.GetSignInMsg;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.util.LogUtil;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

class SignStatusCallback extends ModelCallback<LzyResponse<GetSignInMsg>> {

    /**
     * Strong reference: the view stays reachable until the request finishes.
     */
    final HomePagerView homePagerView;

    SignStatusCallback(HomePagerView homePagerView) {
        this.homePagerView = homePagerView;
    }

    @Override
    public void onSuccess(LzyResponse<GetSignInMsg> getSignInMsgLzyResponse, Call call, Response response) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("redPoint", "getSignStatus onSuccess isSign = " + (getSignInMsgLzyResponse.getData().getSignInStatus() == 0));
        }
        // Hiding the dot here can also record red point 7 through setSignRedPointTv, when today's
        // flag is not yet set.
        homePagerView.setSignRedPointTv(getSignInMsgLzyResponse.getData().getSignInStatus() == 0);
        EventBus.getDefault().post(SessionUnreadEvent.create());
    }

    @Override
    public void onFailure(LzyResponse<GetSignInMsg> getSignInMsgLzyResponse, Call call, Response response, Exception e) {

    }
}
