/*
 * Answers a login request from the page. If the user is already logged in, the React callback gets
 * {"isLogin":1} at once. Otherwise the event is kept as pending until an EBLogin arrives on the
 * main thread. The handler registers itself on the default EventBus when constructed, so release
 * must be called to unregister it.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.ReactEventModel;
import com.facebook.react.bridge.Callback;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginCallbackHandler implements ActionHandler {
    /**
     * Pending request, set by handle and cleared on invocation, so a callback fires at most once
     * per handle call.
     */
    private EventModel eventModel;

    public LoginCallbackHandler() {
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {
        // Any non-null EBLogin triggers the reply, and the reply is always isLogin 1 whatever the
        // event holds.
        if (event != null) {
            if (eventModel != null) {
                invokeLoginCallback();
            }
        }

    }

    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        // The event is stored before the login check, so a later EBLogin can answer it if login is
        // still needed.
        this.eventModel = eventModel;
        if (!LoginControlActivity.needLogin(actionHost.getContext(), null, EBLogin.FROM_RN_LOGIN)) {
            invokeLoginCallback();
        }
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    private void invokeLoginCallback() {
        // The pending event must be a ReactEventModel, or the cast throws. It is cleared before
        // invoking, so repeated login events cannot call the callback twice.
        ReactEventModel reactEventModel = (ReactEventModel) eventModel;
        eventModel = null;
        if (reactEventModel != null) {
            Callback callback = reactEventModel.getReactCallback();
            if (callback != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("isLogin", 1);
                callback.invoke(jsonObject.toString());
            }
        }
    }
}
