package com.zallarix.ccplayer.account;

import com.zallarix.ccplayer.settings.prefs;

/**
 * The account's standing: 0 when it may post, else the ban state the server set.
 */
public final class AccountStateHelper {

    private AccountStateHelper() {
    }

    public static int getState() {
        return prefs.getBanState();
    }
}
