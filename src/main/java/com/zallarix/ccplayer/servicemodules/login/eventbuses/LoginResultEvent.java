package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import com.zallarix.ccplayer.servicemodules.login.models.Account;

/**
 * The answer to a registration or login sent in the background: the account, or null with the
 * server's message.
 */
public class LoginResultEvent {
    private String type;
    private Account account;
    private String message;

    public static LoginResultEvent create(String type, Account account, String message) {
        LoginResultEvent event = new LoginResultEvent();
        event.type = type;
        event.account = account;
        event.message = message;
        return event;
    }

    public String getType() {
        return type;
    }

    public Account getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }
}
