/*
 * Post-bar model that is filled from JSON by hand through getTieba and init, and written back
 * through toJsonString under the same keys. The "admin" object is read into two uid sets, normal
 * under "1" and super under "2". init hands those same set instances to every Post in the list, so
 * the posts share the bar's admin data. The raw config array is kept beside the parsed
 * ModuleConfig list so it can be written back as received. JSON failures are logged, and the
 * object or string built so far is returned.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.Logger;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴吧
 * 
 */
public class PostBar implements Serializable {
	private static final long serialVersionUID = 5782927489270991537L;

	public static final String POST_BAR_ID = "tiebaId";
	public static final String POST_BAR_NAME = "tiebaName";
	public static final String POST_BAR_ICON = "tiebaIcon";
	public static final String ADMIN = "admin";
	public static final String ALL_POSTS_LIST = "allPostsList";
	public static final String CONFIG = "config";
	public static final String G_CODE = "gCode";
	public static final String G_ROOM_ID = "gRoomId";
	public static final String G_FOLLOW = "gFollow";
	public static final String HAS_PLUGIN = "hasPlugin";

	/** 贴吧ID */
	@SerializedName(POST_BAR_ID)
	private int postBarId;
	/** 贴吧名称 */
	@SerializedName(POST_BAR_NAME)
	private String postBarName;
	@SerializedName(POST_BAR_ICON)
	private String postBarIcon;
	@SerializedName("allPostsList")
	private List<Post> mPostList = new ArrayList<Post>();
	@SerializedName("config")
	private List<ModuleConfig> mModuleConfigs;

	@SerializedName("gCode")
	private String gCode; //游戏的gCode
	@SerializedName("gRoomId")
	private int gRoomId;
	@SerializedName("gFollow")
	private int gFollow;

	@SerializedName("hasPlugin")
	private int hasPlugin;

	/**
	 * Transient, so Java serialization does not keep it; it holds the config exactly as read so
	 * toJsonString can write it back unchanged.
	 */
	private transient JSONArray mConfigJSONArray = new JSONArray();

	/**
	 * Filled only by setAdmin, which adds and never clears, so a second init or setAdmin merges
	 * with the uids already held.
	 */
	private HashSet<Integer> normalAdminUidSet= new HashSet<Integer>();
	private HashSet<Integer> superAdminUidSet = new HashSet<Integer>();

	protected void init(JSONObject jsonobj) {

		setPostBarId(jsonobj.optInt(POST_BAR_ID));
		setPostBarName(jsonobj.optString(POST_BAR_NAME));
		setPostBarIcon(jsonobj.optString(POST_BAR_ICON));
		// optString returns a nested admin object as its JSON text, which lets setAdmin parse the
		// object toJsonString wrote.
		setAdmin(jsonobj.optString(ADMIN));
		setPostList(Post.getPostList(jsonobj.optString(ALL_POSTS_LIST)));

		mConfigJSONArray = jsonobj.optJSONArray(CONFIG);
		setModuleConfigs(ModuleConfig.getModuleConfigs(mConfigJSONArray));

		setGCode(jsonobj.optString(G_CODE));
		setGRoomId(jsonobj.optInt(G_ROOM_ID));
		setGFollow(jsonobj.optInt(G_FOLLOW));
		setHasPlugin(jsonobj.optInt(HAS_PLUGIN));

		// Posts get references to the bar's sets rather than copies, so uids added to the bar
		// later are visible to these posts. Posts set afterwards through setPostList do not get
		// the sets.
		List<Post> postList = getPostList();
		for (Post post : postList) {
			post.normalAdminUidSet = normalAdminUidSet;
			post.superAdminUidSet = superAdminUidSet;
		}
	}

	/**
	 * Never returns null: input that is not a JSON object yields a PostBar with default fields. If
	 * init throws midway, the fields set before the failure remain.
	 */
	public static PostBar getTieba(String jsonstr) {

		PostBar tiebaData = new PostBar();

		if (JsonUtil.getJsonType(jsonstr) == JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT) {
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				tiebaData.init(jsonObject);
			} catch (JSONException e) {
				if (Logger.isEnabled()) {
					Logger.logException("HomeActivity", e);
				}
			}
		}
		return tiebaData;
	}

	/**
	 * Posts come from the argument rather than the bar's own list and are written in first-floor
	 * form. The keys match those init reads, so getTieba can rebuild a bar from this output.
	 */
	public static String toJsonString(PostBar tieba, List<Post> postList) {

		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put(POST_BAR_ID, tieba.getPostBarId());
			jsonobj.put(POST_BAR_NAME, tieba.getPostBarName());
			jsonobj.put(POST_BAR_ICON, tieba.getPostBarIcon());
			jsonobj.put(ADMIN, tieba.adminToJsonObject());
			jsonobj.put(ALL_POSTS_LIST, packPosts(postList));

			jsonobj.put(G_CODE,tieba.getGCode());
			jsonobj.put(G_ROOM_ID,tieba.getGRoomId());
			jsonobj.put(G_FOLLOW,tieba.getGFollow());

			jsonobj.put(CONFIG,tieba.mConfigJSONArray);

			jsonobj.put(HAS_PLUGIN,tieba.getHasPlugin());

		} catch (JSONException e) {
			if (Logger.isEnabled()) {
				Logger.logException("HomeActivity", e);
			}
		}
		return jsonobj.toString();
	}

	/**
	 * Catches any exception; on failure the array holds the posts packed before the one that
	 * failed.
	 */
	public static JSONArray packPosts(List<Post> postList) {

		JSONArray postArr = new JSONArray();

		try {
			for (Post item : postList) {
				postArr.put(Post.toFirstFloorJsonObject(item));
			}
		} catch (Exception e) {
			if (Logger.isEnabled()) {
				Logger.logException("HomeActivity", e);
			}
		}
		return postArr;

	}

	/**
	 * True when the current account's uid is in either the normal or the super set.
	 */
	public boolean isAdmin() {
		if (normalAdminUidSet.contains(AppContext.getInstance().getAccount().getUid())
				|| superAdminUidSet.contains(AppContext.getInstance().getAccount().getUid())) {
			return true;
		}

		return false;
	}

	/**
	 * Key "1" fills the normal set and "2" the super set; a missing key is skipped. A non-integer
	 * entry makes getInt throw, which stops the loop, but uids added before it stay in the set.
	 */
	public void setAdmin(String adminStr) {

		if (JsonUtil.getJsonType(adminStr) == JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT) {
			try {
				JSONObject adminJsonObject = new JSONObject(adminStr);

				JSONArray normalAdminJsonArr = adminJsonObject.optJSONArray("1");
				JSONArray superAdminJsonArr = adminJsonObject.optJSONArray("2");

				if (normalAdminJsonArr != null) {
					for (int i = 0; i < normalAdminJsonArr.length(); i++) {
						normalAdminUidSet.add(normalAdminJsonArr.getInt(i));
					}
				}

				if (superAdminJsonArr != null) {
					for (int i = 0; i < superAdminJsonArr.length(); i++) {
						superAdminUidSet.add(superAdminJsonArr.getInt(i));
					}
				}

			} catch (JSONException e) {
				if (Logger.isEnabled()) {
					Logger.logException("HomeActivity", e);
				}
			}
		}
	}

	/**
	 * Mirrors setAdmin's "1"/"2" layout; uids come out in HashSet iteration order, not in the
	 * order they were added.
	 */
	public JSONObject adminToJsonObject() {
		JSONArray normalAdminJsonArr = new JSONArray();
		JSONArray superAdminJsonArr = new JSONArray();

		for (Integer uid : normalAdminUidSet) {
			normalAdminJsonArr.put(uid);
		}

		for (Integer uid : superAdminUidSet) {
			superAdminJsonArr.put(uid);
		}

		JSONObject adminJsonObject = new JSONObject();
		try {
			adminJsonObject.put("1", normalAdminJsonArr);
			adminJsonObject.put("2", superAdminJsonArr);
		} catch (JSONException e) {
			if (Logger.isEnabled()) {
				Logger.logException("HomeActivity", e);
			}
		}
		return adminJsonObject;
	}

	/**
	 * Builds the data for the HTML page. It uses its own keys ("tid", "name", "icon", "follow",
	 * "postItems") instead of the storage keys, and renders the posts in list form.
	 */
	public String formatHtmlData() {

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("tid", getPostBarId());
			jsonObject.put("name", getPostBarName());
			jsonObject.put("icon", getPostBarIcon());
			jsonObject.put("follow", getGFollow());
			jsonObject.put("postItems", postsToJSON());
		} catch (JSONException e) {
			if (Logger.isEnabled()) {
				Logger.logException("HomeActivity", e);
			}
		}

		return jsonObject.toString();
	}

	/**
	 * Same "postItems" shape as the instance version, but only for the given posts and without the
	 * bar fields.
	 */
	public static String formatHtmlData(List<Post> posts) {

		JSONObject jsonObject = new JSONObject();

		try {

			JSONArray postArr = new JSONArray();

			for (Post item : posts) {
				postArr.put(Post.forMatHtmlListData(item));
			}

			jsonObject.put("postItems", postArr);
		} catch (JSONException e) {
			if (Logger.isEnabled()) {
				Logger.logException("HomeActivity", e);
			}
		}

		return jsonObject.toString();
	}

	/**
	 * Converts the bar's own post list, in order, with Post.forMatHtmlListData.
	 */
	protected JSONArray postsToJSON() {

		JSONArray postArr = new JSONArray();

		List<Post> posts = getPostList();

		for (Post item : posts) {
			postArr.put(Post.forMatHtmlListData(item));
		}

		return postArr;
	}

	@Override
	public String toString() {
		return "Tieba = [ tiebaId:" + getPostBarId() + ",tiebaName:" + getPostBarName() + ",tiebaIcon:"
				+ getPostBarIcon() + "]";
	}

	public int getPostBarId() {
		return postBarId;
	}

	public void setPostBarId(int postBarId) {
		this.postBarId = postBarId;
	}

	public String getPostBarName() {
		return postBarName;

	}

	public void setPostBarName(String postBarName) {
		this.postBarName = postBarName;
	}

	public String getPostBarIcon() {
		return postBarIcon;
	}

	public void setPostBarIcon(String postBarIcon) {
		this.postBarIcon = postBarIcon;
	}

	public List<Post> getPostList() {
		return mPostList;
	}

	public void setPostList(List<Post> postList) {
		this.mPostList = postList;
	}

	public List<ModuleConfig> getModuleConfigs() {
		return mModuleConfigs;
	}

	public void setModuleConfigs(List<ModuleConfig> moduleConfigs) {
		mModuleConfigs = moduleConfigs;
	}

	public String getGCode() {
		return gCode;
	}

	public void setGCode(String gCode) {
		this.gCode = gCode;
	}

	public int getGRoomId() {
		return gRoomId;
	}

	public void setGRoomId(int gRoomId) {
		this.gRoomId = gRoomId;
	}

	public int getGFollow() {
		return gFollow;
	}

	public void setGFollow(int gFollow) {
		this.gFollow = gFollow;
	}

	public int getHasPlugin() {
		return hasPlugin;
	}

	public void setHasPlugin(int hasPlugin) {
		this.hasPlugin = hasPlugin;
	}
}
