package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.events;

/**
 * EventBus event: a sign-in or another integration task was reported; type tells which task,
 * signed whether the account is now signed in for the day.
 */
public class SignSuccessEvent {

    private int type;
    private boolean signed;

    public int getType() {
        return type;
    }

    public boolean isSigned() {
        return signed;
    }

    protected void set(int type, boolean signed) {
        this.type = type;
        this.signed = signed;
    }
}
