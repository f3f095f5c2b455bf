package com.zallarix.ccplayer.servicemodules.yxintegrationsystem.event;

/**
 * EventBus event: WeChat Pay answered; errCode 0 is success, -1 an error, -2 cancelled.
 */
public class PayResultEvent {

    public final int errCode;

    public PayResultEvent(int errCode) {
        this.errCode = errCode;
    }

    public boolean isSuccess() {
        return errCode == 0;
    }
}
