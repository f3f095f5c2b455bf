/*
 * Keeps the account's two privacy switches in a named PrefStore, opening a new store handle on
 * every read and write. Each getter turns a negative stored value into 0, so callers only ever see
 * 0 or more.
 */
package com.zallarix.ccplayer.settings;

import com.zallarix.ccplayer.app.AppContext;

/**
 * The privacy switches the server last sent for the account: 1 on, 0 off.
 */
public final class PrivacySettings {

    private static final String STORE = "com.zallarix.ccplayer.PrivacySettings";
    private static final String KEY_ADD_FRIEND_NEED_CONFIRM = "addFriendNeedConfirm";
    private static final String KEY_ALLOW_ALBUM_PROMPT = "allowAlbumPrompt";

    private PrivacySettings() {
    }

    private static PrefStore store() {
        return new PrefStore(AppContext.getInstance(), STORE);
    }

    /**
     * The stored value, 0 before the server has sent one.
     */
    public static int getAddFriendNeedConfirm() {
        // Math.max clamps any negative stored value to 0, which reads as off.
        return Math.max(store().getInt(KEY_ADD_FRIEND_NEED_CONFIRM), 0);
    }

    public static void setAddFriendNeedConfirm(int value) {
        store().putInt(KEY_ADD_FRIEND_NEED_CONFIRM, value);
    }

    public static int getAllowAlbumPrompt() {
        return Math.max(store().getInt(KEY_ALLOW_ALBUM_PROMPT), 0);
    }

    public static void setAllowAlbumPrompt(int value) {
        store().putInt(KEY_ALLOW_ALBUM_PROMPT, value);
    }
}
