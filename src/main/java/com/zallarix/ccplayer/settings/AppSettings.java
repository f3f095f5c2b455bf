/*
 * Persists app-wide and per-account preferences as key/value pairs through PrefStore. Most values
 * live in one shared store, and sent image ids and video settings each have a store of their own.
 * The typed get/put helpers at the top normalise reads: an empty string or a negative int falls
 * back to the caller's default, and getLongOrDefault does the same for longs. The named accessors
 * below build keys, usually prefixed with the current account's uid, and look the account up
 * afresh on each call, so values written under one account are not seen after switching. Without
 * an account, most per-account setters write nothing and their getters return a fixed default.
 */
package com.zallarix.ccplayer.settings;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * Static wrappers over PrefStore. Each call opens a PrefStore on the app context, by default the
 * "com.zallarix.ccplayer.AppStoreSettings" store. Per-account values put the uid in the key, so
 * switching accounts switches the values read.
 */
public class AppSettings {

    public static boolean getBoolean(String key, boolean defValue) {
        return new PrefStore(AppContext.getInstance(), "com.zallarix.ccplayer.AppStoreSettings").getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        new PrefStore(AppContext.getInstance(), "com.zallarix.ccplayer.AppStoreSettings").putBoolean(key, value);
    }

    /**
     * PrefStore.getString takes no default, so the fallback is applied here: null and "" both
     * count as unset. Writing "" with putString therefore reads back as defValue, not as an empty
     * string.
     */
    public static String getString(String key, String defValue) {
        String value = new PrefStore(AppContext.getInstance(), "com.zallarix.ccplayer.AppStoreSettings").getString(key);

        if (value == null || "".equals(value)) {
            value = defValue;
        }

        return value;
    }

    public static void putString(String key, String value) {
        new PrefStore(AppContext.getInstance(), "com.zallarix.ccplayer.AppStoreSettings").putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return getIntFromStore(key, defValue, "com.zallarix.ccplayer.AppStoreSettings");
    }

    /**
     * Any negative result from PrefStore.getInt is treated as unset and replaced by defValue. For
     * example, after putInt("k", -5), getInt("k", 7) returns 7. Callers therefore cannot read back
     * a negative int.
     */
    public static int getIntFromStore(String key, int defValue, String storeName) {
        int value = new PrefStore(AppContext.getInstance(), storeName).getInt(key);
        if (value < 0) {
            value = defValue;
        }

        return value;
    }

    public static void putInt(String key, int value) {
        putIntToStore(key, value, "com.zallarix.ccplayer.AppStoreSettings");
    }

    /**
     * Writes to the named store, not the default one, so values written here are read back only
     * through getIntFromStore with the same storeName.
     */
    public static void putIntToStore(String key, int value, String storeName) {
        new PrefStore(AppContext.getInstance(), storeName).putInt(key, value);
    }

    public static void putLong(String key, Long value) {
        new PrefStore(AppContext.getInstance(), "com.zallarix.ccplayer.AppStoreSettings").putLong(key, value);
    }


    /**
     * Returns the raw PrefStore value with no fallback and no clamping. Callers that must not see
     * a negative value use getLongOrDefault or clamp the result themselves.
     */
    public static long getLong(String key) {
        return new PrefStore(AppContext.getInstance(), "com.zallarix.ccplayer.AppStoreSettings").getLong(key);
    }

    /**
     * Zero counts as a real value and only negatives fall back: a stored 0 returns 0, while a
     * stored -1 with dft 10 returns 10.
     */
    public static long getLongOrDefault(String key, long dft) {
        long value = new PrefStore(AppContext.getInstance(), "com.zallarix.ccplayer.AppStoreSettings").getLong(key);
        if (value >= 0) {
            return value;
        }

        return dft;
    }

    /** The red-envelope tips under the names the web post screen uses: the flags A and B below. */
    public static final int RED_TIPS_SELF = 0x01;
    /**
     * These values equal postHbFlagA and postHbFlagB, so the two naming schemes read and write the
     * same bits of one per-account state.
     */
    public static final int RED_TIPS_OTHER = 0x02;

    /**
     * Adds the given bits to the per-account post state and never clears any. Passing
     * RED_TIPS_SELF | RED_TIPS_OTHER (3) marks both tips at once.
     */
    public static void setRedTipsShown(int tipsType) {
        addPostHbState(tipsType);
    }

    public static boolean isSelfRedTipsShown() {
        return hasPostHbFlagA();
    }

    public static boolean isOtherRedTipsShown() {
        return hasPostHbFlagB();
    }

    /**
     * Uses a separate "SEND_IMAGE_ID" store with one key per id, storing the id itself as the
     * value. An empty id stores "", which isImageSent reads as not sent.
     */
    public static void markImageSent(String id) {
        new PrefStore(AppContext.getInstance(), "SEND_IMAGE_ID").putString("SEND_IMAGE_ID_" + id, String.valueOf(id));
    }

    /**
     * The result is true when the stored value is non-empty, which is how markImageSent records a
     * send.
     */
    public static boolean isImageSent(String id) {
        String value = new PrefStore(AppContext.getInstance(), "SEND_IMAGE_ID").getString("SEND_IMAGE_ID_" + id);
        return !TextUtils.isEmpty(value);
    }

    public static void setAudioMode(int value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putInt(account.getUid() + "_audioMode", value);
        }
    }

    /**
     * Returns 0 both when no account is present and when this account never stored a mode, so the
     * two cases cannot be told apart.
     */
    public static int getAudioMode() {
        Account account = AppContext.getInstance().getAccount();
        return account != null ? AppSettings.getInt(account.getUid() + "_audioMode", 0) : 0;
    }

    public static void setNewMsgNotice(boolean value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putBoolean(account.getUid() + "_isNewMsgNotice", value);
        }
    }

    /**
     * Returns true when no account is present, and also when the account never stored a choice.
     * Notifications therefore count as on until they are switched off explicitly.
     */
    public static boolean isNewMsgNotice() {
        Account account = AppContext.getInstance().getAccount();
        return account == null || AppSettings.getBoolean(account.getUid() + "_isNewMsgNotice", true);
    }

    public static void setVoiceEnabled(boolean value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putBoolean(account.getUid() + "_isVoice", value);
        }
    }

    /**
     * Follows the same rule as isNewMsgNotice: on without an account, and on until false is stored
     * under the account's uid.
     */
    public static boolean isVoiceEnabled() {
        Account account = AppContext.getInstance().getAccount();
        return account == null || AppSettings.getBoolean(account.getUid() + "_isVoice", true);
    }

    public static void setShakeEnabled(boolean value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putBoolean(account.getUid() + "_isShake", value);
        }
    }

    /**
     * Defaults to on in the same way as isVoiceEnabled and isNewMsgNotice.
     */
    public static boolean isShakeEnabled() {
        Account account = AppContext.getInstance().getAccount();
        return account == null || AppSettings.getBoolean(account.getUid() + "_isShake", true);
    }


    public static void setPreOfflineMsgTime(int value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putInt(account.getUid() + "_pre_time_of_receiver_offline_msg", value);
        }
    }

    /**
     * 获取当前账号上次拉取离线消息的服务器时间
     */
    public static int getPreOfflineMsgTime() {
        // Starts from 0, so no account, a missing value and a stored negative value all yield 0.
        int ts = 0;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            int val = AppSettings.getInt(account.getUid() + "_pre_time_of_receiver_offline_msg", 0);
            if (val >= 0) {
                ts = val;
            }
        }
        return ts;
    }

    /**
     * The time of the message sync the server last reported (what the second login stage sends
     * as msgtime); the same value as getPreOfflineMsgTime.
     */
    public static int getMsgTime() {
        return getPreOfflineMsgTime();
    }

    /**
     * The server time of the account's last connection, which the next login reports as
     * lastlogin (getLastLoginTime).
     */
    public static void setLastCntTime(long time) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putLong(account.getUid() + "_last_cnt_time", time);
        }
    }

    /**
     * Math.max clamps to 0 because getLong applies no fallback. A stored -1 returns 0, and a
     * stored 1700 is returned as is.
     */
    public static long getLastLoginTime() {
        Account account = AppContext.getInstance().getAccount();
        if (account == null) {
            return 0;
        }
        return Math.max(AppSettings.getLong(account.getUid() + "_last_cnt_time"), 0);
    }

    public static void setServerTime(long value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putLong(account.getUid() + "_server_time", value);
        }
    }

    /**
     * A negative stored value, or no account, returns 0.
     */
    public static long getServerTime() {
        long lvalue = 0;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            long value = AppSettings.getLong(account.getUid() + "_server_time");
            if (value >= 0) {
                lvalue = value;
            }
        }
        return lvalue;
    }

    /**
     * 设置一个时间戳到AppSetting中
     */
    public static void setLastTime(long timeStamp) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putLong(account.getUid() + "_lastTime", timeStamp);
        }
    }

    /**
     * 获取之前的最后一个时间戳
     */
    public static long getLastTime() {
        // Uses the same clamping as getServerTime but reads the separate "_lastTime" key.
        long ts = 0;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            long val = AppSettings.getLong(account.getUid() + "_lastTime");
            if (val >= 0) {
                ts = val;
            }
        }
        return ts;
    }

    /**
     * 记录登出失败时记录的uid，标记为新的登录登出
     */
    public static void setLogoutFailUid(int value) {
        // Uses a global key with no uid prefix, so the value survives account switches and is
        // readable before any login.
        AppSettings.putInt("logout_fail_uid", value);
    }

    /**
     * 获取登出失败时记录的uid，标记为新的登录登出
     */
    public static int getLogoutFailUid() {
        // A negative stored uid reads back as 0 because of getInt's fallback.
        return AppSettings.getInt("logout_fail_uid", 0);
    }

    /**
     * 设置某个类型消息的最早一条时间戳
     */
    public static void setOldestServerTime(int type, int value) {
        // A positive value is stored only if it is earlier than or equal to the current oldest
        // value, or if none is set yet. With 800 stored: 500 is written, 900 is ignored, and 800
        // rewrites the same value.
        if (value > 0) { // 设置
            int oldtime = getOldestServerTime(type);
            if (value <= oldtime || oldtime <= 0) {
                Account account = AppContext.getInstance().getAccount();
                if (account != null) {
                    AppSettings.putInt(account.getUid() + "_oldest_server_time_" + type, value);
                }
            }
        } else {
            // Zero or a negative value is written unconditionally and resets the entry. A negative
            // value reads back as 0 through getInt's fallback.
            Account account = AppContext.getInstance().getAccount();
            if (account != null) {
                AppSettings.putInt(account.getUid() + "_oldest_server_time_" + type, value);
            }
        }
    }

    /**
     * 获取某个类型消息的最早一条时间戳
     */
    public static int getOldestServerTime(int type) {
        // The key combines uid and type, for example uid 42 and type 3 give
        // "42_oldest_server_time_3", so each message type keeps its own oldest time.
        int ts = 0;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            int val = AppSettings.getInt(account.getUid() + "_oldest_server_time_" + type, 0);
            if (val >= 0) {
                ts = val;
            }
        }

        return ts;
    }

    public static void setFriendVersion(int value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            // The uid appears twice in the key, for example "42_friend_version_42". Readers must
            // build exactly the same string.
            AppSettings.putInt(account.getUid() + "_friend_version_" + account.getUid(), value);
        }
    }

    /**
     * Returns 0 when no account is present or no version has been stored.
     */
    public static int getFriendVersion() {
        int ts = 0;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            int val = AppSettings.getInt(account.getUid() + "_friend_version_" + account.getUid(), 0);
            if (val >= 0) {
                ts = val;
            }
        }
        return ts;
    }

    public static void setGroupVersion(int value) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            // Uses the same doubled-uid key pattern as setFriendVersion, with "_group_version_" in
            // between.
            AppSettings.putInt(account.getUid() + "_group_version_" + account.getUid(), value);
        }
    }

    public static int getGroupVersion() {
        int ts = 0;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            int val = AppSettings.getInt(account.getUid() + "_group_version_" + account.getUid(), 0);
            if (val >= 0) {
                ts = val;
            }
        }
        return ts;
    }

    /**
     * 设置某一类型发送验证码的时间
     */
    public static void setLastSendTime(int type, int age, int timeMillis) {
        // When no account is present and age is non-zero, buildSendTimeKey returns null and the
        // write is skipped.
        String key = buildSendTimeKey(type, age);
        if (key != null) {
            AppSettings.putInt(key, timeMillis);
        }
    }

    /**
     * An age of 0 selects a global key and any other age a per-account one. A type of 1 selects
     * the phone variant and every other type the mail variant. For example, type 1 with age 0
     * gives "lastPhoneSendTime", and type 2 with age 5 and uid 42 gives "42_mail". The result is
     * null only when a per-account key is needed and no account is present.
     */
    private static String buildSendTimeKey(int type, int age) {
        String key = null;
        if (age == 0) {
            key = (type == 1) ? "lastPhoneSendTime"
                    : "lastMailSendTime";
        } else {
            Account account = AppContext.getInstance().getAccount();
            if (account != null) {
                key = account.getUid() + ((type == 1) ? "_phone" : "_mail");
            }
        }
        return key;
    }

    /**
     * 获取某一类型上次发送验证码的时间
     */
    public static int getLastSendTime(int type, int age) {
        // Returns 0 when no key can be built, as well as when nothing is stored.
        String key = buildSendTimeKey(type, age);
        int time = (key != null) ? AppSettings.getInt(key, 0)
                : 0;
        return time;
    }

    public static void setLastSendAccount(int type, int age, String account) {
        String key = buildSendAccountKey(type, age);
        if (key != null) {
            AppSettings.putString(key, account);
        }
    }

    /**
     * Mirrors buildSendTimeKey but uses different names, so send times and send accounts never
     * share a key. For example, uid 42 with type 1 and a non-zero age gives
     * "lastSendAccount_42_phone".
     */
    private static String buildSendAccountKey(int type, int age) {
        String key = null;
        if (age == 0) {
            key = (type == 1) ? "lastPhoneSendAccount"
                    : "lastMailSendAccount";
        } else {
            Account account = AppContext.getInstance().getAccount();
            if (account != null) {
                key = "lastSendAccount_" + account.getUid();
                key += (type == 1) ? "_phone" : "_mail";
            }
        }

        return key;
    }

    /**
     * 获取某一类型上次发送验证码的account
     */
    public static String getLastSendAccount(int type, int age) {
        String key = buildSendAccountKey(type, age);
        // A null key and a missing value both return "".
        String account = (key != null) ? AppSettings.getString(key, "") : "";
        return account;
    }

    /**
     * buildBindKey never returns null, so this always writes, to the shared key when no account is
     * present.
     */
    public static void setBindAccount(int type, String account) {
        String key = buildBindKey(type);
        AppSettings.putString(key, account);
    }

    /**
     * The uid is joined without a separator, for example "42phoneAccountBindKey". Without an
     * account, the bare name is used and all logged-out callers share one key.
     */
    private static String buildBindKey(int type) {
        String key;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            key = account.getUid() + ((type == 1)
                    ? "phoneAccountBindKey"
                    : "mailAccountBindKey");
        } else {
            key = (type == 1)
                    ? "phoneAccountBindKey"
                    : "mailAccountBindKey";
        }

        return key;
    }

    public static String getBindAccount(int type) {
        String key = buildBindKey(type);
        return AppSettings.getString(key, "");
    }

    public static void setBindTime(int type, long time) {
        String key = buildBindTimeKey(type);
        AppSettings.putLong(key, time);
    }

    /**
     * Follows the same fallback as buildBindKey. Uid 42 with type 2 gives "42mailTimeBind".
     */
    private static String buildBindTimeKey(int type) {
        String key;
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            key = account.getUid() + ((type == 1)
                    ? "phoneTimeBind"
                    : "mailTimeBind");
        } else {
            key = (type == 1)
                    ? "phoneTimeBind"
                    : "mailTimeBind";
        }
        return key;
    }

    /**
     * Reads the raw long with no clamping, so a negative value is returned unchanged.
     */
    public static long getBindTime(int type) {
        String key = buildBindTimeKey(type);
        return AppSettings.getLong(key);
    }

    public static String getRegisterLastSendPhone() {
        return AppSettings.getString("registerLastSendPhoneKey", "");
    }

    /**
     * Null or empty numbers are ignored, so the previously saved number is kept.
     */
    public static void setRegisterLastSendPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        AppSettings.putString("registerLastSendPhoneKey", phoneNumber);
    }

    public static int getRegisterLastSendTime() {
        return AppSettings.getInt("registerLastSendTimeKey", 0);
    }

    public static void setRegisterLastSendTime(int time) {
        AppSettings.putInt("registerLastSendTimeKey", time);
    }

    /**
     * 进入或跳过的填写邀请码的界面。
     */
    public static void setEnterInviteCode(boolean enter) {
        // Keyed by the uid taken directly from getAccount(), with no separate branch for a missing
        // account.
        AppSettings.putBoolean(AppContext.getInstance().getAccount().getUid() + "_enterInviteCode", enter);
    }

    /**
     * 游客登录进入或跳过填写邀请码的界面
     */
    public static void setVisitorEnterInviteCode(boolean enter) {
        // This flag is global, separate from the per-account flag set in setEnterInviteCode.
        AppSettings.putBoolean("visitorEnterInviteCode", enter);
    }

    public static boolean hasObtainedInviteCode() {
        return AppSettings.getBoolean(obtainedInviteCodeKey(), false);
    }

    /**
     * Without an account, a single shared key is used. Once logged in, each uid has its own flag,
     * so a value set while logged out is not seen after login.
     */
    private static String obtainedInviteCodeKey() {
        Account account = AppContext.getInstance().getAccount();
        String key = account == null ?
                "obtainedInviteCode" :
                account.getUid() + "_obtainedInviteCode";
        return key;
    }

    public static void setObtainedInviteCode(boolean obtained) {
        AppSettings.putBoolean(obtainedInviteCodeKey(), obtained);
    }

    public static String getLatestInviteCode() {
        return AppSettings.getString(getLatestInviteCodeKey(), "");
    }

    /**
     * Follows the same account-or-shared rule as obtainedInviteCodeKey.
     */
    private static String getLatestInviteCodeKey() {
        Account account = AppContext.getInstance().getAccount();
        String key = account == null ?
                "latestInviteCode" :
                account.getUid() + "_latestInviteCode";
        return key;
    }

    public static void setLatestInviteCode(String inviteCode) {
        AppSettings.putString(getLatestInviteCodeKey(), inviteCode);
    }

    /**
     * 是否有未读的下载任务
     */
    public static boolean hasUnreadDownloads() {
        // The key is built from getAccount().getUid(), the same way as in setHasUnreadDownloads,
        // so both methods address the same flag.
        String key = AppContext.getInstance().getAccount().getUid() + "_hasUnreadDownloads";
        return AppSettings.getBoolean(key, false);
    }

    public static void setHasUnreadDownloads(boolean hasUnread) {
        String key = AppContext.getInstance().getAccount().getUid() + "_hasUnreadDownloads";
        AppSettings.putBoolean(key, hasUnread);
    }

    /**
     * 设置最近一次选择的游戏
     */
    public static void setLatestSelectedGame(int gameType) {
        // The key matches the one in getLatestSelectedGame, and that getter returns 0 when nothing
        // is stored.
        String key = AppContext.getInstance().getAccount().getUid() + "_latestSelectedGame";
        AppSettings.putInt(key, gameType);
    }

    public static int getLatestSelectedGame() {
        String key = AppContext.getInstance().getAccount().getUid() + "_latestSelectedGame";
        return AppSettings.getInt(key, 0);
    }

    /**
     * 保存gl发过来的启动文案
     */
    public static void setLaunchTips(String value) {
        AppSettings.putString("gl_launch_tips", value);
    }

    public static String getLaunchTips() {
        return AppSettings.getString("gl_launch_tips", "");
    }

    /** The device id the push channel is bound under, "" before the first bind. */
    public static void setPushId(String pushId) {
        // An empty id stored here reads back as "" through getString, the same as before any bind.
        AppSettings.putString("push_id", pushId);
    }

    public static String getPushId() {
        return AppSettings.getString("push_id", "");
    }

    public static void setHasPassword(boolean bl) {
        AppSettings.putBoolean("has_password", bl);
    }

    public static boolean hasPassword() {
        return AppSettings.getBoolean("has_password", false);
    }

    public static void setChannelName(String channelName) {
        AppSettings.putString("channel_name", channelName);
    }

    public static String getChannelName() {
        return AppSettings.getString("channel_name", "");
    }

    public static void setMeClicked(boolean bl) {
        AppSettings.putBoolean("me_clicked", bl);
    }

    public static boolean isMeClicked() {
        return AppSettings.getBoolean("me_clicked", false);
    }

    /**
     * The key ends in an underscore with nothing after it. getCosPlayNewestId must use the exact
     * same string.
     */
    public static void setCosPlayNewestId(long id) {
        AppSettings.putLong("cos_play_newest_id_", id);
    }

    /**
     * Returns the raw long, unlike getComicNewestIdFromService, which falls back to 0.
     */
    public static long getCosPlayNewestId() {
        return AppSettings.getLong("cos_play_newest_id_");
    }

    public static boolean hasNewCosPlay() {
        return AppSettings.getBoolean("has_new_cos_play", false);
    }

    public static boolean hasVideoRedPoint() {
        return AppSettings.getBoolean("video_red_point", false);
    }

    public static boolean hasMyDownloadRedPoint() {
        return AppSettings.getBoolean("my_download_red_point", false);
    }

    public static void setComicNewestId(long id) {
        AppSettings.putLong("comic_newest_id", id);
    }

    public static long getComicNewestId() {
        return AppSettings.getLong("comic_newest_id");
    }

    public static void setGameNewestId(long id) {
        // Keyed by getAccountUid() rather than getAccount(). The key matches the one read by
        // getGameNewestId.
        AppSettings.putLong(AppContext.getInstance().getAccountUid() + "_game_newest_id", id);
    }

    public static long getGameNewestId() {
        // Negative stored ids read as 0.
        return AppSettings.getLongOrDefault(AppContext.getInstance().getAccountUid() + "_game_newest_id", 0);
    }

    public static boolean hasNewComic() {
        return AppSettings.getBoolean("has_new_comic", false);
    }

    public static void setComicNewestIdFromService(long id) {
        AppSettings.putLong("comic_newest_id_from_service", id);
    }

    public static long getComicNewestIdFromService() {
        return AppSettings.getLongOrDefault("comic_newest_id_from_service", 0);
    }

    public static void setPrKey(String key) {
        AppSettings.putString("pr_key", key);
    }

    public static String getPrKey() {
        return AppSettings.getString("pr_key", "");
    }

    public static void setPrTime(long time) {
        AppSettings.putLong("pr_time", time);
    }

    public static long getPrTime() {
        // Negative stored times read as 0, because the getter uses getLongOrDefault.
        return AppSettings.getLongOrDefault("pr_time", 0);
    }

    public static void setSignInAlarm(int alarm) {
        // The uid is joined without a separator, for example "42sign_in_alarm".
        AppSettings.putInt(AppContext.getInstance().getAccountUid() + "sign_in_alarm", alarm);
    }

    public static int getSignInAlarm() {
        return AppSettings.getInt(AppContext.getInstance().getAccountUid() + "sign_in_alarm", 0);
    }

    public static void setComicDirectTime(long pos, int comicId) {
        // The key holds the uid and the comic id, for example uid 42 and comic 7 give
        // "42comic_direct7", so each comic keeps its own position per account.
        AppSettings.putLong(AppContext.getInstance().getAccountUid() + "comic_direct" + comicId, pos);
    }

    public static long getComicDirectTime(int comicId) {
        return AppSettings.getLongOrDefault(AppContext.getInstance().getAccountUid() + "comic_direct" + comicId, 0);
    }

    public static void setTitleGameRedPointClicked(boolean clicked) {
        Account account = AppContext.getInstance().getAccount();
        if (account != null) {
            AppSettings.putBoolean(account.getUid() + "_isTitleGameRedPointClicked", clicked);
        }
    }

    /**
     * Returns true when no account is present or the click has not been recorded, so the red point
     * shows until setTitleGameRedPointClicked(true) runs for the account.
     */
    public static boolean needsTitleGameRedPoint() {
        Account account = AppContext.getInstance().getAccount();
        return account == null || !AppSettings.getBoolean(account.getUid() + "_isTitleGameRedPointClicked", false);
    }

    /**
     * Reads the stored bits, ORs in the new ones and writes the result back. For example, a state
     * of 1 plus pointState 2 stores 3. Bits are only ever added.
     */
    public static void addPostHbState(int pointState) {
        int hb_state = AppSettings.getInt(AppContext.getInstance().getAccountUid() + "post_hb_state", 0);
        hb_state |= pointState;
        AppSettings.putInt(AppContext.getInstance().getAccountUid() + "post_hb_state", hb_state);
    }

    public static int postHbFlagA = 0x01;

    public static int postHbFlagB = 0x02;

    /**
     * The check succeeds when the bit in postHbFlagA is set, whatever other bits are set.
     */
    public static boolean hasPostHbFlagA() {
        int hb_state = AppSettings.getInt(AppContext.getInstance().getAccountUid() + "post_hb_state", 0);
        return (hb_state & postHbFlagA) > 0;
    }

    public static boolean hasPostHbFlagB() {
        int hb_state = AppSettings.getInt(AppContext.getInstance().getAccountUid() + "post_hb_state", 0);
        return (hb_state & postHbFlagB) > 0;
    }

    /**
     * The app version name prefixes the key, so each new version name starts again from the
     * default true and the guide shows once per version.
     */
    public static boolean isFirstShowAppGuide() {
        return AppSettings.getBoolean(AppInfoUtil.getStringSafe(R.string.app_ver_name) + "is_first_show_app_guide", true);
    }

    public static void setFirstShowAppGuide(boolean isFirst) {
        AppSettings.putBoolean(AppInfoUtil.getStringSafe(R.string.app_ver_name) + "is_first_show_app_guide", isFirst);
    }

    /**
     * The default is 1, so this is true unless a value of 0 is stored. A negative value falls back
     * to 1 and also counts as true.
     */
    public static boolean hasModifiedMarquee() {
        return AppSettings.getInt("modifyMarquee" + AppContext.getInstance().getAccountUid(), 1) > 0;
    }

    public static void setModifiedMarquee(int isCheck) {
        AppSettings.putInt("modifyMarquee" + AppContext.getInstance().getAccountUid(), isCheck);
    }

    /**
     * Only when the version name contains "3.3.8" is the per-account flag consulted, with a
     * default of false. Every other version returns true.
     */
    public static boolean shouldShowPreviewVideoLink() {
        boolean bl = AppInfoUtil.getStringSafe(R.string.app_ver_name).contains("3.3.8");
        if (bl) {
            return AppSettings.getBoolean(AppContext.getInstance().getAccountUid() + "preview_video_external_link", false);
        } else {
            return true;
        }
    }

    public static void setPreviewVideoExternalLink(boolean value) {
        AppSettings.putBoolean(AppContext.getInstance().getAccountUid() + "preview_video_external_link", value);
    }

    public static void markGuideShown(int type) {
        AppSettings.putBoolean("guide_flag_" + type, true);
    }

    public static boolean isGuideShown(int type) {
        return AppSettings.getBoolean("guide_flag_" + type, false);
    }

    /**
     * AppContext is updated before the value is persisted, so the in-memory flag changes even
     * though the write happens afterwards.
     */
    public static void setShakeDialogFlag(int flag) {
        AppContext.getInstance().setShakeFeedbackEnabled(flag);
        String key = AppContext.getInstance().getAccountUid() + "shake_dialog_flag";
        AppSettings.putInt(key, flag);
    }

    /**
     * The default is 1. Reading also pushes the stored value into AppContext, so calling this
     * getter syncs the in-memory flag as a side effect.
     */
    public static int getShakeDialogFlag() {
        String key = AppContext.getInstance().getAccountUid() + "shake_dialog_flag";
        int shakeFeedback = AppSettings.getInt(key, 1);
        AppContext.getInstance().setShakeFeedbackEnabled(shakeFeedback);
        return shakeFeedback;
    }

    public static void setAgreeSendContacts(int flag) {
        String key = AppContext.getInstance().getAccountUid() + "_agree_send_contacts_to_server";
        AppSettings.putInt(key, flag);
    }

    public static int getAgreeSendContacts() {
        String key = AppContext.getInstance().getAccountUid() + "_agree_send_contacts_to_server";
        return AppSettings.getInt(key, 0);
    }

    public static void setVideoSetting(int index, int value) {
        // Writes to the separate "video" store with a key of uid and index, for example "42_3".
        // Values are read back only through getVideoSetting.
        String key = AppContext.getInstance().getAccountUid() + "_" + index;
        AppSettings.putIntToStore(key, value, "video");
    }

    /**
     * Returns 0 for a missing or negative value.
     */
    public static int getVideoSetting(int index) {
        String key = AppContext.getInstance().getAccountUid() + "_" + index;
        return AppSettings.getIntFromStore(key, 0, "video");
    }

    public static void markVideoPagerTipShown() {
        // The tip is recorded per account, so a different account sees it again.
        String key = AppContext.getInstance().getAccountUid() + "_video_pager_tip";
        AppSettings.putBoolean(key, true);
    }

    public static boolean hasVideoPagerTip() {
        String key = AppContext.getInstance().getAccountUid() + "_video_pager_tip";
        return AppSettings.getBoolean(key, false);
    }

    public static void setClearApiDataCache(int value) {
        AppSettings.putInt("clear_api_data_cache", value);
    }

    public static int getClearApiDataCache() {
        // The default is 1, so this returns 1 until a non-negative value has been stored.
        return AppSettings.getInt("clear_api_data_cache", 1);
    }
}
