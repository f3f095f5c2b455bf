package com.zallarix.ccplayer.manager;

/**
 * The name some files use for com.zallarix.ccplayer.common.AccountUtils; the constants, the
 * account uid and the methods are that class's.
 */
public final class AccountUtils extends com.zallarix.ccplayer.common.AccountUtils {

    private AccountUtils() {
    }
}
