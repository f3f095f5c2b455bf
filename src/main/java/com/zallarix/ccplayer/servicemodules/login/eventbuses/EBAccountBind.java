package com.zallarix.ccplayer.servicemodules.login.eventbuses;

/**
 * An account was bound to the user ("phone", "mail", ...).
 */
public class EBAccountBind {
    private final String type;

    public EBAccountBind(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
