package com.zallarix.util.cache;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.login.models.LoginAccount;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached data of the older screens: what {@link AppCacheStore} keeps is read and written
 * there, the rest in a store of the signed-in user's own.
 */
public class CacheManager {

    private static KeyValueCache sUserCache;
    private static int sUserCacheUid;

    /** The store of the signed-in user; reopened when another user signs in. */
    private static synchronized KeyValueCache userCache() {
        int uid = AppContext.getInstance().getAccountUid();
        if (sUserCache == null || sUserCacheUid != uid) {
            sUserCache = KeyValueCache.open(AppContext.getInstance(), uid);
            sUserCacheUid = uid;
        }
        return sUserCache;
    }

    /** Lets go of the signed-in user's store, so the next read opens the new user's. */
    public static synchronized void clear() {
        sUserCache = null;
    }

    /**
     * The cached dynamic config of the tab layout (ConfigHelper's), null when none is cached. The
     * type is the caller's: a cached object of another type fails the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadAppDynamicConfig() {
        return (T) userCache().get("APP_DYNAMIC_CONFIG");
    }

    public static ArrayList<LoginAccount> getLoginAccounts() {
        return AppCacheStore.getAccountList();
    }

    public static void putPicUrl(String key, PicUrl picUrl) {
        AppCacheStore.savePicUrl(key, picUrl);
    }

    public static HtmlResult getDraftResult(int id) {
        return AppCacheStore.getCommunityDraft(id);
    }

    /** 1 once the game is followed, else 0. */
    public static int getFollowState(int gId) {
        Object state = userCache().get("FOLLOW_STATE_" + gId);
        return state instanceof Integer ? (Integer) state : 0;
    }

    public static void setFollowState(int gId, int state) {
        userCache().put("FOLLOW_STATE_" + gId, state);
    }

    /** The community of a game as the JSON the list saved, null when none was. */
    public static String getCommunityCache(int gId) {
        return userCache().getString("COMMUNITY_" + gId);
    }

    public static void saveCommunityCache(int gId, String json) {
        userCache().put("COMMUNITY_" + gId, json);
    }

    /** The video list of the videos tab (a list of Serializable items). */
    public static void saveVideos(List<?> videos) {
        userCache().put("VIDEOS", new ArrayList<>(videos));
    }

    /** The photo walls of the user uid, null when none are cached. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getPhotoWalls(int uid) {
        Object walls = userCache().get("PHOTO_WALLS_" + uid);
        return walls instanceof List ? (List<T>) walls : null;
    }

    public static VisitUser getVisitUser(int uid) {
        Object user = userCache().get("VISIT_USER_" + uid);
        return user instanceof VisitUser ? (VisitUser) user : null;
    }

    public static void saveVisitUser(VisitUser user, int uid) {
        userCache().put("VISIT_USER_" + uid, user);
    }
}
