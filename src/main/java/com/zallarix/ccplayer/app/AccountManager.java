/*
 * Lazily created singleton that holds the current Account in memory and keeps AccountUtils' uid
 * and the API request headers in step with it. initAccount loads the stored account once, copies
 * the notification settings, initialises the cache store and normalises the connection state. It
 * must therefore run before getAccount is relied on, because until then mAccount can be null.
 */
package com.zallarix.ccplayer.app;

import com.zallarix.ccplayer.common.AccountUtils;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.NoticeSettings;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.util.LogUtil;

public class AccountManager {
    private static AccountManager sInstance;
    private Account mAccount;

    /**
     * getInstance calls this on every access, so it never returns null.
     */
    protected static void init() {
        if (sInstance == null) {
            synchronized (AccountManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountManager();
                }
            }
        }
    }

    public static AccountManager getInstance() {
        init();
        return sInstance;
    }

    private AccountManager() {
    }

    /** The account has just opened a chat of its own (a group it created). */
    private boolean mChatPage;

    public void setChatPage(boolean chatPage) {
        mChatPage = chatPage;
    }

    /**
     * 获取用户信息
     */
    public Account getAccount() {
        return mAccount;
    }

    public void setAccount(Account account) {
        mAccount = account;
        // A null account resets the shared uid to 0.
        AccountUtils.setAccountUid(account == null ? 0 : account.getUid());
    }

    void initAccount() {
        initInner();
    }
    private void initInner() {
        if (LogUtil.isDebug()) {
            LogUtil.logInfo("HomeActivity", "AppContext getUserInfo");
        }
        // Loading happens only once; later calls keep the in-memory account and only redo the
        // state fix, headers and uid.
        if (mAccount == null) {
            long s = System.currentTimeMillis();
            mAccount = Account.initAccount();
            loadNoticeSettings();
            if (LogUtil.isDebug()) {
                LogUtil.logInfo("HomeActivity", "AppContext 获取用户信息耗时 " + (System.currentTimeMillis() - s) + " uid = " + mAccount.getUid());
            }
            // For example, uid 42 with token "" gets clean(), while uid 0 with an empty token is
            // left as it is.
            if (TextUtils.isEmpty(mAccount.getToken()) && mAccount.getUid() > 0) {
                mAccount.clean();
            }
        }

        AppCacheStore.init();

        if (LogUtil.isLoggable()) {
            LogUtil.logInfo(AccountManager.class.getSimpleName(), "SocketConnectManager Account setState " + mAccount.getState());
        }

        // Together with the ONLINE check below, this means the state is never null or ONLINE once
        // init finishes.
        if (mAccount.getState() == null) {
            mAccount.setState(Account.State.DROPPED);
        }

        if (mAccount.getState() == Account.State.ONLINE) {
            // a stored ONLINE state is treated as dropped
            mAccount.setState(Account.State.DROPPED);
        }
        // Headers and the shared uid are refreshed on every call, even when the account was
        // already loaded.
        ApiRequests.applyAccountHeaders(mAccount);
        AccountUtils.setAccountUid(mAccount.getUid());
    }

    private static void loadNoticeSettings() {
        NoticeSettings.newMsgNotice = AppSettings.isNewMsgNotice();
        NoticeSettings.voiceEnabled = AppSettings.isVoiceEnabled();
        NoticeSettings.shakeEnabled = AppSettings.isShakeEnabled();
    }
}
