package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.events;

/**
 * EventBus event: a sign-in or another integration task was reported; type tells which task,
 * signed whether the account is now signed in for the day.
 */
public class SignSuccessEvent {

    private int type;
    private boolean signed;

    public static SignSuccessEvent create(int type, boolean signed) {
        SignSuccessEvent event = new SignSuccessEvent();
        event.type = type;
        event.signed = signed;
        return event;
    }

    public int getType() {
        return type;
    }

    public boolean isSigned() {
        return signed;
    }
}
