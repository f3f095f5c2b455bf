package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.event;

/**
 * The same event under the name the behaviour upload posts it; subscribers of
 * yxintegrationsystem.events.SignSuccessEvent receive it too.
 */
public class SignSuccessEvent extends com.zallarix.ccplayer.servicemodules.yxintegrationsystem.events.SignSuccessEvent {

    public static SignSuccessEvent create(int type, boolean signed) {
        SignSuccessEvent event = new SignSuccessEvent();
        event.set(type, signed);
        return event;
    }
}
