package com.zallarix.ccplayer.servicemodules.login.events;

import android.content.Intent;

/**
 * A login finished on the login panel (type the action asked for, uid the account, target the
 * screen to go on to); FINISH_TYPE, a plain sign-in, closes the panels still open.
 */
public class LoginEvent {
    public static final int FINISH_TYPE = 0;
    public static final int TYPE_ADD_FRIEND = 2;
    public static final int LOGIN_FOR_ARMY_APPLY = 3;

    public int type;
    public int uid;
    public Intent target;

    public static LoginEvent create(int type, Intent target) {
        LoginEvent event = new LoginEvent();
        event.type = type;
        event.target = target;
        return event;
    }
}
