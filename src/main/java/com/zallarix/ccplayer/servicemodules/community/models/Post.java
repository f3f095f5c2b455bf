/*
 * Holds one community thread post, either the subject post (floor 1) or a later floor, and moves
 * it between JSON and Java. Gson fills fields through the serialized names and their alternates,
 * while init(JSONObject) reads the same key spellings by hand, trying each in turn.
 * toFirstFloorJsonObject and toOtherFloorJsonObject write the keys that init reads back, so a post
 * can be stored and rebuilt. The forMatHtml methods write a different key set for page rendering.
 * Read state, self and admin checks and the send key depend on the current account from
 * AppContext, so init must set group id, tid and update time before setRead runs.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.span.TextSpanBuilder;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.util.Logger;
import com.zallarix.util.ContentTextUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable with a fixed version id; the rendered content span is transient and is rebuilt on
 * demand after deserialization.
 */
public class Post implements Serializable {

	private static final long serialVersionUID = -7130214442640908714L;
	/**
	 * Values for mType; init picks SUBJECT_POST when the floor is 1 and FLOOR_POST for any other
	 * floor.
	 */
	public static final int SUBJECT_POST = 1;
	public static final int FLOOR_POST = 2;
	/**
	 * Shared values for the int flags below; RED is a second "on" value of mTop, so isTop is true
	 * for both 1 and 2 but isTopRed only for 2.
	 */
	public static final int ON = 1;
	public static final int OFF = 0;
	public static final int RED = 2;
	/**
	 * Id of a floor post; the floor JSON writers use it as "id" and the subject writers use the
	 * tid instead.
	 */
	@SerializedName("pc_id")
	private int mPcId;

	// 当前帖子的楼层，楼主为1，非楼主为2
	private int mType = 1;

	// 当前打开楼的楼层，楼主为1
	@SerializedName("pc_floor")
	private int mFloor = 1;

	/**
	 * Gson accepts any of these keys, and init tries t_uid, then uid, then pc_uid, so subject and
	 * floor payloads both fill this field.
	 */
	@SerializedName(value = "t_uid", alternate = { "uid", "pc_uid" })
	private int mAuthorUid;

	/**
	 * Defaults to 2 when the key is absent, the same default init passes to optInt.
	 */
	@SerializedName(value = "sex")
	private int mAuthorSex = 2;

	@SerializedName(value = "t_author", alternate = { "nickname" })
	private String mAuthorNickname;

	@SerializedName(value = "t_author_avatar", alternate = { "avatar" })
	private String mAuthorAvatar;
	/**
	 * Built lazily by getAuthorAvatarPicUrl; initUrlHead is filled in the same call and holds the
	 * header-sized URL of that avatar.
	 */
	private PicUrl mAuthorAvatarPicUrl;
	public String initUrlHead;

	@SerializedName(value = "t_id", alternate = { "tid", "pc_tid" })
	private int mTid;

	@SerializedName(value = "title", alternate = { "t_title" })
	private String mTitle;

	@SerializedName(value = "t_content", alternate = { "pc_content", "content" })
	private String mContent;

	/**
	 * Starts empty rather than null, and setPictures(String) appends to it, so parsing into a
	 * fresh Post yields exactly the parsed pictures.
	 */
	@SerializedName(value = "t_pictures", alternate = { "pictures", "pc_pictures" })
	private ArrayList<PicUrl> mPictures = new ArrayList<PicUrl>();

	@SerializedName("atUser")
	private ArrayList<BaseUser> mAtUsers = new ArrayList<BaseUser>();

	@SerializedName(value = "t_create_time", alternate = { "createTime", "pc_create_time" })
	private long mCreateTime;

	@SerializedName(value = "isDelete", alternate = { "pc_is_delete" })
	private int mDelete;

	@SerializedName("updateTime")
	private long mUpdateTime;

	@SerializedName(value = "t_comment_num", alternate = { "commentCount" })
	private int mCommentNum;

	@SerializedName(value = "t_favor_num", alternate = { "favorCount" })
	private int mFavourNum;

	@SerializedName("pvs")
	private int mPvs;

	/**
	 * Has no serialized name; setRead derives it from the account's read-post map instead.
	 */
	private int mRead;

	@SerializedName("collectId")
	private int mCollectId;

	@SerializedName("ismyfavor")
	private int mFavour;

	@SerializedName("ismycomment")
	private int mCommented;

	@SerializedName(value = "t_gid", alternate = { "gid" })
	private int mGId;

	@SerializedName("gName")
	private String mGName;

	@SerializedName("gIcon")
	private String mGIcon;

	@SerializedName("replayNum")
	private int mReplyNum;

	@SerializedName("replayList")
	private ArrayList<PostReply> mReplyList = new ArrayList<PostReply>();

	/**
	 * Null means no plugin list was parsed; mPluginsCount then holds the bare count, and
	 * toFirstFloorJsonObject writes that count in place of an array.
	 */
	@SerializedName("plugins")
	private ArrayList<Plugin> mPlugins = null;

	private int mPluginsCount = 0;

	@SerializedName("isplusv")
	private int mIsPlusV;

	@SerializedName("docType")
	private int mDocType;

	private int mComplete;

	@SerializedName(value = "tKey", alternate = { "pcKey" })
	private String mSendKey;

	/**
	 * Cache for getContentSpan; transient, so it is null after deserialization and gets rebuilt on
	 * first use.
	 */
	private transient SpannableStringBuilder mContentSpan = null;

	private int mDbId;

	private int mReEdit;

	/**
	 * Uids filled by setAdmin from the "1" and "2" arrays; isAdmin does not consult these sets but
	 * asks mPostBarAdmin.
	 */
	public HashSet<Integer> normalAdminUidSet = new HashSet<Integer>();

	public HashSet<Integer> superAdminUidSet = new HashSet<Integer>();

	@SerializedName("admin")
	private PostBarAdmin mPostBarAdmin = new PostBarAdmin();

	@SerializedName("top")
	private int mTop;

	@SerializedName(value = "t_is_elite", alternate = { "elite" })
	private String mElite = "";

	@SerializedName("isElite")
	private int mEliteId = 0;

	/**
	 * Never null by default, which lets isVote call getVoteId without a check.
	 */
	@SerializedName("votedtl")
	private Vote mVote = new Vote();

	public boolean isCollect() {
		return mCollectId > 0;
	}

	public boolean isFavour() {
		return mFavour > 0;
	}

	public boolean isElite() {
		return mEliteId > 0;
	}

	public boolean isComment() {
		return mCommented > 0;
	}

	public boolean isTop() {
		// Any value of 1 or more counts as top, so both ON and RED return true.
		return mTop >= ON;
	}

	public boolean isTopRed() {
		return mTop == RED;
	}

	public boolean isRead() {
		return mRead == ON;
	}

	public boolean isDelete() {
		return mDelete == ON;
	}

	public boolean isReEdit() {
		return mReEdit == ON;
	}

	public void setCollectId(int collectId) {
		this.mCollectId = collectId;
	}

	public int getCollectId() {
		return mCollectId;
	}

	public void setFavour(int favour) {
		this.mFavour = favour;
	}

	public int getFavour() {
		return mFavour;
	}

	public void setElite(String elite) {
		this.mElite = elite;
	}
	public void setEliteId(int id) {
		this.mEliteId = id;
	}

	public String getElite() {
		return mElite;
	}

	public void setCommented(int commented) {
		this.mCommented = commented;
	}

	public int getCommented() {
		return mCommented;
	}

	public void setTop(int top) {
		this.mTop = top;
	}

	public int getTop() {
		return mTop;
	}

	/**
	 * Resets to OFF, then marks the post read only when the account's map, keyed by group id then
	 * tid, stores exactly the current update time. For example, stored 1000 and updateTime 1000
	 * give ON, but updateTime 1200 gives OFF, so a post updated since it was read shows as unread.
	 * Call it only after gid, tid and updateTime are set.
	 */
	public void setRead() {
		mRead = OFF;
		SparseArray<SparseArray<Long>> pairs = AppContext.getInstance().getAccount().getReadPostsList();
		if (pairs.get(getGId()) != null) {
			if (pairs.get(getGId()).get(getTid()) != null && (pairs.get(getGId()).get(getTid()) == getUpdateTime())) {
				mRead = ON;
			}
		}
	}

	public void setRead(int read) {
		mRead = read;
	}

	public int getRead() {
		return mRead;
	}

	public void setDelete(int delete) {
		this.mDelete = delete;
	}

	public int getDelete() {
		return mDelete;
	}

	public void setReEdit(int reEdit) {
		this.mReEdit = reEdit;
	}

	/**
	 * Only the value 1 switches to OFF; 0 or any other value becomes ON.
	 */
	public void switchFavour() {
		mFavour = (mFavour == 1 ? OFF : ON);
	}

	public void switchTop() {
		// Both ON and RED switch to OFF, and OFF switches to plain ON, so a RED state is not
		// restored by toggling twice.
		mTop = (mTop >= ON ? OFF : ON);
	}

	public int getMaxFloor() {
		return mMaxFloor;
	}

	public void setMaxFloor(int maxFloor) {
		this.mMaxFloor = maxFloor;
	}

	@SerializedName("maxFloor")
	private int mMaxFloor;

	/**
	 * -1 marks that Gson found no "status"; getStatus then keeps mStatus. init does not touch this
	 * field.
	 */
	@SerializedName("status")
	private int mStatusFromNet = -1;

	/**
	 * Local send state; defaults to POSTED and is set by init or setStatus.
	 */
	private com.zallarix.ccplayer.servicemodules.community.models.Post.Status mStatus = Status.POSTED;
	@SerializedName("isLocked")
	private int mLock;

	/**
	 * Read only by getContentSpan, and only before the span is first cached.
	 */
	private boolean mNeedFilterHtml = false;

	/**
	 * Time in milliseconds of the last like click; 0 means no click yet, so canZan starts out
	 * true.
	 */
	private long mClickZanTime = 0;

	public int getDbId() {
		return mDbId;
	}

	public void setDbId(int dbId) {
		this.mDbId = dbId;
	}

	public int getTid() {
		return mTid;
	}

	public void setTid(int tid) {
		this.mTid = tid;
	}

	public int getPcId() {
		return mPcId;
	}

	public void setPcId(int pcId) {
		this.mPcId = pcId;
	}

	public int getFloor() {
		return mFloor;
	}

	public void setFloor(int floor) {
		this.mFloor = floor;
	}

	public int getAuthorUid() {
		return mAuthorUid;
	}

	public void setAuthorUid(int authorUid) {
		this.mAuthorUid = authorUid;
	}

	public String getAuthorNickname() {
		return mAuthorNickname;
	}

	public void setAuthorNickname(String authorNickname) {
		this.mAuthorNickname = authorNickname;
	}

	public String getAuthorAvatar() {
		return mAuthorAvatar;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.mAuthorAvatar = authorAvatar;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		this.mContent = content;
	}

	public ArrayList<PicUrl> getPictures() {
		return mPictures;
	}

	public void setPictures(ArrayList<PicUrl> pictures) {
		this.mPictures = pictures;
	}

	public ArrayList<BaseUser> getAtUsers() {
		return mAtUsers;
	}

	public void setAtUsers(ArrayList<BaseUser> atUsers) {
		this.mAtUsers = atUsers;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(long createTime) {
		this.mCreateTime = createTime;
	}

	public long getUpdateTime() {
		return mUpdateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.mUpdateTime = updateTime;
	}

	public int getCommentNum() {
		return mCommentNum;
	}

	public void setCommentNum(int commentNum) {
		this.mCommentNum = commentNum;
	}

	public int getFavourNum() {
		return mFavourNum;
	}

	public void setFavourNum(int favourNum) {
		this.mFavourNum = favourNum;
	}

	public int getGId() {
		return mGId;
	}

	public void setGId(int gId) {
		this.mGId = gId;
	}

	public String getGName() {
		return mGName;
	}

	public void setGName(String gName) {
		this.mGName = gName;
	}

	public String getGIcon() {
		return mGIcon;
	}

	public void setGIcon(String gIcon) {
		this.mGIcon = gIcon;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}

	public int getReplyNum() {
		return mReplyNum;
	}

	public void setReplyNum(int replyNum) {
		this.mReplyNum = replyNum;
	}

	public ArrayList<PostReply> getReplyList() {
		return mReplyList;
	}

	public void setReplyList(ArrayList<PostReply> replyList) {
		this.mReplyList = replyList;
	}

	public ArrayList<Plugin> getPlugins() {
		return mPlugins;
	}

	public void setPlugins(ArrayList<Plugin> plugins) {
		this.mPlugins = plugins;
	}

	public int getPluginsCount() {
		return mPluginsCount;
	}

	public void setPluginsCount(int mPluginsCount) {
		this.mPluginsCount = mPluginsCount;
	}

	public int getIsPlusV() {
		return mIsPlusV;
	}

	public void setIsPlusV(int isPlusV) {
		this.mIsPlusV = isPlusV;
	}

	public int getDocType() {
		return mDocType;
	}

	public void setDocType(int docType) {
		this.mDocType = docType;
	}

	public int getComplete() {
		return mComplete;
	}

	public void setComplete(int complete) {
		this.mComplete = complete;
	}

	public String getSendKey() {
		return mSendKey;
	}

	public void setSendKey(String sendKey) {
		this.mSendKey = sendKey;
	}

	/**
	 * A status read by Gson (0 or more) overwrites mStatus on every call, so setStatus only lasts
	 * while mStatusFromNet is negative. Status.get returns null for a code not in the enum.
	 */
	public Status getStatus() {
		if (mStatusFromNet >= 0) {
			mStatus = Status.get(mStatusFromNet);
		}
		return mStatus;
	}

	public void setStatus(Status mStatus) {
		this.mStatus = mStatus;
	}

	public int getPvs() {
		return mPvs;
	}

	public void setPvs(int mPvs) {
		this.mPvs = mPvs;
	}

	public boolean isNeedFilterHtml() {
		return mNeedFilterHtml;
	}

	public void setNeedFilterHtml(boolean mNeedFilterHtml) {
		this.mNeedFilterHtml = mNeedFilterHtml;
	}

	public int getAuthorSex() {
		return mAuthorSex;
	}

	public void setAuthorSex(int mAuthorSex) {
		this.mAuthorSex = mAuthorSex;
	}

	public int getLock() {
		return mLock;
	}

	public void setLock(int mLock) {
		this.mLock = mLock;
	}

	public Vote getVote() {
		return mVote;
	}

	public void setVote(Vote vote) {
		this.mVote = vote;
	}

	public boolean isVote() {
		return mVote.getVoteId() > 0;
	}

	/**
	 * Maps send states to the numeric codes used in JSON; the static block fills lookup from every
	 * constant so get can resolve a code without scanning.
	 */
	public static enum Status {
		DRAFT(0), SENSITIVE(100), /* 敏感词 */
		POSTED(200), POSTING(300), FAILED(500); /* 发贴失败 */

		private int code;
		private static final SparseArray<Status> lookup = new SparseArray<Status>();

		static {
			for (Status p : EnumSet.allOf(Status.class))
				lookup.put(p.getCode(), p);
		}

		private Status(int code) {
			this.code = code;
		}

		/**
		 * Returns null for a code that is not in the list, for example 404.
		 */
		public static Status get(int code) {
			return lookup.get(code);
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * Concatenates the account token with the current time in milliseconds, so two keys from one
	 * account differ only when made in different milliseconds.
	 */
	public static String generateSendKey() {
		return AppContext.getInstance().getAccount().getToken() + System.currentTimeMillis();
	}

	/**
	 * Delegates to the parsed admin object and ignores normalAdminUidSet and superAdminUidSet.
	 */
	public boolean isAdmin() {
		return mPostBarAdmin.isAdmin();
	}

	/**
	 * Compares the logged-in account's uid with the author uid read from JSON.
	 */
	public boolean isSelf() {
		return AppContext.getInstance().getAccount().getUid() == getAuthorUid();
	}

	/**
	 * Built once from mContent, filtered first when mNeedFilterHtml is set, then cached. Later
	 * calls to setContent or setNeedFilterHtml do not rebuild it.
	 */
	public SpannableStringBuilder getContentSpan() {
		if (mContentSpan == null) {
			String build = mNeedFilterHtml ? ContentTextUtil.filterHtml(mContent) : mContent;
			mContentSpan = TextSpanBuilder.build(build, true, 14);
		}
		return mContentSpan;
	}

	/**
	 * Adds uids from arrays "1" and "2" to the two sets, so repeated calls accumulate and
	 * duplicates collapse. A non-integer element throws and stops the loops, keeping the uids
	 * added before it; a null object does nothing.
	 */
	public void setAdmin(JSONObject admin) {
		if (admin != null) {
			// 管理员
			JSONArray one = admin.optJSONArray("1");
			// 主管理员
			JSONArray two = admin.optJSONArray("2");
			try {
				if (one != null) {
					int size = one.length();
					for (int i = 0; i < size; i++) {
						normalAdminUidSet.add(one.getInt(i));
					}
				}
				if (two != null) {
					int size = two.length();
					for (int i = 0; i < size; i++) {
						superAdminUidSet.add(two.getInt(i));
					}
				}
			} catch (JSONException e) {
				if (Logger.isDebug()) {
					Logger.error("HomeActivity", e);
				}
			}
		}
	}

	/**
	 * Parses only when JsonUtil classifies the string as an object; any other string, including
	 * the empty string init passes when "admin" is missing, is ignored.
	 */
	public void setAdmin(String adminStr) {
		if (JsonUtil.getJsonType(adminStr) == JsonUtil.JSON_TYPE.JSON_TYPE_OBJECT) {
			try {
				JSONObject admin = new JSONObject(adminStr);
				// 管理员
				JSONArray one = admin.optJSONArray("1");
				// 主管理员
				JSONArray two = admin.optJSONArray("2");
				if (one != null) {
					int size = one.length();
					for (int i = 0; i < size; i++) {
						normalAdminUidSet.add(one.getInt(i));
					}
				}
				if (two != null) {
					int size = two.length();
					for (int i = 0; i < size; i++) {
						superAdminUidSet.add(two.getInt(i));
					}
				}
			} catch (JSONException e) {
				if (Logger.isDebug()) {
					Logger.error("HomeActivity", e);
				}
			}
		}
	}

	/**
	 * Writes both keys even when the sets are empty; element order follows HashSet iteration, not
	 * insertion. setAdmin reads this shape back.
	 */
	public JSONObject adminToJsonObject() {
		JSONArray one = new JSONArray();
		JSONArray two = new JSONArray();
		for (Integer i : normalAdminUidSet) {
			one.put(i);
		}
		for (Integer i : superAdminUidSet) {
			two.put(i);
		}
		JSONObject admin = new JSONObject();
		try {
			admin.put("1", one);
			admin.put("2", two);
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return admin;
	}

	/**
	 * Appends one BaseUser per element to the existing list; a missing uid becomes 0 and a missing
	 * nickname the empty string.
	 */
	public void setAtUser(JSONArray jArray) {
		if (jArray != null) {
			int len = jArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject tmpObj = jArray.optJSONObject(i);
				int uid = tmpObj.optInt("uid");
				String nickName = tmpObj.optString("nickname");
				BaseUser user = new BaseUser(uid, nickName);
				getAtUsers().add(user);
			}
		}
	}

	/**
	 * Only strings that JsonUtil classifies as arrays are parsed; anything else leaves the list
	 * unchanged.
	 */
	public void setAtUser(String jsonArrayStr) {
		if (JsonUtil.getJsonType(jsonArrayStr) == JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY) {
			try {
				JSONArray jsonArray = new JSONArray(jsonArrayStr);
				setAtUser(jsonArray);
			} catch (JSONException e) {
				if (Logger.isDebug()) {
					Logger.error("HomeActivity", e);
				}
			}
		}
	}

	/**
	 * Writes {uid, nickname} objects, the shape setAtUser reads back, so the at-user list survives
	 * the cache round trip.
	 */
	public JSONArray atUserToJsonArray() {
		JSONArray atUsers = new JSONArray();
		for (BaseUser u : getAtUsers()) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("uid", u.getUid());
				jObj.put("nickname", u.getNickname());
			} catch (JSONException e) {
				if (Logger.isDebug()) {
					Logger.error("HomeActivity", e);
				}
			}
			atUsers.put(jObj);
		}
		return atUsers;
	}

	/**
	 * Maps each uid string to its nickname for the page; two users with uid 5 leave a single key
	 * "5" holding the later nickname.
	 */
	public JSONObject atUserToJsonObject() {
		JSONObject atUsers = new JSONObject();
		for (BaseUser u : getAtUsers()) {
			try {
				atUsers.put(String.valueOf(u.getUid()), u.getNickname());
			} catch (JSONException e) {
				if (Logger.isDebug()) {
					Logger.error("HomeActivity", e);
				}
			}
		}
		return atUsers;
	}

	/**
	 * Appends, unlike the list overload, which replaces; elements that are not objects are skipped
	 * rather than failing the whole array.
	 */
	public void setPictures(String jsonArrayStr) {
		if (JsonUtil.getJsonType(jsonArrayStr) == JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY) {
			try {
				JSONArray jsonArray = new JSONArray(jsonArrayStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					if (jsonArray.optJSONObject(i) != null) {
						JSONObject pictureJsonObject = jsonArray.optJSONObject(i);
						PicUrl picUrl = new PicUrl();
						picUrl.init(pictureJsonObject);
						getPictures().add(picUrl);
					}
				}
			} catch (JSONException e) {
				if (Logger.isDebug()) {
					Logger.error("HomeActivity", e);
				}
			}
		}
	}

	public JSONArray picturesToJsonArray() {
		JSONArray pictures = new JSONArray();
		for (PicUrl p : getPictures()) {
			JSONObject jObj = p.toJsonObject();
			pictures.put(jObj);
		}
		return pictures;
	}

	public JSONArray replyListToJsonArray() {
		JSONArray replys = new JSONArray();
		for (PostReply p : getReplyList()) {
			JSONObject jObj = p.toJsonObject();
			replys.put(jObj);
		}
		return replys;
	}

	/**
	 * Writes the subject post under the keys init reads, such as tid, uid and createTime. A
	 * JSONException stops the remaining puts and returns the object filled so far.
	 */
	public static JSONObject toFirstFloorJsonObject(Post post) {
		JSONObject postJsonObject = new JSONObject();
		try {
			postJsonObject.put("tid", post.getTid());
			postJsonObject.put("uid", post.getAuthorUid());
			postJsonObject.put("gid", post.getGId());
			postJsonObject.put("gName", post.getGName());
			postJsonObject.put("gIcon", post.getGIcon());
			postJsonObject.put("title", post.getTitle());
			postJsonObject.put("content", post.getContent());
			postJsonObject.put("createTime", post.getCreateTime());
			postJsonObject.put("updateTime", post.getUpdateTime());
			postJsonObject.put("elite", post.mElite);
			postJsonObject.put("isElite", post.mEliteId);
			postJsonObject.put("top", post.mTop);
			postJsonObject.put("pictures", post.picturesToJsonArray());
			postJsonObject.put("commentCount", post.getCommentNum());
			postJsonObject.put("favorCount", post.getFavourNum());
			postJsonObject.put("pvs", post.getPvs());
			postJsonObject.put("ismyfavor", post.mFavour);
			postJsonObject.put("collectId", post.mCollectId);
			postJsonObject.put("ismycomment", post.mCommented);
			postJsonObject.put("pvs", post.mPvs);
			postJsonObject.put("atUser", post.atUserToJsonArray());
			postJsonObject.put("nickname", post.getAuthorNickname());
			postJsonObject.put("sex", post.getAuthorSex());
			postJsonObject.put("avatar", post.getAuthorAvatar());
			postJsonObject.put("tKey", post.getSendKey());
			postJsonObject.put("admin", post.adminToJsonObject());
			// Falls back to the raw network code when getStatus resolves to null, so an unknown
			// code is still stored.
			postJsonObject.put("status", post.getStatus() != null ? post.getStatus().getCode() : post.mStatusFromNet);
			postJsonObject.put("isLocked", post.getLock());
			// "plugins" is either an int count or an array; init tries the list form first and
			// falls back to optInt, so both shapes read back.
			if (post.getPlugins() == null) {
				postJsonObject.put("plugins", post.getPluginsCount());
			} else {
				JSONArray pluginsJsonArray = post.packPlugins();
				postJsonObject.put("plugins", pluginsJsonArray);
			}
			postJsonObject.put("docType", post.getDocType());
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return postJsonObject;
	}

	/**
	 * Uses the pc_-prefixed and t_author keys that init tries first, so a floor post reads back
	 * with its floor, delete flag and replies; title, group and status are not written.
	 */
	public static JSONObject toOtherFloorJsonObject(Post post) {
		JSONObject postJsonObject = new JSONObject();
		try {
			postJsonObject.put("pc_id", post.getPcId());
			postJsonObject.put("pc_uid", post.getAuthorUid());
			postJsonObject.put("pc_tid", post.getTid());
			postJsonObject.put("pc_content", post.getContent());
			postJsonObject.put("pc_create_time", post.getCreateTime());
			postJsonObject.put("pc_pictures", post.picturesToJsonArray());
			postJsonObject.put("atUser", post.atUserToJsonArray());
			postJsonObject.put("t_author", post.getAuthorNickname());
			postJsonObject.put("t_author_avatar", post.getAuthorAvatar());
			postJsonObject.put("sex", post.getAuthorSex());
			postJsonObject.put("pcKey", post.getSendKey());
			postJsonObject.put("replayNum", post.getReplyNum());
			postJsonObject.put("pc_floor", post.getFloor());
			postJsonObject.put("pc_is_delete", post.mDelete);
			postJsonObject.put("replayList", post.replyListToJsonArray());
			postJsonObject.put("docType", post.getDocType());
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return postJsonObject;
	}

	/**
	 * Bundles the subject post and its floors into one string; a null floor list yields an empty
	 * array rather than a missing key.
	 */
	public static String toSubjectPostJsonString(Post subjectPost, List<Post> floorPosts) {
		JSONObject jObj = new JSONObject();
		try {
			JSONObject firstPost = toFirstFloorJsonObject(subjectPost);
			jObj.put("lzTiezi", firstPost);
			JSONArray postJSONArray = new JSONArray();
			if (floorPosts != null) {
				int len = floorPosts.size();
				for (int i = 0; i < len; i++) {
					JSONObject floorPost = toOtherFloorJsonObject(floorPosts.get(i));
					postJSONArray.put(floorPost);
				}
			}
			jObj.put("postsList", postJSONArray);
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return jObj.toString();
	}

	/**
	 * Uses the pluginName, pluginUrl and pluginSize keys; a null list yields an empty array.
	 */
	public JSONArray packPlugins() throws JSONException {
		JSONArray arrays = new JSONArray();
		if (getPlugins() != null) {
			for (Plugin p : getPlugins()) {
				JSONObject obj = new JSONObject();
				obj.put("pluginName", p.getName());
				obj.put("pluginUrl", p.getUrl());
				obj.put("pluginSize", p.getSize());
				arrays.put(obj);
			}
		}
		return arrays;
	}

	/**
	 * Calls refreshState before reading getState, so each entry carries the state as of packing
	 * time.
	 */
	public JSONArray packFormatPlugins() throws JSONException {
		JSONArray arrays = new JSONArray();
		if (getPlugins() != null) {
			for (Plugin p : getPlugins()) {
				JSONObject obj = new JSONObject();
				obj.put("name", p.getName());
				obj.put("size", p.getSize());
				obj.put("url", p.getUrl());
				p.refreshState();
				obj.put("state", p.getState());
				arrays.put(obj);
			}
		}
		return arrays;
	}

	/**
	 * Created on first call from the current avatar string and cached. initUrlHead is set only
	 * then, so a later setAuthorAvatar changes neither; init calls this right after setting the
	 * avatar.
	 */
	public PicUrl getAuthorAvatarPicUrl() {
		if (mAuthorAvatarPicUrl == null) {
			mAuthorAvatarPicUrl = new PicUrl(this.getAuthorAvatar());
			initUrlHead = mAuthorAvatarPicUrl.getUrlBySize(ImageUrlBuilder.DEFAULT_SIZE.getWidth(), ImageUrlBuilder.PicType.HEADER);
		}
		return mAuthorAvatarPicUrl;
	}

	/* 格式贴子正文到HTML */
	public static JSONObject forMatHtmlListData(Post post) {
		// Builds the list-row object for the page. The text is always HTML-filtered here, whatever
		// mNeedFilterHtml holds, and only each picture's URL is kept.
		JSONObject json = new JSONObject();
		try {
			json.put("id", post.getTid());
			json.put("uid", post.getAuthorUid());
			json.put("name", post.getAuthorNickname());
			json.put("avatar", post.getAuthorAvatar());
			json.put("v", post.getIsPlusV());
			json.put("title", post.getTitle());
			json.put("text", ContentTextUtil.filterHtml(post.getContent()));
			json.put("elite", post.getElite());
			json.put("time", TimeFormatter.getRelJavaScriptTimeStr(post.getCreateTime()));
			JSONArray jsonArray = new JSONArray();
			for (PicUrl picUrl : post.getPictures()) {
				jsonArray.put(picUrl.getUrl());
			}
			json.put("picture", jsonArray);
			json.put("favorNum", post.getFavourNum());
			json.put("commentNum", post.getCommentNum());
			json.put("myfavor", post.getFavour());
			json.put("mycomment", post.getCommented());
			// The page gets a 1/0 flag, not the count; for example, 3 plugins give 1.
			json.put("file", post.getPluginsCount() > 0 ? 1 : 0);
			json.put("top", post.getTop());
			// POSTED maps to 1, FAILED to 2 and SENSITIVE to 3; DRAFT, POSTING and a null status
			// all fall to 0.
			if (post.getStatus() == Status.POSTED) {
				json.put("unsend", 1);
			} else if (post.getStatus() == Status.FAILED) {
				json.put("unsend", 2);
			} else if (post.getStatus() == Status.SENSITIVE) {
				json.put("unsend", 3);
			} else {
				json.put("unsend", 0);
			}
			json.put("visit", post.getRead());
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return json;
	}

	/**
	 * A null post yields "{}". Otherwise the id is the tid, floors come from packFormatComment
	 * with this post as the main post, and the super-admin flag comes from the logged-in account
	 * rather than from the post.
	 */
	public static String forMatHtmlData(Post post, List<Post> postList, int currentFloor) {
		JSONObject json = new JSONObject();
		if (post == null) {
			return json.toString();
		}
		try {
			json.put("id", post.getTid());
			json.put("uid", post.getAuthorUid());
			json.put("name", post.getAuthorNickname());
			json.put("sex", post.getAuthorSex());
			json.put("avatar", post.getAuthorAvatar());
			json.put("v", post.getIsPlusV());
			json.put("title", post.getTitle());
			json.put("text", post.getContent());
			json.put("docType", post.getDocType());
			json.put("elite", post.getElite());
			json.put("time", TimeFormatter.getRelJavaScriptTimeStr(post.getCreateTime()));
			json.put("at", post.atUserToJsonObject());
			json.put("picture", post.picturesToJsonArray());
			json.put("file", post.packFormatPlugins());
			json.put("floor", post.getFloor());
			json.put("complete", post.getComplete());
			json.put("comments", packFormatComment(post, postList));
			// 跳转的目标楼层
			json.put("local", currentFloor);
			// 浏览数
			json.put("visitNum", post.getPvs());
			// 是否是超级管理员
			json.put("superAdmin", AppContext.getInstance().getAccount().isTiebaSuperAdmin() ? 1 : 0);

			// 投票业务
			if (post.isVote()) {
				// Added only when the vote has a positive id, so the page sees no "vote" key for
				// posts without one.
				json.put("vote", packVote(post.getVote()));
			}
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return json.toString();
	}

	/**
	 * Single-floor variant: the id is pcId, the time is written as raw milliseconds rather than a
	 * relative string, and the replies come from the post's own reply list.
	 */
	public static String forMatHtmlData(Post post) {
		JSONObject json = new JSONObject();
		if (post == null) {
			return json.toString();
		}
		try {
			json.put("id", post.getPcId());
			json.put("uid", post.getAuthorUid());
			json.put("name", post.getAuthorNickname());
			json.put("sex", post.getAuthorSex());
			json.put("avatar", post.getAuthorAvatar());
			json.put("v", post.getIsPlusV());
			json.put("text", post.getContent());
			json.put("docType", post.getDocType());
			json.put("time", post.getCreateTime());
			json.put("at", post.atUserToJsonObject());
			json.put("picture", post.picturesToJsonArray());
			json.put("floor", post.getFloor());
			json.put("complete", post.getComplete());
			json.put("parise", post.getFavourNum());
			json.put("myParise", post.isFavour());
			json.put("replys", packFormatComment(post.getReplyList()));
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return json.toString();
	}

	/**
	 * A null or empty list gives an empty array; the try sits inside the loop, so a failing reply
	 * is dropped while the others are kept. Times are raw milliseconds here.
	 */
	public static JSONArray packFormatComment(List<PostReply> arrays) {
		JSONArray jsonComments = new JSONArray();
		if (arrays != null && arrays.size() != 0) {
			for (PostReply postReply : arrays) {
				try {
					JSONObject jo = new JSONObject();
					jo.put("id", postReply.getPid());
					jo.put("uid", postReply.getFromUid());
					jo.put("name", postReply.getFromName());
					jo.put("sex", postReply.getFromSex());
					jo.put("avatar", postReply.getFromAvatar());
					jo.put("v", postReply.getIsPlusV());
					jo.put("text", postReply.getContent());
					jo.put("toUid", postReply.getToUid());
					jo.put("toName", postReply.getToName());
					jo.put("time", postReply.getCreateTime());
					jsonComments.put(jo);
				} catch (JSONException e) {
					if (Logger.isDebug()) {
						Logger.error("HomeActivity", e);
					}
				}
			}
		}
		return jsonComments;
	}

	/**
	 * A null vote gives an empty object. Each item carries its count, title, image and id, and
	 * timeText is the end time formatted relative to now.
	 */
	public static JSONObject packVote(Vote vote) {

		JSONObject json = new JSONObject();
		if (vote != null) {
			try {

				json.put("num", vote.getVoteTotalCount());

				List<VoteItem> voteList = vote.getVoteItemList();

				JSONArray list = new JSONArray();
				for (VoteItem voteItem : voteList) {
					JSONObject obj = new JSONObject();
					obj.put("num", voteItem.getVoteCount());
					obj.put("desc", voteItem.getTitle());
					obj.put("icon", voteItem.getImage());
					obj.put("id", voteItem.getId());
					list.put(obj);
				}

				json.put("list", list);
				json.put("endTime", vote.getVoteEndTime());
				json.put("timeText", TimeFormatter.formatRelative(vote.getVoteEndTime()));
				json.put("mode", vote.getVoteMode());
				json.put("hasVote", vote.getHasVote());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Writes one entry per floor post with the main post's author uid as mainUid, so the page can
	 * flag replies by the subject author. A JSONException leaves that entry partly filled, yet it
	 * is still appended at the end of the iteration.
	 */
	public static JSONArray packFormatComment(Post mainPost, List<Post> arrays) {
		JSONArray jsonComments = new JSONArray();
		if (arrays != null) {
			for (Post post : arrays) {
				JSONObject jo = new JSONObject();
				try {
					jo.put("id", post.getPcId());
					jo.put("uid", post.getAuthorUid());
					jo.put("name", post.getAuthorNickname());
					jo.put("sex", post.getAuthorSex());
					jo.put("avatar", post.getAuthorAvatar());
					jo.put("v", post.getIsPlusV());
					jo.put("text", post.getContent());
					jo.put("docType", post.getDocType());
					jo.put("time", TimeFormatter.getRelJavaScriptTimeStr(post.getCreateTime()));
					jo.put("at", post.atUserToJsonObject());
					jo.put("picture", post.picturesToJsonArray());
					jo.put("floor", post.getFloor());
					jo.put("mainUid", mainPost.getAuthorUid());
					jo.put("replyNum", post.getReplyNum());
					jo.put("parise", post.getFavourNum());
					jo.put("myParise", post.isFavour());
					// 评论内容
					List<PostReply> replys = post.getReplyList();
					JSONArray jsonReplys = new JSONArray();
					if (replys != null) {
						for (PostReply postReply : replys) {
							JSONObject jsonReply = new JSONObject();
							jsonReply.put("id", postReply.getPid());
							jsonReply.put("uid", postReply.getFromUid());
							jsonReply.put("name", postReply.getFromName());
							jsonReply.put("sex", postReply.getFromSex());
							jsonReply.put("avatar", postReply.getFromAvatar());
							jsonReply.put("v", postReply.getIsPlusV());
							jsonReply.put("text", postReply.getContent());
							jsonReply.put("toUid", postReply.getToUid());
							jsonReply.put("toName", postReply.getToName());
							// Reply times are relative strings here, unlike the raw milliseconds
							// written by the List<PostReply> overload.
							jsonReply.put("time", TimeFormatter.getRelJavaScriptTimeStr(postReply.getCreateTime()));
							jsonReplys.put(jsonReply);
						}
					}
					jo.put("replys", jsonReplys);
				} catch (JSONException e1) {
					if (Logger.isDebug()) {
						Logger.error("HomeActivity", e1);
					}
				}
				jsonComments.put(jo);
			}
		}
		return jsonComments;
	}

	/**
	 * Each nested optX call falls back to the next key only when the earlier one is absent. For
	 * example, {"pc_tid":7} gives tid 7 after t_id and tid both miss, while a present empty string
	 * is used as is.
	 */
	protected void init(JSONObject respPostObj) {
		setTid(respPostObj.optInt("t_id", respPostObj.optInt("tid", respPostObj.optInt("pc_tid"))));
		setPcId(respPostObj.optInt("pc_id"));
		setFloor(respPostObj.optInt("pc_floor", 1));
		setAuthorUid(respPostObj.optInt("t_uid", respPostObj.optInt("uid", respPostObj.optInt("pc_uid"))));
		setAuthorSex(respPostObj.optInt("sex", 2));
		setAuthorNickname(respPostObj.optString("t_author", respPostObj.optString("nickname")));
		setAuthorAvatar(respPostObj.optString("t_author_avatar", respPostObj.optString("avatar")));
		// Called right after the avatar is set so the cached PicUrl and initUrlHead reflect the
		// parsed avatar.
		getAuthorAvatarPicUrl();
		setTitle(respPostObj.optString("t_title", respPostObj.optString("title")));
		setContent(respPostObj.optString("t_content",
				respPostObj.optString("pc_content", respPostObj.optString("content"))));
		setPictures(respPostObj.optString("t_pictures",
				respPostObj.optString("pictures", respPostObj.optString("pc_pictures"))));
		// 首楼沿用缓存中图片的本地路径
		Post currentPost = PostCache.getPostByTid(getTid());
		// Paths are copied by index only for floor 1 and only when both lists have the same size;
		// with 3 cached and 4 new pictures, nothing is copied.
		if (currentPost != null && currentPost.getPictures() != null) {
			if (getFloor() == 1 && getPictures().size() == currentPost.getPictures().size()) {
				int size = getPictures().size();
				for (int i = 0; i < size; i++) {
					getPictures().get(i)
							.setLocalImagePath(currentPost.getPictures().get(i).getLocalImagePath());

				}
			}
		}
		// Appends to the at-user list, so calling init twice on one Post would duplicate the
		// entries.
		setAtUser(respPostObj.optString("atUser"));
		setAdmin(respPostObj.optString("admin"));
		setCreateTime(respPostObj.optLong("t_create_time",
				respPostObj.optLong("createTime", respPostObj.optLong("pc_create_time"))));
		setUpdateTime(respPostObj.optLong("updateTime"));
		setCommentNum(respPostObj.optInt("t_comment_num", respPostObj.optInt("commentCount")));
		setFavourNum(respPostObj.optInt("t_favor_num", respPostObj.optInt("favorCount")));
		setPvs(respPostObj.optInt("pvs"));
		setGId(respPostObj.optInt("t_gid", respPostObj.optInt("gid")));
		setGName(respPostObj.optString("gName"));
		setGIcon(respPostObj.optString("gIcon"));
		mSendKey = respPostObj.optString("tKey", respPostObj.optString("pcKey"));
		// A parsed list sets the count from its size; otherwise the "plugins" value is read as a
		// bare int, the form written by toFirstFloorJsonObject.
		setPlugins(Plugin.getPluginList(respPostObj.optString("plugins")));
		if (getPlugins() != null) {
			setPluginsCount(getPlugins().size());
		} else {
			setPluginsCount(respPostObj.optInt("plugins"));
		}
		mEliteId  = respPostObj.optInt("isElite");
		setTop(respPostObj.optInt("top"));
		setElite(respPostObj.optString("t_is_elite", respPostObj.optString("elite")));
		setFavour(respPostObj.optInt("ismyfavor"));
		setDelete(respPostObj.optInt("isDelete", respPostObj.optInt("pc_is_delete")));
		setCommented(respPostObj.optInt("ismycomment"));
		setCollectId(respPostObj.optInt("collectId"));
		// Runs after tid, gid and updateTime are set above, because setRead looks up all three.
		setRead();
		setReplyNum(respPostObj.optInt("replayNum"));
		setReplyList(PostReply.getPostReplyList(respPostObj.optString("replayList")));
		// Derived from the floor read earlier, so mType is never taken straight from the JSON.
		setType((getFloor() == 1 ? SUBJECT_POST : FLOOR_POST));
		// A status key present with an unknown code leaves mStatus null; an absent key means
		// POSTED.
		if (respPostObj.has("status")) {
			mStatus = Status.get(respPostObj.optInt("status"));
		} else {
			mStatus = Status.POSTED;
		}
		setIsPlusV(respPostObj.optInt("isplusv"));
		setDocType(respPostObj.optInt("docType"));
		mMaxFloor = respPostObj.optInt("maxFloor");
		setLock(respPostObj.optInt("isLocked"));
		// 投票业务
		mVoteID = respPostObj.optInt("voteID");
		mVote.init(respPostObj.optJSONObject("votedtl"));
	}

	@SerializedName("voteID")
	private int mVoteID;

	/**
	 * A string that fails to parse returns a Post holding only its field defaults instead of null.
	 */
	public static Post getPost(String postStrJsonObject) {
		Post post = new Post();
		try {
			JSONObject jsonObject = new JSONObject(postStrJsonObject);
			post.init(jsonObject);
		} catch (JSONException e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return post;
	}

	/**
	 * Null or empty input gives an empty list. Any exception, including one raised for an element
	 * that is not an object, ends the loop and returns the posts added so far.
	 */
	public static List<Post> getPostList(String jsonArrayStr) {
		List<Post> posts = new ArrayList<Post>();
		if (TextUtils.isEmpty(jsonArrayStr)) {
			return posts;
		}
		try {
			JSONArray jsonArray = new JSONArray(jsonArrayStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				Post post = new Post();
				post.init(jsonArray.optJSONObject(i));
				posts.add(post);
			}
		} catch (Exception e) {
			if (Logger.isDebug()) {
				Logger.error("HomeActivity", e);
			}
		}
		return posts;
	}

	/**
	 * Allows a new like only after more than 20 seconds. With a click at 100000 ms, 115000 gives
	 * false and 121000 gives true. Callers record the click through setClickZanTime.
	 */
	public boolean canZan() {
		return System.currentTimeMillis() - mClickZanTime > 20 * 1000;
	}

	public void setClickZanTime(long clickZanTime) {
		this.mClickZanTime = clickZanTime;
	}
}
