package com.zallarix.ccplayer.data;

import com.zallarix.ccplayer.common.AccountUtils;

/**
 * The group settings' values under the names the group detail screen uses; they are the ones of
 * AccountUtils.
 */
public final class GroupSettingConst {

    public static final int CHAT_ON = AccountUtils.CHAT_ON;
    public static final int CHAT_OFF = AccountUtils.CHAT_OFF;
    public static final int HOLD_ON = AccountUtils.HOLD_ON;
    public static final int HOLD_OFF = AccountUtils.HOLD_OFF;
    public static final int OPTYPE_CHAT = AccountUtils.TYPE_CHAT;
    public static final int OPTYPE_HOLD = AccountUtils.TYPE_HOLD;

    private GroupSettingConst() {
    }
}
