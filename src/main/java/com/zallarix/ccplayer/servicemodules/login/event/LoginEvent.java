package com.zallarix.ccplayer.servicemodules.login.event;

/**
 * A login finished on the login panel: type is the action the screen that asked for it waits
 * for, uid the account signed in. The panel posts the subclass of login.events, which reaches
 * the subscribers of this class too.
 */
public class LoginEvent {
    public static final int LOGIN_FOR_ARMY_APPLY = 3;

    public int type;
    public int uid;
}
