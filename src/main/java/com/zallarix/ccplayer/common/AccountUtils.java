package com.zallarix.ccplayer.common;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.settings.AppConfig;

/**
 * The account's constants (group chat and list switches, request answers, login modes and
 * timeouts) and the current account's uid as the group rows stamp it. AccountManager sets the uid
 * whenever the account changes.
 *
 * The same class stands under com.zallarix.ccplayer.b, .config, .data and .manager.
 */
public class AccountUtils {

    /** A group's chat switch: messages of the group come with a notice. */
    public static final int CHAT_ON = 1;
    public static final int CHAT_OFF = 0;

    /** A group's list switch: the group is kept in the account's group list. */
    public static final int HOLD_ON = 1;
    public static final int HOLD_OFF = 0;

    /** The group setting types that the group setting protocol updates. */
    public static final int TYPE_CHAT = 1;
    public static final int SETTING_DISTURB = TYPE_CHAT;
    public static final int TYPE_HOLD = 2;

    /** The answer stored in a group request whisper: 1 agreed, 2 refused. */
    public static final String STATUS_AGREED = "1";
    public static final String AGREED = STATUS_AGREED;
    public static final String STATUS_REFUSED = "2";

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCOUNT_CHANGE = 1;

    /** Signing in with account and password. */
    public static final int LOGIN_TYPE_ACCOUNT = 1;

    /** How long a socket request may take before the screen gives up, in ms. */
    public static final long REQUEST_TIMEOUT = 15000L;
    public static final long DEFAULT_TIMEOUT = REQUEST_TIMEOUT;

    /** The list state of the account's own groups. */
    public static final int accountHold = HOLD_ON;

    /** The current account's uid, 0 when none; the stamp of its group rows. */
    public static volatile int accountStamp;
    public static volatile int stamp;
    public static volatile int userId;

    protected AccountUtils() {
    }

    public static void setAccountUid(int uid) {
        accountStamp = uid;
        stamp = uid;
        userId = uid;
    }

    public static boolean isYouXin() {
        return AppConfig.isYouXin();
    }

    /**
     * The players' app (Youxin), not a single game's strategy app.
     */
    public static boolean isPlayerVersion() {
        return AppConfig.isYxApp();
    }

    public static boolean isLoggedIn() {
        return AppConfig.isLoggedIn();
    }

    /** The current account is a visitor's (a device token, no sign-in); true while there is none. */
    public static boolean isVisitor() {
        Account account = AppContext.getInstance().getAccount();
        return account == null || account.isVisitor();
    }
}
