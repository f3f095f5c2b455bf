package com.zallarix.ccplayer.settings;

import android.util.SparseArray;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.community.models.QuickVoice;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsComment;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsFavor;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.util.cache.KeyValueCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the app keeps of the signed-in account's social data, in memory and in the account's own
 * store: the users it knows and its friends, its sessions (whisper positions), the trends
 * comments and favours made while offline, the quick voices, comic reading places, drafts of
 * articles, and the sessions' notice switches. Loaded once per account (loadData), written back
 * when the app stops (saveSettings, saveCache, saveState) or after a sync (flush).
 */
public class UserCache {

    private static final String KEY_USERS = "userCache.users";
    private static final String KEY_FRIENDS = "userCache.friends";
    private static final String KEY_WHISPERS = "userCache.whispers";
    private static final String KEY_QUICK_VOICE = "userCache.quickVoice";
    private static final String KEY_NOTIFY_SWITCHES = "userCache.notifySwitches";
    private static final String KEY_COMMENTS = "userCache.trendsComments";
    private static final String KEY_FAVORS = "userCache.trendsFavors";

    private static UserCache sInstance;

    private final SparseArray<User> users = new SparseArray<>();

    private final SparseArray<GoodFriend> friends = new SparseArray<>();

    private final ArrayList<WhisperPos> whispers = new ArrayList<>();

    /** Trends comments made offline, by trends id, until the server has them. */
    private HashMap<Integer, ArrayList<TrendsComment>> pendingComments = new HashMap<>();

    /** Trends favours made offline, until the server has them. */
    private ArrayList<TrendsFavor> pendingFavors = new ArrayList<>();

    /** The notice switch of a session, by "type_uid". */
    private HashMap<String, Integer> notifySwitches = new HashMap<>();

    private QuickVoice quickVoice;

    private volatile boolean loaded;

    public static synchronized UserCache getInstance() {
        if (sInstance == null) {
            sInstance = new UserCache();
        }
        return sInstance;
    }

    private UserCache() {
    }

    private static KeyValueCache store() {
        return KeyValueCache.open(AppContext.getInstance(), AppContext.getInstance().getAccountUid());
    }

    // ---------------------- Loading and saving ----------------------

    public boolean needLoadData() {
        return !loaded;
    }

    /**
     * Reads the account's store once; later calls keep what memory holds.
     */
    public synchronized void loadData() {
        if (!loaded) {
            reload();
        }
    }

    public void loadUsers() {
        loadData();
    }

    /**
     * Reads everything again from the account's store, dropping what memory held.
     */
    @SuppressWarnings("unchecked")
    public synchronized void reload() {
        KeyValueCache store = store();
        users.clear();
        Object savedUsers = store.get(KEY_USERS);
        if (savedUsers instanceof ArrayList) {
            for (User user : (ArrayList<User>) savedUsers) {
                users.put(user.getUid(), user);
            }
        }
        friends.clear();
        Object savedFriends = store.get(KEY_FRIENDS);
        if (savedFriends instanceof ArrayList) {
            for (GoodFriend friend : (ArrayList<GoodFriend>) savedFriends) {
                friends.put(friend.getUid(), friend);
            }
        }
        whispers.clear();
        Object savedWhispers = store.get(KEY_WHISPERS);
        if (savedWhispers instanceof ArrayList) {
            whispers.addAll((ArrayList<WhisperPos>) savedWhispers);
        }
        Object savedSwitches = store.get(KEY_NOTIFY_SWITCHES);
        notifySwitches = savedSwitches instanceof HashMap ? (HashMap<String, Integer>) savedSwitches
                : new HashMap<String, Integer>();
        Object savedComments = store.get(KEY_COMMENTS);
        pendingComments = savedComments instanceof HashMap
                ? (HashMap<Integer, ArrayList<TrendsComment>>) savedComments
                : new HashMap<Integer, ArrayList<TrendsComment>>();
        Object savedFavors = store.get(KEY_FAVORS);
        pendingFavors = savedFavors instanceof ArrayList ? (ArrayList<TrendsFavor>) savedFavors
                : new ArrayList<TrendsFavor>();
        Object savedVoice = store.get(KEY_QUICK_VOICE);
        quickVoice = savedVoice instanceof QuickVoice ? (QuickVoice) savedVoice : null;
        loaded = true;
    }

    /**
     * Writes the users and friends to the account's store.
     */
    public synchronized void flush() {
        if (!loaded) {
            return;
        }
        KeyValueCache store = store();
        store.put(KEY_USERS, valuesOf(users));
        store.put(KEY_FRIENDS, valuesOf(friends));
    }

    public void saveCache() {
        flush();
    }

    public synchronized void saveSettings() {
        store().put(KEY_NOTIFY_SWITCHES, new HashMap<>(notifySwitches));
    }

    /**
     * Writes the sessions and what was made offline, also where the trends screens read it.
     */
    public synchronized void saveState() {
        if (!loaded) {
            return;
        }
        KeyValueCache store = store();
        store.put(KEY_WHISPERS, new ArrayList<>(whispers));
        store.put(KEY_COMMENTS, new HashMap<>(pendingComments));
        store.put(KEY_FAVORS, new ArrayList<>(pendingFavors));
        AppCacheStore.saveTrendsComments(new HashMap<>(pendingComments));
        AppCacheStore.saveTrendsFavors(new ArrayList<>(pendingFavors));
    }

    /**
     * The account went away: memory forgets it, and the next account loads its own.
     */
    public synchronized void clear() {
        users.clear();
        friends.clear();
        whispers.clear();
        pendingComments = new HashMap<>();
        pendingFavors = new ArrayList<>();
        notifySwitches = new HashMap<>();
        quickVoice = null;
        loaded = false;
    }

    private static <T extends Serializable> ArrayList<T> valuesOf(SparseArray<T> array) {
        ArrayList<T> list = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }

    // ---------------------- Users ----------------------

    public SparseArray<User> getUsers() {
        loadData();
        return users;
    }

    public synchronized User getUser(int uid) {
        loadData();
        return users.get(uid);
    }

    public User getCachedUser(int uid) {
        return getUser(uid);
    }

    public User getUserByUid(int uid) {
        return getUser(uid);
    }

    public synchronized void putUser(User user) {
        if (user != null) {
            loadData();
            users.put(user.getUid(), user);
        }
    }

    public void saveUser(User user) {
        putUser(user);
        flush();
    }

    // ---------------------- Friends ----------------------

    public SparseArray<GoodFriend> getFriends() {
        loadData();
        return friends;
    }

    public synchronized GoodFriend getGoodFriend(int uid) {
        loadData();
        return friends.get(uid);
    }

    public synchronized void saveGoodFriend(GoodFriend friend) {
        if (friend != null) {
            loadData();
            friends.put(friend.getUid(), friend);
            flush();
        }
    }

    public synchronized void removeFriend(int uid) {
        loadData();
        friends.remove(uid);
        flush();
    }

    // ---------------------- Sessions ----------------------

    /**
     * The sessions saved for the account (the list saveState writes), read once from its store.
     */
    public synchronized List<WhisperPos> getWhispers() {
        loadData();
        return whispers;
    }

    public synchronized void saveWhispers(List<WhisperPos> list) {
        loadData();
        whispers.clear();
        if (list != null) {
            whispers.addAll(list);
        }
        saveState();
    }

    /**
     * Pins the session (top 1, now) or unpins it (0); save writes it at once.
     */
    public synchronized void updateTop(int sType, int rId, int top, boolean save) {
        loadData();
        for (WhisperPos pos : whispers) {
            if (pos.sType == sType && pos.rId == rId) {
                pos.top = top == 1 ? (pos.top > 0 ? pos.top : System.currentTimeMillis() / 1000L) : 0;
            }
        }
        if (save) {
            saveState();
        }
    }

    public synchronized void removeSession(int rId, int sType) {
        loadData();
        for (int i = whispers.size() - 1; i >= 0; i--) {
            WhisperPos pos = whispers.get(i);
            if (pos.rId == rId && pos.sType == sType) {
                whispers.remove(i);
            }
        }
        saveState();
    }

    /**
     * The notice switch of a session (AppConfig.AV_NOTIFY_SWITCH_*), on unless turned off.
     */
    public static int getNotifySwitch(int type, int uid) {
        UserCache cache = getInstance();
        synchronized (cache) {
            cache.loadData();
            Integer value = cache.notifySwitches.get(type + "_" + uid);
            return value == null ? AppConfig.AV_NOTIFY_SWITCH_OPEN : value;
        }
    }

    /**
     * Keeps the notice switch of a session, written at once; the account's session of that type
     * and uid is muted (disturb 1) while it is off.
     */
    public static void setNotifySwitch(int type, int uid, int state) {
        UserCache cache = getInstance();
        synchronized (cache) {
            cache.loadData();
            cache.notifySwitches.put(type + "_" + uid, state);
            cache.saveSettings();
            Account account = AppContext.getInstance().getAccount();
            for (WhisperPos pos : account != null ? account.getWhisperPoses() : cache.whispers) {
                if (pos.sType == type && pos.rId == uid) {
                    pos.disturb = state == AppConfig.AV_NOTIFY_SWITCH_CLOSE ? 1 : 0;
                }
            }
        }
    }

    // ---------------------- Trends made offline ----------------------

    public synchronized void saveComment(TrendsComment comment, int trendsId) {
        loadData();
        ArrayList<TrendsComment> list = pendingComments.get(trendsId);
        if (list == null) {
            list = new ArrayList<>();
            pendingComments.put(trendsId, list);
        }
        list.add(comment);
    }

    /**
     * The server has the comment now: it is no longer pending.
     */
    public synchronized void deleteComment(TrendsComment comment, int trendsId) {
        removeComment(comment, trendsId);
    }

    /**
     * Takes the comment back from the pending ones; false when it is not pending (so it must be
     * taken back on the server).
     */
    public synchronized boolean removeComment(TrendsComment comment, int trendsId) {
        ArrayList<TrendsComment> list = pendingComments.get(trendsId);
        boolean removed = list != null && list.remove(comment);
        if (list != null && list.isEmpty()) {
            pendingComments.remove(trendsId);
        }
        return removed;
    }

    public synchronized void saveFavor(TrendsFavor favor) {
        loadData();
        if (!pendingFavors.contains(favor)) {
            pendingFavors.add(favor);
        }
    }

    public synchronized void removeFavor(TrendsFavor favor) {
        pendingFavors.remove(favor);
    }

    // ---------------------- Small stores ----------------------

    public QuickVoice getQuickVoice() {
        loadData();
        return quickVoice;
    }

    public synchronized void setQuickVoice(QuickVoice voice) {
        quickVoice = voice;
        store().put(KEY_QUICK_VOICE, voice);
    }

    /**
     * The chapter last read of a comic directory.
     */
    public void saveDictUrl(int dictId, String url) {
        store().put("dict_" + dictId, url);
    }

    public String getCurrentUrl(int dictId) {
        return store().getString("dict_" + dictId);
    }

    /**
     * A text kept under a kind and a key (an article's comment draft).
     */
    public String get(String kind, String key) {
        return store().getString(kind + "_" + key);
    }

    public void put(String kind, String key, String value) {
        store().put(kind + "_" + key, value);
    }
}
