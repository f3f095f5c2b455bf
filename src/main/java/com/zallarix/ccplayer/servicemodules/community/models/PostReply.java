/*
 * Represents a reply to a post and converts it between formats. Instances come from
 * getPostReplyList, which parses a JSON array and fills each reply through init; the private
 * constructor keeps creation inside this class. Afterwards the same fields feed four outputs: a
 * JSON object mirroring the input keys, a one-element array for an H5 page, a Recommend model, and
 * a JSON event string that names the signed-in account as author.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.b.StringHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostReply implements Serializable {

    private static final long serialVersionUID = 4719373724628487150L;

    @SerializedName("tid")
    private int mTid;
    @SerializedName("pcid")
    private int mPCid;
    @SerializedName("prpid")
    private int mPrPid;
    @SerializedName("pid")
    private int mPid;
    @SerializedName("fromUid")
    private int mFromUid;
    @SerializedName("toUid")
    private int mToUid;
    @SerializedName("content")
    private String mContent = "";
    @SerializedName("createTime")
    private long mCreateTime;
    @SerializedName("fromName")
    private String mFromName = "";
    @SerializedName("fromAvatar")
    private String mFromAvatar = "";
    @SerializedName("toName")
    private String mToName = "";
    @SerializedName("isplusv")
    private int mIsPlusV;
    @SerializedName("sex")
    private int mFromSex;
    /**
     * Starts as an empty User so getters and toH5JSON have one even before init; init and
     * getUserInfo recreate it if it was set to null.
     */
    @SerializedName("userInfo")
    private User mUserInfo = new User();

    private PostReply() {
    }

    /**
     * Reads every field with opt calls, so missing keys become 0 or empty text instead of
     * throwing; a missing sex defaults to 2.
     */
    protected void init(JSONObject jsonObject) {
        setTid(jsonObject.optInt("tid"));
        setPCid(jsonObject.optInt("pcid"));
        setPid(jsonObject.optInt("pid"));
        setPrPid(jsonObject.optInt("prpid"));
        setFromUid(jsonObject.optInt("fromUid"));
        setToUid(jsonObject.optInt("toUid"));
        setContent(jsonObject.optString("content"));
        setCreateTime(jsonObject.optLong("createTime"));
        setFromName(jsonObject.optString("fromName"));
        setFromSex(jsonObject.optInt("sex", 2));
        setFromAvatar(jsonObject.optString("fromAvatar"));
        setToName(jsonObject.optString("toName"));
        // Turns a null name or the literal text "null" into an empty string, so the stored name is
        // never the word null.
        if (getToName() == null || "null".equals(getToName())) {
            setToName("");
        }
        setIsPlusV(jsonObject.optInt("isplusv"));
        if (null == mUserInfo) {
            mUserInfo = new User();
        }
        mUserInfo.init(jsonObject.optJSONObject("userInfo"));
    }

    /**
     * Writes the keys init reads, except sex and isplusv, so a round trip through init gives sex 2
     * and isplusv 0. A JSONException is logged and the object built so far is returned; userInfo
     * is left out when it is null.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("tid", getTid());
            jsonObject.put("pcid", getPCid());
            jsonObject.put("pid", getPid());
            jsonObject.put("prpid", getPrPid());
            jsonObject.put("fromUid", getFromUid());
            jsonObject.put("toUid", getToUid());
            jsonObject.put("content", getContent());
            jsonObject.put("createTime", getCreateTime());
            jsonObject.put("fromName", getFromName());
            jsonObject.put("fromAvatar", getFromAvatar());
            jsonObject.put("toName", getToName());
            if (mUserInfo != null) {
                jsonObject.put("userInfo", mUserInfo.toJSONObject());
            }


        } catch (JSONException e) {
            if (LogUtil.isErrorEnabled()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        return jsonObject;
    }

    /**
     * Blank input returns an empty list without parsing; text that is not a JSON array is logged
     * and also yields an empty list.
     */
    public static ArrayList<PostReply> getPostReplyList(String jsonData) {
        ArrayList<PostReply> list = new ArrayList<PostReply>();
        if (!StringHelper.isBlank(jsonData)) {
            JSONArray array;
            try {
                array = new JSONArray(jsonData);
                for (int i = 0; i < array.length(); i++) {
                    PostReply postReply = new PostReply();
                    postReply.init(array.optJSONObject(i));
                    list.add(postReply);
                }
            } catch (JSONException e) {
                if (LogUtil.isErrorEnabled()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
            }
        }
        return list;
    }

    public int getTid() {
        return mTid;
    }

    public void setTid(int tid) {
        this.mTid = tid;
    }

    public int getPCid() {
        return mPCid;
    }

    public void setPCid(int pCid) {
        this.mPCid = pCid;
    }

    public int getPid() {
        return mPid;
    }

    public void setPid(int pid) {
        this.mPid = pid;
    }

    public int getPrPid() {
        return mPrPid;
    }

    public void setPrPid(int prPid) {
        this.mPrPid = prPid;
    }

    public int getFromUid() {
        return mFromUid;
    }

    public void setFromUid(int fromUid) {
        this.mFromUid = fromUid;
    }

    public int getToUid() {
        return mToUid;
    }

    public void setToUid(int toUid) {
        this.mToUid = toUid;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public String getFromName() {
        return mFromName;
    }

    public void setFromName(String fromName) {
        this.mFromName = fromName;
    }

    public String getFromAvatar() {
        return mFromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.mFromAvatar = fromAvatar;
    }

    public String getToName() {
        return mToName;
    }

    public void setToName(String toName) {
        this.mToName = toName;
    }

    public int getIsPlusV() {
        return mIsPlusV;
    }

    public void setIsPlusV(int isPlusV) {
        this.mIsPlusV = isPlusV;
    }

    public int getFromSex() {
        return mFromSex;
    }

    public void setFromSex(int fromSex) {
        this.mFromSex = fromSex;
    }

    /**
     * Recreates an empty User if one was cleared with setUserInfo(null), so this never returns
     * null.
     */
    public User getUserInfo() {
        if (null == mUserInfo) {
            mUserInfo = new User();
        }
        return mUserInfo;
    }

    public void setUserInfo(User userInfo) {
        mUserInfo = userInfo;
    }

    /**
     * Wraps a single object in a JSON array: id comes from pid, and the creation time sits under
     * ext.time. getUserInfo is used so userInfo is present even if it had been cleared.
     */
    public String toH5JSON() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mPid);
            jsonObject.put("content", mContent);
            jsonObject.put("userInfo", getUserInfo().toJSONObject());
            JSONObject extObj = new JSONObject();
            extObj.put("time", mCreateTime);
            jsonObject.put("ext", extObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);
        return jsonArray.toString();
    }

    /**
     * Maps pid to the recommend id and copies content, user and creation time into the Recommend
     * and its ext info.
     */
    public Recommend toRecommend() {
        Recommend recommend = new Recommend();
        recommend.setId(mPid);
        recommend.setContent(mContent);
        recommend.setUserInfo(mUserInfo);
        recommend.getExtInfo().setTime(mCreateTime);
        return recommend;
    }

    /**
     * Builds an addComment event under postId, which is the tid: floorId is pcid, id is pid, and
     * uid and nickname come from the current account in AppContext rather than from fromUid. Any
     * exception is logged at debug level and the partly filled object is still returned, for
     * example with only postId.
     */
    public String toReactString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postId", mTid);
            JSONObject addCommentObj = new JSONObject();
            addCommentObj.put("floorId", mPCid);
            addCommentObj.put("id", mPid);
            addCommentObj.put("content", mContent);
            Account account = AppContext.getInstance().getAccount();
            addCommentObj.put("uid", account.getUid());
            addCommentObj.put("nickname", account.getNickname());
            addCommentObj.put("toUid", mToUid);
            addCommentObj.put("toName", mToName);
            jsonObject.put("addComment", addCommentObj);
        } catch (Exception e) {
            if (LogUtil.isDebugEnabled()) {
                LogUtil.logDebug("SendEvent", e);
            }
        }
        return jsonObject.toString();
    }
}
