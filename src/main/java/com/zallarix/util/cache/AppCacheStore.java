/*
 * Keeps app data in two key-value caches through static methods. globalCache is opened with id 0
 * when the class loads and holds data shared across accounts. userCache is opened for the current
 * account's uid in init(). Each method builds a string key from a fixed prefix or suffix, often
 * joined with an id, then writes the value or reads it back and casts it to the expected type.
 * init() must run before any method that touches userCache, or that field is still null; a key
 * read back as a type other than the one written throws ClassCastException.
 */
package com.zallarix.util.cache;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.models.CatalogueListResult;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicDirectory;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Draft;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.family.models.CreateItem;
import com.zallarix.ccplayer.servicemodules.home.models.RecommendData;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.ccplayer.servicemodules.login.fragments.LoginFragment;
import com.zallarix.ccplayer.servicemodules.login.models.LSModel;
import com.zallarix.ccplayer.servicemodules.login.models.LoginAccount;
import com.zallarix.ccplayer.servicemodules.me.models.GameGift;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.newuserguide.models.NewUserGuideInfo;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.session.models.PhoneContact;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsComment;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsFavor;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsTask;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.file.FileOps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统缓存：用户相关数据存到 uid 子目录下，用户无关数据存到缓存根目录下
 */
public class AppCacheStore {
	/**
	 * Shared store for data that must not depend on the logged-in account: the saved account list,
	 * the update model and the common video cache.
	 */
	private static KeyValueCache globalCache;

	/**
	 * Per-account store. It stays null until init() runs and is replaced each time init() runs
	 * again.
	 */
	private static KeyValueCache userCache;

	static {
		// Runs on the first use of the class, so AppContext.getInstance() must already be usable
		// by then.
		globalCache = KeyValueCache.open(AppContext.getInstance(), 0);
	}

	/**
	 * Opens userCache for the uid of the current account, so it must run after the account is set.
	 * Calling it again after an account switch points every user method at the new uid. It also
	 * makes sure the "YouXinCache" setting is at least 1.
	 */
	public static void init() {
		userCache = KeyValueCache.open(AppContext.getInstance(), AppContext
				.getInstance().getAccount().getUid());
		setYouXinVersion(AppSettings.getInt("YouXinCache", 0));
	}

	/**
	 * Raises any value below 1 to 1 and always writes the result back. For example, a missing
	 * setting read as 0 is stored as 1, and a stored 3 is written back as 3.
	 */
	private static void setYouXinVersion(int version) {
		if (version < 1) {
			version = 1;
		}
		AppSettings.putInt("YouXinCache", version);
	}

	private static String getCacheDir() {
		return KeyValueCache.getBaseDir(AppContext.getInstance())
				.getAbsolutePath();
	}

	/**
	 * Adds the current uid to the base cache path. For example, base "/cache" and uid 42 give
	 * "/cache" + separator + "42".
	 */
	public static String getUserCacheDir() {
		return getCacheDir() + File.separator
				+ AppContext.getInstance().getAccount().getUid();
	}

	/**
	 * The post id goes before the suffix, so post 12 uses the key "12TIEZI_SHORT_URL".
	 */
	public static void saveShortUrl(int postId, String shortUrl) {
		userCache.put(postId + "TIEZI_SHORT_URL", shortUrl);
	}

	public static String getShortUrl(int postId) {
		return userCache.getString(postId
				+ "TIEZI_SHORT_URL");
	}

	/**
	 * Skips null drafts and drafts with no unsaved edits. The change flag is cleared before the
	 * write, so saving the same draft again without edits does nothing. For example, draft id 5 is
	 * stored under "5floor".
	 */
	public static void saveFloorDraft(Draft draft) {
		if (draft == null) {
			return;
		}
		if (draft.isChange() == false) {
			return;
		}
		draft.setChange(false);
		userCache.put(String.valueOf(draft.getId()) + "floor",
				draft.toJSONObject());
	}

	/**
	 * Returns null when no JSON is stored under the key. Otherwise it builds a fresh Draft from
	 * the stored JSON.
	 */
	public static Draft getFloorDraft(int id) {
		JSONObject json = userCache.getJson(String.valueOf(id) + "floor");
		if (json == null) {
			return null;
		} else {
			return new Draft(json);
		}
	}

	public static void removeFloorDraft(int id) {
		userCache.remove(String.valueOf(id) + "floor");
	}

	/**
	 * Follows the same rules as saveFloorDraft but uses the "reply" suffix. A floor draft and a
	 * reply draft with the same id are therefore kept apart ("5floor" vs "5reply").
	 */
	public static void saveReplyDraft(Draft draft) {
		if (draft == null) {
			return;
		}
		if (draft.isChange() == false) {
			return;
		}
		draft.setChange(false);
		userCache.put(String.valueOf(draft.getId()) + "reply",
				draft.toJSONObject());
	}

	public static Draft getReplyDraft(int id) {
		JSONObject json = userCache.getJson(String.valueOf(id) + "reply");
		if (json == null) {
			return null;
		} else {
			return new Draft(json);
		}
	}

	public static void removeReplyDraft(int id) {
		userCache.remove(String.valueOf(id) + "reply");
	}

	public static void savePhoneContacts(ArrayList<PhoneContact> list) {
		userCache.put("PHONE_FRIEND", list);
	}

	/**
	 * Writes to the same "PHONE_FRIEND" key as savePhoneContacts.
	 */
	public static void save(ArrayList<PhoneContact> list) {
		savePhoneContacts(list);
	}

	public static ArrayList<PhoneContact> getPhoneContacts() {
		return (ArrayList<PhoneContact>) userCache.get("PHONE_FRIEND");
	}

	public static void removePhoneContacts() {
		userCache.remove("PHONE_FRIEND");
	}

	public static void saveLsModel(LSModel model) {
		userCache.put("LSLIST", model);
	}

	public static LSModel getLsModel() {
		return (LSModel) userCache.get("LSLIST");
	}

	/**
	 * Stored in globalCache, so the list stays the same when userCache is reopened for another
	 * uid.
	 */
	public static void saveAccountList(ArrayList<LoginAccount> list) {
		globalCache.put("ACCOUNT_LIST", list);
	}

	/**
	 * When the global cache has nothing under "ACCOUNT_LIST", it reads the account file named by
	 * LoginFragment.ACCOUNT_FILE instead. That file result is returned as it is and is not written
	 * back into the cache.
	 */
	public static ArrayList<LoginAccount> getAccountList() {
		ArrayList<LoginAccount> list = null;
		Object obj = globalCache.get("ACCOUNT_LIST");
		if (obj == null) {
			// 缓存中没有时，从登录页保存的账号文件读取
			list = (ArrayList<LoginAccount>) FileOps.readObject(LoginFragment.ACCOUNT_FILE);
		} else {
			list = (ArrayList<LoginAccount>) obj;
		}
		return list;
	}

	/**
	 * Live and deleted comment maps are stored under separate keys ("TRENDS_COMMENT" and
	 * "TRENDS_DCOMMENT"), keyed by Integer.
	 */
	public static void saveTrendsComments(
			HashMap<Integer, ArrayList<TrendsComment>> map) {
		userCache.put("TRENDS_COMMENT", map);
	}

	public static void saveDeletedTrendsComments(
			HashMap<Integer, ArrayList<TrendsComment>> map) {
		userCache.put("TRENDS_DCOMMENT", map);
	}

	/**
	 * Favors follow the same split: "TRENDS_FAVOR" for current entries and "TRENDS_DFAVOR" for
	 * deleted ones.
	 */
	public static void saveTrendsFavors(ArrayList<TrendsFavor> list) {
		userCache.put("TRENDS_FAVOR", list);
	}

	public static void saveDeletedTrendsFavors(ArrayList<TrendsFavor> list) {
		userCache.put("TRENDS_DFAVOR", list);
	}

	/**
	 * Kept in the global store, so one update model serves every account.
	 */
	public static void saveUpdateModel(UpdateModel updateObj) {
		globalCache.put("UPDATE_OBJ", updateObj);
	}

	public static UpdateModel getUpdateModel() {
		return (UpdateModel) globalCache.get("UPDATE_OBJ");
	}

	public static void removeUpdateModel() {
		globalCache.remove("UPDATE_OBJ");
	}

	/**
	 * The game id is appended to the prefix, so game 9 uses the key "GAME_GIT_DETAIL9".
	 */
	public static void saveGameGiftDetail(int gameId, GameGift gameGift) {
		userCache.put("GAME_GIT_DETAIL" + gameId, gameGift);
	}

	/**
	 * The caller's key is appended to "PICURL". The save, remove and get methods must get the same
	 * key string to reach one entry.
	 */
	public static void savePicUrl(String key, PicUrl picUrl) {
		userCache.put("PICURL" + key, picUrl);
	}

	public static void removePicUrl(String key) {
		userCache.remove("PICURL" + key);
	}

	public static PicUrl getPicUrl(String key) {
		return (PicUrl) userCache.get("PICURL" + key);
	}

	/**
	 * A null map is ignored, so nothing already stored is overwritten. The key also carries the
	 * current uid, inside the per-uid store.
	 */
	public static void saveUploadImageUrls(HashMap<String, String> map) {
		if (map != null) {
			userCache.put("upload_image_urls_"
					+ AppContext.getInstance().getAccount().getUid(), map);
		}
	}

	/**
	 * The key is built from the uid at call time, so this only finds a map saved while the same
	 * account was active.
	 */
	public static HashMap<String, String> getUploadImageUrls() {
		return (HashMap<String, String>) userCache
				.get("upload_image_urls_"
						+ AppContext.getInstance().getAccount().getUid());
	}

	/**
	 * The result is cast to ArrayList, so the stored value must be an ArrayList.
	 */
	public static List<BaseGame> getFollowedGames() {
		return (ArrayList<BaseGame>) userCache.get("USER_FOLLOWGAME_LIST_V2");
	}

	public static List<BaseGame> getUnfollowedGames() {
		return (ArrayList<BaseGame>) userCache.get("USER_UFOLLOWGAME_LIST_V2");
	}

	/**
	 * The key includes the current uid, for example "ACACHE_YXARTICALREAD42" for uid 42.
	 */
	public static void saveReadArticles(ArrayList<String> readString) {
		userCache.put("ACACHE_YXARTICALREAD"
				+ AppContext.getInstance().getAccount().getUid(), readString);
	}

	public static ArrayList<String> getReadArticles() {
		return (ArrayList<String>) userCache
				.get("ACACHE_YXARTICALREAD"
						+ AppContext.getInstance().getAccount().getUid());
	}

	/**
	 * The stored value is cast to ArrayList<GoodFriend>, so it must have been saved as an
	 * ArrayList whose items are GoodFriend objects.
	 */
	public static List<GoodFriend> getGoodFriends() {
		return (ArrayList<GoodFriend>) userCache.get("ACACHE_GOOD_FRIEND_"
				+ AppContext.getInstance().getAccount().getUid());
	}

	/**
	 * Writes under the same uid-based key that getGoodFriends reads, so both must run under the
	 * same account.
	 */
	public static void saveGoodFriends(List<IContactsItemModel> list) {
		userCache.put("ACACHE_GOOD_FRIEND_"
				+ AppContext.getInstance().getAccount().getUid(), list);
	}

	public static void saveDynamicConfig(AppDynamicConfig config) {
		userCache.put("dynamic_config_new2", config);
	}

	public static AppDynamicConfig getDynamicConfig() {
		return (AppDynamicConfig) userCache
				.get("dynamic_config_new2");
	}

	public static void saveAppId(int id) {
		userCache.put("appid", id);
	}

	public static void saveCommonDrafts(
			HashMap<String, HashMap<String, String>> map) {
		userCache.put("ACACHE_COMMON_DRAFT", map);
	}

	public static HashMap<String, HashMap<String, String>> getCommonDrafts() {
		return (HashMap<String, HashMap<String, String>>) userCache
				.get("ACACHE_COMMON_DRAFT");
	}

	/**
	 * Shared across accounts in globalCache, keyed by Integer.
	 */
	public static void saveCommonVideoCache(HashMap<Integer, RecommendData> map) {
		globalCache.put("A_CACHE_COMMON_VIDEO_CACHE", map);
	}

	public static HashMap<Integer, RecommendData> getCommonVideoCache() {
		return (HashMap<Integer, RecommendData>) globalCache
				.get("A_CACHE_COMMON_VIDEO_CACHE");
	}

	/**
	 * The whole original path is appended to the prefix, so each source file gets its own entry.
	 */
	public static void saveCompressVideoPath(String originalPath,
			String compressPath) {
		userCache.put("ACACHE_COMPRESS_VIDEO_PATH" + originalPath,
				compressPath);
	}

	public static String getCompressVideoPath(String originalPath) {
		return userCache
				.getString("ACACHE_COMPRESS_VIDEO_PATH" + originalPath);
	}

	/**
	 * The video id is appended to the prefix, so vid "abc" uses "ACACHE_VIDEO_LOCAL_PATHabc".
	 */
	public static void saveVideoLocalPath(String vid, String localPath) {
		userCache.put("ACACHE_VIDEO_LOCAL_PATH" + vid, localPath);
	}

	public static String getVideoLocalPath(String vid) {
		return userCache.getString("ACACHE_VIDEO_LOCAL_PATH" + vid);
	}

	/**
	 * Returns 0 when nothing is stored instead of unboxing a null Integer.
	 */
	public static int getHeroNoCache() {
		Integer heroNo = (Integer) userCache
				.get("ACACHE_GET_HERO_NO_CACHE");
		return heroNo == null ? 0 : heroNo;
	}

	public static void saveHeroNo(int heroNo) {
		userCache.put("ACACHE_GET_HERO_NO_CACHE", heroNo);
	}

	/**
	 * Locks on AppCacheStore.class, so concurrent saves run one at a time. getAnalyticsTasks does
	 * not take that lock.
	 */
	public synchronized static void saveAnalyticsTasks(List<AnalyticsTask> list) {
		userCache.put("A_CACHE_ANALYTICS_ALL_TASK", list);
	}

	public static List<AnalyticsTask> getAnalyticsTasks() {
		return (List<AnalyticsTask>) userCache
				.get("A_CACHE_ANALYTICS_ALL_TASK");
	}

	/**
	 * The index is appended, so index 2 reads "ACACHE_COMIC_DIRECTORY2". saveComicDirectory must
	 * use the same index.
	 */
	public static ComicDirectory getComicDirectory(int index) {
		return (ComicDirectory) userCache.get("ACACHE_COMIC_DIRECTORY"
				+ index);
	}

	public static void saveComicDirectory(ComicDirectory comicDirectory,
			int index) {
		userCache.put("ACACHE_COMIC_DIRECTORY" + index, comicDirectory);
	}

	public static void saveComicMarks(HashMap<Integer, String> hashMap) {
		userCache.put("ACACHE_COMIC_MARK", hashMap);
	}

	@SuppressWarnings("unchecked")
	public static HashMap<Integer, String> getComicMarks() {
		return (HashMap<Integer, String>) userCache
				.get("ACACHE_COMIC_MARK");
	}

	/**
	 * Feed categories and original categories use separate keys, so saving one list leaves the
	 * other as it was.
	 */
	public static void saveFeedCategories(List<YXCategory> list) {
		userCache.put("ACACHE_FEED_CATEGORIES", list);
	}

	public static List<YXCategory> getFeedCategories() {
		return (List<YXCategory>) userCache.get("ACACHE_FEED_CATEGORIES");
	}

	public static List<YXCategory> getOriginalCategories() {
		return (List<YXCategory>) userCache
				.get("ACACHE_ORIGINAL_CATEGORIES");
	}

	public static void saveOriginalCategories(List<YXCategory> list) {
		userCache.put("ACACHE_ORIGINAL_CATEGORIES", list);
	}

	/**
	 * The selected game and the last posted game are separate entries ("selected_game" and
	 * "last_post_game").
	 */
	public static BaseGame getSelectedGame() {
		return (BaseGame) userCache.get("selected_game");
	}

	public static void saveSelectedGame(BaseGame game) {
		userCache.put("selected_game", game);
	}

	public static BaseGame getLastPostGame() {
		return (BaseGame) userCache.get("last_post_game");
	}

	public static void saveLastPostGame(BaseGame game) {
		userCache.put("last_post_game", game);
	}

	public static void saveWxShareMsg(ShareMsg msg) {
		userCache.put("wx_share_msg", msg);
	}

	public static ShareMsg getWxShareMsg() {
		return (ShareMsg) userCache.get("wx_share_msg");
	}
	
	/**
	 * Red-point counts are stored as one Integer-to-Integer map under a single key.
	 */
	public static void saveRedPoints(HashMap<Integer, Integer> map) {
		userCache.put("ACACHE_RED_POINTS", map);
	}

	public static HashMap<Integer, Integer> getRedPoints() {
		return (HashMap<Integer, Integer>) userCache.get("ACACHE_RED_POINTS");
	}
	
	/**
	 * The key is only the game id plus "_", so game 7 uses "7_". Any other key of that exact shape
	 * in userCache would share the entry.
	 */
	public static void saveRecommend(int gameId,Recommend recommend) {
		userCache.put(gameId+"_" , recommend);
	}
	
	public static void removeRecommend(int gameId) {
		userCache.remove(gameId+"_");
	}
	
	public static Recommend getRecommend(int gameId) {
		return (Recommend) userCache.get(gameId+"_");
	}
	
	/**
	 * The id is appended to "COMMUNITY_DRAT", so draft 3 is stored under "COMMUNITY_DRAT3".
	 */
	public static void saveCommunityDraft(int id,HtmlResult htmlResult){
		userCache.put("COMMUNITY_DRAT"+id,htmlResult);
	}
	
	public static HtmlResult getCommunityDraft(int id){
		return (HtmlResult) userCache.get("COMMUNITY_DRAT"+id);
	}
	
	public static void removeCommunityDraft(int id){
		userCache.remove("COMMUNITY_DRAT"+id);
	}

	/**
	 * Each collection id has its own catalogue entry, for example id 4 gives
	 * "ACACHE_COLLECTION_CATALOGUELISTRESULT4".
	 */
	public static void saveCatalogueList(int id, CatalogueListResult list) {
		userCache.put("ACACHE_COLLECTION_CATALOGUELISTRESULT" + id, list);
	}

	public static CatalogueListResult getCatalogueList(int id) {
		return (CatalogueListResult) userCache.get("ACACHE_COLLECTION_CATALOGUELISTRESULT" + id);
	}

	public static void saveLastRead(int id, int index) {
		userCache.put("ACACHE_COLLECTION_LAST_READ" + id, index);
	}

	/**
	 * Returns 0 when no position has been saved for this collection id.
	 */
	public static int getLastRead(int id) {
		Integer index = (Integer) userCache.get("ACACHE_COLLECTION_LAST_READ" + id);
		return index == null ? 0 : index;
	}

	/**
	 * The guide is stored per game id, and removeNewUserGuide clears the entry for one game only.
	 */
	public static void saveNewUserGuide(int gameId, NewUserGuideInfo guideInfo) {
		userCache.put("ACACHE_NEW_USER_GUIDE" + gameId, guideInfo);
	}

	public static NewUserGuideInfo getNewUserGuide(int gameId) {
		return (NewUserGuideInfo) userCache.get("ACACHE_NEW_USER_GUIDE" + gameId);
	}

	public static void removeNewUserGuide(int gameId) {
		userCache.remove("ACACHE_NEW_USER_GUIDE" + gameId);
	}
	
	/**
	 * The word list is stored per game id, for example "ACACHE_COMMENT_SENSITIVE_WORDS9" for game
	 * 9.
	 */
	public static void saveSensitiveWords(int gameId,List<String> list) {
		userCache.put("ACACHE_COMMENT_SENSITIVE_WORDS" + gameId, list);
	}
	
	public static List<String> getSensitiveWords(int gameId) {
		return (List<String>) userCache.get("ACACHE_COMMENT_SENSITIVE_WORDS" + gameId);
	}

	/**
	 * The whole list is stored under one key, so each save replaces the previous list.
	 */
	public static void saveCreateFamily(List<CreateItem> createFamilies) {
		userCache.put("ACACHE_CREATE_FAMILY", createFamilies);
	}

	public static List<CreateItem> getCreateFamily() {
		return (List<CreateItem>) userCache.get("ACACHE_CREATE_FAMILY");
	}
}
