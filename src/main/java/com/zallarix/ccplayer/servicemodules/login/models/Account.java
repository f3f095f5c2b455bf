package com.zallarix.ccplayer.servicemodules.login.models;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zallarix.ccplayer.api.ApiClient;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.database.DatabaseManager;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.session.helper.SessionHelper;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.util.LogUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account (or the visitor account a device token registers): the user's own profile
 * plus the session token, the login state, the server's switches for it and the in-memory state of
 * the running session. It is kept in AppSettings as JSON under "account"; the keys that other code
 * writes on its own ("token", "accountSate" and the profile keys of User.update*) are read back
 * over it.
 */
public class Account extends User {

    private static final long serialVersionUID = 3217649271356402093L;

    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_STATE = "accountSate";

    public enum State {
        ONLINE, OFFLINE, DROPPED, CONNECTING, OTHER_LOGIN, TOKEN_INVALID
    }

    public static final Parcelable.Creator<Account> CREATOR = new Parcelable.Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    @SerializedName("token")
    private String mToken = "";
    @SerializedName("visitor")
    private int mVisitor;
    @SerializedName("mail")
    private String mMail = "";
    @SerializedName("haspass")
    private int mHaspass;
    @SerializedName("changewjacct")
    private int mChangewjacct;
    @SerializedName("showPlugin")
    private int mShowPlugin;
    @SerializedName("accountState")
    private State mState;
    @SerializedName("lastCntTime")
    private int mLastCntTime;
    @SerializedName("trendsContent")
    private String mTrendsContent = "";

    private transient String mStateMessage;
    private transient int mUnReadMessageNum;
    private transient int mUnReadNewFriendNum;
    private transient int mCurrentChatId;
    private transient List<WhisperPos> mWhisperPoses = new ArrayList<>();
    private transient SparseIntArray mWhisperUnreadCounts = new SparseIntArray();
    private transient SparseArray<Object> mPostingPosts = new SparseArray<>();
    private transient SparseArray<Object> mPostingTiezi = new SparseArray<>();
    private transient SparseArray<SparseArray<Long>> mReadPostsList = new SparseArray<>();
    private transient SparseArray<SparseArray<Long>> mReadTieziList = new SparseArray<>();
    private transient RedPointManage mRedPointManage = new RedPointManage();

    public Account() {
    }

    protected Account(Parcel in) {
        super(in);
        mToken = in.readString();
        mVisitor = in.readInt();
        mMail = in.readString();
        mHaspass = in.readInt();
        mChangewjacct = in.readInt();
        mShowPlugin = in.readInt();
        String state = in.readString();
        mState = state == null ? null : State.valueOf(state);
        mFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mToken);
        out.writeInt(mVisitor);
        out.writeString(mMail);
        out.writeInt(mHaspass);
        out.writeInt(mChangewjacct);
        out.writeInt(mShowPlugin);
        out.writeString(mState == null ? null : mState.name());
        out.writeInt(mFlag);
    }

    // ---------------------- stored account ----------------------

    /**
     * Reads the stored account; a fresh one (uid 0, no token) when none was stored.
     */
    public static Account initAccount() {
        Account account = null;
        String json = AppSettings.getString(KEY_ACCOUNT, null);
        if (json != null) {
            try {
                account = new Gson().fromJson(json, Account.class);
            } catch (RuntimeException e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logWarn("Account", "stored account unreadable " + e);
                }
            }
        }
        if (account == null) {
            account = new Account();
        }
        account.restoreTransients();
        // Values written on their own after the last save win over the stored JSON.
        account.mToken = AppSettings.getString(KEY_TOKEN, "");
        String state = AppSettings.getString(KEY_STATE, null);
        if (state != null) {
            try {
                account.mState = State.valueOf(state);
            } catch (IllegalArgumentException e) {
                account.mState = null;
            }
        }
        account.setAvatar(AppSettings.getString("avatar", account.getAvatar()));
        account.setPendant(AppSettings.getString("pendant", account.getPendant()));
        account.setManifesto(AppSettings.getString("manifesto", account.getManifesto()));
        account.setProvince(AppSettings.getString("province", account.getProvince()));
        account.setCity(AppSettings.getString("city", account.getCity()));
        account.setSex(AppSettings.getInt("sex", account.getSex()));
        return account;
    }

    /**
     * Stores the account, so that initAccount gives it back on the next start.
     */
    public static void saveAccount(Account account) {
        if (account == null) {
            return;
        }
        AppSettings.putString(KEY_ACCOUNT, new Gson().toJson(account));
        AppSettings.putString(KEY_TOKEN, account.mToken == null ? "" : account.mToken);
        AppSettings.putString(KEY_STATE, account.mState == null ? "" : account.mState.name());
        AppSettings.putString("avatar", account.getAvatar());
        AppSettings.putString("pendant", account.getPendant());
        AppSettings.putString("manifesto", account.getManifesto());
        AppSettings.putString("province", account.getProvince());
        AppSettings.putString("city", account.getCity());
        AppSettings.putInt("sex", account.getSex());
    }

    public void saveAccount() {
        saveAccount(this);
    }

    public void saveAccountNum() {
        saveAccount(this);
    }

    /**
     * Leaves the account signed in so far before a new one is saved: its database is closed and
     * its socket connection dropped. type tells the caller (0 start/register/login screen, 1 the
     * login gate).
     */
    public static void exitOldAccount(int type) {
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo("Account", "exitOldAccount type = " + type);
        }
        DatabaseManager.closeDatabase();
        SocketConnection.getInstance().disconnect();
    }

    /**
     * Resets the session of this account: uid, token and the in-memory session state. The profile
     * stays, so that the login screen can still show it.
     */
    public void clean() {
        setUid(0);
        mToken = "";
        mVisitor = 0;
        mCurrentChatId = 0;
        mWhisperPoses.clear();
        mWhisperUnreadCounts.clear();
        mPostingPosts.clear();
        mPostingTiezi.clear();
        mReadPostsList.clear();
        mReadTieziList.clear();
        initNum();
    }

    public static void handleLoginSuccess(Activity activity, Account account) {
        handleLoginSuccess(activity, account, EBLogin.defaultFlag, null);
    }

    /**
     * Makes account, as the server returned it after a login or a registration, the account of
     * the app: the new user's database is opened, the account taken over and stored, the requests
     * carry its token from now on, and EBLogin (flag and target of the screen that asked for the
     * login) tells the app, which then connects the chat socket.
     */
    public static void handleLoginSuccess(Activity activity, Account account, int flag, Intent target) {
        if (account == null) {
            return;
        }
        DatabaseManager.open();
        Account current = AppContext.getInstance().getAccount();
        if (current == null) {
            current = account;
            AppContext.getInstance().setAccount(current);
        } else {
            current.copyFrom(account);
        }
        AppCacheStore.init();
        if (!current.isVisitor()) {
            current.setState(State.ONLINE);
        }
        saveAccount(current);
        ApiRequests.applyAccountHeaders(current);
        ApiClient.sendPushToken(AppContext.getInstance());
        changeAcctList(account, account.getWjacct(), null, account.getAvatar());
        EventBus.getDefault().post(EBLogin.create(flag, target, current));
        if (LogUtil.isLoggable()) {
            LogUtil.logInfo("Account", "login " + current.getUid() + " from " + activity);
        }
    }

    /**
     * Takes over every field of user that this account has too; transient (session) fields stay.
     */
    public void copyFrom(User user) {
        if (user == null || user == this) {
            return;
        }
        for (Class<?> type = getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            if (!type.isInstance(user)) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, field.get(user));
                } catch (IllegalAccessException e) {
                    if (LogUtil.isDebug()) {
                        LogUtil.logWarn("Account", "copyFrom " + field.getName() + " " + e);
                    }
                }
            }
        }
    }

    /**
     * The account id was changed (it can be changed once).
     */
    public void updateAccount(String wjacct) {
        setWjacct(wjacct);
        mChangewjacct = 1;
        saveAccount(this);
    }

    private void restoreTransients() {
        if (mWhisperPoses == null) {
            mWhisperPoses = new ArrayList<>();
        }
        if (mWhisperUnreadCounts == null) {
            mWhisperUnreadCounts = new SparseIntArray();
        }
        if (mPostingPosts == null) {
            mPostingPosts = new SparseArray<>();
        }
        if (mPostingTiezi == null) {
            mPostingTiezi = new SparseArray<>();
        }
        if (mReadPostsList == null) {
            mReadPostsList = new SparseArray<>();
        }
        if (mReadTieziList == null) {
            mReadTieziList = new SparseArray<>();
        }
        if (mRedPointManage == null) {
            mRedPointManage = new RedPointManage();
        }
    }

    // ---------------------- the accounts the login screen remembers ----------------------

    public static void changeAcctList(User userInfo, String wjacct, String pass, String avatar) {
        changeAcctList(userInfo, wjacct, pass, avatar, null);
    }

    /**
     * Updates the remembered entry of wjacct (adding it first when new) with every argument that is
     * not null, and stores the list. An unknown wjacct with nothing but a picture to change is left
     * out.
     */
    public static void changeAcctList(User userInfo, String wjacct, String pass, String avatar, String pendant) {
        if (TextUtils.isEmpty(wjacct)) {
            return;
        }
        ArrayList<LoginAccount> accounts = AppCacheStore.getAccountList();
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        LoginAccount entry = null;
        for (LoginAccount account : accounts) {
            if (TextUtils.equals(account.wjacct, wjacct)) {
                entry = account;
                break;
            }
        }
        if (entry == null) {
            if (pass == null && userInfo == null) {
                return;
            }
            entry = new LoginAccount();
            entry.wjacct = wjacct;
            accounts.add(0, entry);
        }
        if (userInfo != null) {
            entry.mUserInfo = userInfo;
        }
        if (pass != null) {
            entry.pass = pass;
            entry.passLen = pass.length();
        }
        if (avatar != null) {
            entry.avatar = avatar;
            entry.picUrl = null;
        }
        if (pendant != null) {
            entry.setPendant(pendant);
        }
        AppCacheStore.saveAccountList(accounts);
    }

    public static void deleteAcct(int position) {
        ArrayList<LoginAccount> accounts = AppCacheStore.getAccountList();
        if (accounts != null && position >= 0 && position < accounts.size()) {
            accounts.remove(position);
            AppCacheStore.saveAccountList(accounts);
        }
    }

    // ---------------------- red points ----------------------

    /**
     * Red point of the Me tab: an account that is neither a visitor's nor bound to a phone or mail
     * is asked to bind one until the Me tab was opened.
     */
    public static boolean isNeedShowMeRedPoint() {
        Account account = AppContext.getInstance().getAccount();
        return account != null && !account.getRedPointManage().isMeClicked() && !account.isVisitor()
                && !account.isBind();
    }

    /**
     * Red point of the settings entry: a new version, or the bind request of isNeedShowMeRedPoint.
     */
    public static boolean isNeedShowSettingRedPoint() {
        UpdateModel updateModel = AppUpdateManager.getInstance().getMUpdateModel();
        return (updateModel != null && updateModel.hasNewVersion()) || isNeedShowMeRedPoint();
    }

    public RedPointManage getRedPointManage() {
        return mRedPointManage;
    }

    /**
     * The red points that are cleared once their screen is seen, kept in AppSettings.
     */
    public static class RedPointManage {

        public boolean isMeClicked() {
            return AppSettings.isMeClicked();
        }

        public void setMeClicked(boolean clicked) {
            AppSettings.setMeClicked(clicked);
        }

        public void setHasVideoDownload(boolean has) {
            AppSettings.putBoolean("video_red_point", has);
        }

        public void setHasMyDownload(boolean has) {
            AppSettings.putBoolean("my_download_red_point", has);
        }

        public void setHasCosPlay(boolean has) {
            AppSettings.putBoolean("has_new_cos_play", has);
        }

        public void setHasComic(boolean has) {
            AppSettings.putBoolean("has_new_comic", has);
        }
    }

    // ---------------------- flags ----------------------

    public boolean isNeedShowMarquee() {
        return (mFlag & BIT_MARQUEE) != 0;
    }

    public void saveShowMarquee(boolean show) {
        mFlag = show ? (mFlag | BIT_MARQUEE) : (mFlag & ~BIT_MARQUEE);
        saveAccount(this);
    }

    public boolean isNeedShowGuide() {
        return (mFlag & BIT_GUIDE) != 0;
    }

    public void clearShowGuideFlag() {
        mFlag &= ~BIT_GUIDE;
        saveAccount(this);
    }

    public int getBadge() {
        return mFlag & BIT_BADGE;
    }

    public boolean isAuthorized() {
        return (mFlag & BIT_AUTHORIZED) != 0;
    }

    public boolean isAuthorizing() {
        return !isAuthorized() && (mFlag & BIT_AUTHORIZING) != 0;
    }

    public boolean unAuthorized() {
        return (mFlag & (BIT_AUTHORIZED | BIT_AUTHORIZING)) == 0;
    }

    public boolean isSuperAdmin() {
        return getAdmin() != null && getAdmin().getCircle() > 0;
    }

    public boolean isTiebaSuperAdmin() {
        return getAdmin() != null && getAdmin().getTieba() > 0;
    }

    public boolean isPWSuperAdmin() {
        return getAdmin() != null && getAdmin().getPhotoWall() > 0;
    }

    public boolean isVisitor() {
        return mVisitor == 1;
    }

    public boolean isBind() {
        return !TextUtils.isEmpty(getPhone()) || !TextUtils.isEmpty(mMail);
    }

    public int getIsplusv() {
        return getPlusV();
    }

    // ---------------------- session ----------------------

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        setState(state, null);
    }

    public void setState(State state, String message) {
        mState = state;
        mStateMessage = message;
    }

    public String getStateMessage() {
        return mStateMessage;
    }

    public String getMail() {
        return mMail;
    }

    public int getHaspass() {
        return mHaspass;
    }

    public void setHaspass(int haspass) {
        mHaspass = haspass;
    }

    public void setMail(String mail) {
        mMail = mail;
    }

    public int getChangewjacct() {
        return mChangewjacct;
    }

    public int getShowPlugin() {
        return mShowPlugin;
    }

    public void setLastCntTime(int lastCntTime) {
        mLastCntTime = lastCntTime;
    }

    public int getLastCntTime() {
        return mLastCntTime;
    }

    public String getTrendsContent() {
        return mTrendsContent;
    }

    public void setTrendsContent(String trendsContent) {
        mTrendsContent = trendsContent;
    }

    public int getCurrentChatId() {
        return mCurrentChatId;
    }

    public void setCurrentChatId(int currentChatId) {
        mCurrentChatId = currentChatId;
    }

    /**
     * Resets the unread counters and the session list; initSessions fills them again.
     */
    public void initNum() {
        mUnReadMessageNum = 0;
        mUnReadNewFriendNum = 0;
        mWhisperUnreadCounts.clear();
    }

    /**
     * Starts the session list of the message home page with the sessions saved for the account
     * (UserCache keeps and saves this list), and the unread total of the session table. Sessions
     * that messages arriving since the sign-in put in the list go in front; a saved one of the
     * same session takes their last message and unread count, and moves to the front unless pinned.
     */
    public void initSessions() {
        List<WhisperPos> merged = mWhisperPoses;
        mWhisperPoses = UserCache.getInstance().getWhispers();
        if (merged != null && merged != mWhisperPoses) {
            for (int i = merged.size() - 1; i >= 0; i--) {
                WhisperPos pos = merged.get(i);
                WhisperPos saved = null;
                for (int j = 0; j < mWhisperPoses.size() && saved == null; j++) {
                    if (mWhisperPoses.get(j).rId == pos.rId && mWhisperPoses.get(j).sType == pos.sType) {
                        saved = mWhisperPoses.get(j);
                    }
                }
                if (saved != null) {
                    SessionHelper.takeLastMessage(saved, pos);
                    saved.unread += pos.unread;
                    if (saved.top > 0) {
                        continue;
                    }
                    mWhisperPoses.remove(saved);
                    pos = saved;
                }
                mWhisperPoses.add(0, pos);
            }
        }
        mUnReadMessageNum = SessionDao.getUnreadMessageCount();
    }

    public int getUnReadMessageNum() {
        return mUnReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        mUnReadMessageNum = unReadMessageNum;
    }

    public int getUnReadNewFriendNum() {
        return mUnReadNewFriendNum;
    }

    public void setUnReadNewFriendNum(int unReadNewFriendNum) {
        mUnReadNewFriendNum = unReadNewFriendNum;
    }

    public List<WhisperPos> getWhisperPoses() {
        return mWhisperPoses;
    }

    /**
     * The session with rId, null when there is none.
     */
    public WhisperPos getWhisperPosAfterCheck(int rId) {
        for (WhisperPos pos : mWhisperPoses) {
            if (pos != null && pos.rId == rId) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Unread messages of the sessions that are not muted; the counts reported per session type
     * while no session list is loaded.
     */
    public int getUnreadMsgCountFromSessions() {
        int count = 0;
        if (mWhisperPoses.isEmpty()) {
            for (int i = 0; i < mWhisperUnreadCounts.size(); i++) {
                count += mWhisperUnreadCounts.valueAt(i);
            }
            return count;
        }
        for (WhisperPos pos : mWhisperPoses) {
            if (pos != null && pos.disturb == 0) {
                count += pos.getUnread();
            }
        }
        return count;
    }

    public void updateWhipserPosUnreadMsgCount(int count, int sType) {
        mWhisperUnreadCounts.put(sType, count);
    }

    public SparseArray<Object> getPostingPosts() {
        return mPostingPosts;
    }

    public SparseArray<Object> getPostingTiezi() {
        return mPostingTiezi;
    }

    public SparseArray<SparseArray<Long>> getReadPostsList() {
        return mReadPostsList;
    }

    public SparseArray<SparseArray<Long>> getReadTieziList() {
        return mReadTieziList;
    }
}
