/*
 * Models one community message notification that can be filled two ways: by Gson through the
 * SerializedName fields, or by init, which parses org.json text into top-level fields and keeps
 * the raw text in message. Gson puts the nested detail values into a Detail object, while
 * initDetail copies them onto the message itself. So the getters for tid, pcid, prpid, gId, gName,
 * gIcon, content, comment and actionTips read the top-level value first and fall back to detail
 * when it is 0 or empty. getActionTipsString turns the action code and sender into a display line,
 * and getMyMessagesList parses a whole array.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.JsonUtil;
import com.zallarix.util.LogUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostBarMessage implements Serializable {

    private static final long serialVersionUID = -1327307865463763835L;
    /**
     * URL and SOURCE_URL serve both as Gson names and as the keys initDetail reads.
     */
    public static final String URL = "url";
    public static final String SOURCE_URL = "sourceurl";

    /**
     * Holds the raw JSON text of the object given to init(JSONObject).
     */
    private String message;

    @SerializedName("umId")
    private int id;
    @SerializedName("itemId")
    private int itemId;
    @SerializedName("fromUid")
    private int fromUid;
    @SerializedName("toUid")
    private int toUid;
    @SerializedName("action")
    private int action;
    /**
     * init sets this from itemId only for actions 21, 22, 27 and 35; for other actions init leaves
     * it unchanged.
     */
    private int pid;
    @SerializedName("read")
    private int read;
    private int pcId;
    @SerializedName("createTime")
    private long time;
    @SerializedName("fromPendant")
    private String fromPendant;
    @SerializedName("fromNickname")
    private String fromName;
    @SerializedName("fromAvatar")
    private String fromAvatar;
    @SerializedName("sex")
    private int fromSex;
    @SerializedName("toName")
    private String toName;
    /**
     * Starts as an empty Detail with empty strings and zeros, so the fallback getters read those
     * defaults when nothing filled it; init never writes into it.
     */
    @SerializedName(value = "detail")
    private Detail detail = new Detail();
    @SerializedName("tid")
    private int tid;
    @SerializedName("prpid")
    private int prPid;
    @SerializedName("ACTION_TIPS")
    private String actionTips;
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("comment")
    private String comment;
    /**
     * Parallel arrays filled by setAtUser: index i of each belongs to the same mentioned user.
     */
    private String[] atUserNickname;
    private Integer[] atUserUid;
    @SerializedName("gId")
    private int gId;
    @SerializedName("gIcon")
    private String gIcon;
    private PicUrl gIconPicUrl;
    @SerializedName("gName")
    private String gName;
    @SerializedName("isplusv")
    private int isPlusV;
    @SerializedName("alert")
    private String alert;
    @SerializedName("userInfo")
    private User mUserInfo = new User();
    @SerializedName(SOURCE_URL)
    private String mSourceUrl;
    @SerializedName(URL)
    private String mUrl;
    /**
     * init never fills this list; setAtUser writes the parallel uid and nickname arrays instead.
     */
    @SerializedName("atUser")
    private ArrayList<AtUser> mAtUsers = new ArrayList<>();

    public String getUrl() {
        return mUrl;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public PostBarMessage(String jsonData) {
        super();
        init(jsonData);
    }

    public PostBarMessage() {
    }

    /**
     * Keys for the org.json path in init and initDetail; some differ from the Gson names above,
     * e.g. ACTION_TIPS is "actionTips" while the field annotation is "ACTION_TIPS".
     */
    public static final String POST_BAR_MESSAGE_ID = "umId";
    public static final String ITEM_ID = "itemId";
    public static final String FROM_UID = "fromUid";
    public static final String TO_UID = "toUid";
    public static final String ACTION = "action";
    public static final String READ = "read";
    public static final String P_CID = "pcid";
    public static final String CREATE_TIME = "createTime";
    public static final String FROM_NICKNAME = "fromNickname";
    public static final String FROM_AVATAR = "fromAvatar";
    public static final String FROM_SEX = "sex";
    public static final String TO_NAME = "toName";
    public static final String DETAIL = "detail";
    public static final String ACTION_TIPS = "actionTips";
    public static final String CONTENT = "content";
    public static final String COMMENT = "comment";
    public static final String AT_USER = "atUser";
    public static final String G_ICON = "gIcon";
    public static final String TID = "tid";
    public static final String GID = "gId";
    public static final String G_NAME = "gName";
    public static final String PRP_ID = "prpid";
    public static final String ALERT = "alert";

    /**
     * One mentioned user as Gson reads it from the atUser array: uid and nickname.
     */
    public static class AtUser implements Serializable {
        private static final long serialVersionUID = -635560994208649567L;

        @SerializedName("uid")
        private int id;
        @SerializedName("nickname")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Null input is ignored; malformed JSON is logged and leaves every field as it was.
     */
    public void init(String jsonData) {
        if (jsonData != null) {
            try {
                init(new JSONObject(jsonData));
            } catch (JSONException e) {
                if (LogUtil.isErrorEnabled()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
    }

    // JSON 解析
    protected void init(JSONObject js) {
        // All reads use opt calls, so absent keys give 0 or empty text instead of throwing; a
        // missing sex defaults to 2.
        this.id = js.optInt(POST_BAR_MESSAGE_ID);
        this.message = js.toString();

        this.itemId = js.optInt(ITEM_ID);
        this.fromUid = js.optInt(FROM_UID);
        this.toUid = js.optInt(TO_UID);
        this.action = js.optInt(ACTION);
        // For these four action codes the item id is also the pid; getPid applies the same rule,
        // so instances that skip init get it too. For example, action 22 with itemId 88 gives pid
        // 88.
        if (action == 21 || action == 22 || action == 27 || action == 35) {
            this.pid = itemId;
        }
        this.read = js.optInt(READ);
        this.time = js.optLong(CREATE_TIME);
        this.fromName = js.optString(FROM_NICKNAME);
        this.fromAvatar = js.optString(FROM_AVATAR);
        this.fromSex = js.optInt(FROM_SEX, 2);
        this.toName = js.optString(TO_NAME);
        // Nested fields are copied onto this object rather than into detail, which is why the
        // getters check the top-level fields first.
        initDetail(js.optJSONObject(DETAIL));
        this.alert = js.optString(ALERT);
        // mUserInfo can be null after setUserInfo(null), so it is recreated before init writes
        // into it.
        if (null == mUserInfo) {
            mUserInfo = new User();
        }
        mUserInfo.init(js.optJSONObject("userInfo"));
        this.fromPendant = js.optString("fromPendant");
        this.isPlusV = js.optInt("isplusv");
    }

    /**
     * A null object leaves all detail-derived fields untouched; otherwise each key is read with
     * defaults of 0 or empty text.
     */
    public void initDetail(JSONObject js) {
        if (js != null) {
            this.actionTips = js.optString(ACTION_TIPS);
            this.content = js.optString(CONTENT);
            this.comment = js.optString(COMMENT);
            // atUser is passed as text so setAtUser can check that it is an array before parsing.
            setAtUser(js.optString(AT_USER));
            this.tid = js.optInt(TID);
            this.pcId = js.optInt(P_CID);
            this.gId = js.optInt(GID, 0);
            this.gIcon = js.optString(G_ICON);
            this.gName = js.optString(G_NAME);
            this.prPid = js.optInt(PRP_ID);
            this.mUrl = js.optString(URL);
            this.mSourceUrl = js.optString(SOURCE_URL);
        }
    }

    /**
     * Holds the nested detail keys when Gson fills the message; tid has no annotation, so Gson
     * maps it by its field name.
     */
    public static class Detail implements Serializable {
        private static final long serialVersionUID = 6246591536651111372L;

        @SerializedName("actionTips")
        public String actionTips = "";
        @SerializedName("content")
        public String content = "";
        @SerializedName("comment")
        public String comment = "";
        @SerializedName("atUser")
        private ArrayList<AtUser> mAtUsers = new ArrayList<>();
        public int tid;
        @SerializedName("pcid")
        public int pcId;
        @SerializedName("gId")
        public int gId;
        @SerializedName("gIcon")
        public String gIcon = "";
        @SerializedName("gName")
        public String gName = "";
        @SerializedName("prpid")
        public int prPid;
    }

    /**
     * Only JSON array text is parsed; anything else leaves both arrays as they were. Both arrays
     * get the array's length, and an entry without uid stores 0. A parse error is thrown before
     * the arrays are replaced, and it is logged.
     */
    public void setAtUser(String atUserJson) {
        if (JsonUtil.getJsonType(atUserJson) == JsonUtil.JSON_TYPE.JSON_TYPE_ARRAY) {
            try {
                JSONArray array = new JSONArray(atUserJson);
                atUserUid = new Integer[array.length()];
                atUserNickname = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    final int uid = jsonObject.optInt("uid");
                    atUserUid[i] = uid;
                    atUserNickname[i] = jsonObject.optString("nickname");
                }
            } catch (JSONException e) {
                if (LogUtil.isErrorEnabled()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
    }

    /**
     * Returns an empty list when the text is not a JSON array, with the error logged; otherwise
     * one message per element, each filled by init in array order.
     */
    public static ArrayList<PostBarMessage> getMyMessagesList(String jsonData) {
        ArrayList<PostBarMessage> list = new ArrayList<PostBarMessage>();
        JSONArray array;
        try {
            array = new JSONArray(jsonData);
            for (int i = 0; i < array.length(); i++) {
                PostBarMessage postBarMessage = new PostBarMessage();
                postBarMessage.init(array.optJSONObject(i));
                list.add(postBarMessage);
            }
        } catch (JSONException e) {
            if (LogUtil.isErrorEnabled()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        return list;
    }

    /**
     * Every result starts with the same assistant prefix, and the action picks the rest. For
     * example, action 22 from sender A with comment "hi" appends A, a commented-on-you label and
     * "hi". Codes 32, 33 and 34 use the group name instead of the sender, and unknown codes give a
     * generic received-a-message line. It reads the comment and gName fields directly, not through
     * the detail fallback getters.
     */
    public String getActionTipsString() {
        final StringBuilder builder = new StringBuilder("社区小助手：  ");
        switch (action) {
            case 21:
                builder.append(fromName).append("回复你：").append(comment);
                break;
            case 22:
            case 27:
                builder.append(fromName).append("评论你：").append(comment);
                break;
            case 23:
                builder.append(fromName).append("赞了你的帖子");
                break;
            case 24:
            case 25:
                builder.append(fromName).append("在他发的帖子里面@了你：").append(comment);
                break;
            case 28:
                builder.append(fromName).append("给你的帖子发了一颗糖");
                break;
            case 33:
            case 34:
                builder.append("你在").append(gName).append("吧里的帖子已被管理员删除");
                break;
            case 32:
                builder.append("你在").append(gName).append("吧里的帖子已被管理员加精");
                break;
            default:
                builder.append("收到了一条消息");
                break;
        }
        return builder.toString();
    }

    /**
     * Builds the PicUrl from gIcon on first call and caches it, so later changes to gIcon are not
     * reflected.
     */
    public PicUrl getGIconPicUrl() {
        if (null == gIconPicUrl) {
            gIconPicUrl = new PicUrl(gIcon);
        }
        return gIconPicUrl;
    }

    @Override
    public String toString() {
        return "TiebaMessage [id=" + id + ", fromuid=" + fromUid + ", touid=" + toUid + ", action=" + action
                + ", itemId=" + pid + ", read=" + read + ", pcid=" + pcId + ", time=" + time
                + ", fromname=" + fromName + ", fromAvatar=" + fromAvatar + ", toName=" + toName + ",tid=" + tid
                + ", actionTips=" + actionTips + ", title=" + title + ", content=" + content + ", comment=" + comment
                + ", atUserNickname=" + Arrays.toString(atUserNickname) + ", atUserUid="
                + Arrays.toString(atUserUid) + ", gId=" + gId + ", gName=" + gName + "]";
    }

    public User getUserInfo() {
        if (null == mUserInfo) {
            mUserInfo = new User();
        }
        return mUserInfo;
    }

    public void setUserInfo(User userInfo) {
        mUserInfo = userInfo;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getItemId() {
        return itemId;
    }

    public int getFromUid() {
        return fromUid;
    }

    public int getToUid() {
        return toUid;
    }

    public int getAction() {
        return action;
    }

    /**
     * Re-applies the itemId rule from init on each call and stores the result in pid.
     */
    public int getPid() {
        if (action == 21 || action == 22 || action == 27 || action == 35) {
            pid = itemId;
        }
        return pid;
    }

    /**
     * Fallback getter: a top-level 0 defers to detail. For example, prPid 0 with detail.prPid 42
     * returns 42, while any nonzero prPid wins.
     */
    public int getPrPid() {
        return prPid == 0 ? detail.prPid : prPid;
    }

    public int getRead() {
        return read;
    }

    public int getPcId() {
        return pcId == 0 ? detail.pcId : pcId;
    }

    public long getTime() {
        return time;
    }

    public String getFromName() {
        return fromName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromPendant() {
        return fromPendant;
    }

    public int getFromSex() {
        return fromSex;
    }

    public String getToName() {
        return toName;
    }

    public int getTid() {
        return tid == 0 ? detail.tid : tid;
    }

    /**
     * Uses TextUtils.isEmpty, so both null and empty text fall back to the detail value.
     */
    public String getActionTips() {
        return TextUtils.isEmpty(actionTips) ? detail.actionTips : actionTips;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? detail.content : content;
    }

    public String getComment() {
        return TextUtils.isEmpty(comment) ? detail.comment : comment;
    }

    public String[] getAtUserNickname() {
        return atUserNickname;
    }

    public Integer[] getAtUserUid() {
        return atUserUid;
    }

    public int getgId() {
        return gId == 0 ? detail.gId : gId;
    }

    public String getgIcon() {
        return TextUtils.isEmpty(gIcon) ? detail.gIcon : gIcon;
    }

    public String getgName() {
        return TextUtils.isEmpty(gName) ? detail.gName : gName;
    }

    public int getIsPlusV() {
        return isPlusV;
    }

    public String getAlert() {
        return alert;
    }

    public Detail getDetail() {
        return detail;
    }

    public ArrayList<AtUser> getAtUsers() {
        return mAtUsers;
    }

    /**
     * Returns only the cached value, which is null until getGIconPicUrl has built it.
     */
    public PicUrl getgIconPicUrl() {
        return gIconPicUrl;
    }
}
