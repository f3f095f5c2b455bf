package com.zallarix.ccplayer.servicemodules.login.eventbuses;

import com.zallarix.ccplayer.servicemodules.login.models.Account;

/**
 * One field of the account changed: its key ("nickname", "wjacct", "photo", "background", ...),
 * the account after the change (null when an upload failed) and, for pictures, the file or url.
 */
public class AccountChangeEvent {
    private String type;
    private Account account;
    private String url;

    public static AccountChangeEvent create(String type, Account account) {
        return create(type, account, null);
    }

    public static AccountChangeEvent create(String type, Account account, String url) {
        AccountChangeEvent event = new AccountChangeEvent();
        event.type = type;
        event.account = account;
        event.url = url;
        return event;
    }

    public static AccountChangeEvent of(String type, Account account, String url) {
        return create(type, account, url);
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return type;
    }

    public String getKey() {
        return type;
    }

    public Account getAccount() {
        return account;
    }

    public String getUrl() {
        return url;
    }
}
