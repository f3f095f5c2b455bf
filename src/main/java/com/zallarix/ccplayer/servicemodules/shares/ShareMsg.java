/*
 * Holds the data for one shared item (text, link, icon, ids, report fields) and moves it between
 * three forms: an Android Parcel, a JSON string and Java serialization. writeToParcel and the
 * Parcel constructor handle the same fifteen fields in one fixed order. createShareMsg and
 * getShareMsg map only some of those fields to JSON keys and back, and getShareMsg fills missing
 * ids from a nested "ext" object. getShareActionStr turns the action code into a short key, and
 * those keys are the ones used to look up analytics event names stored by
 * initAnalyticsEventKeyMap. Static helpers read the third-party share url, title and description
 * from the AppConfigManager singleton.
 */
package com.zallarix.ccplayer.servicemodules.shares;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMsg implements Parcelable,Serializable {

    private static final long serialVersionUID = 1784152971681077620L;

    /**
     * Values for the type field; SHARE_MSG_TYPE_VIDEO adds "playLink" in createShareMsg, and
     * SHARE_MSG_TYPE_TIE_ZI makes getShareMsg read "tid" instead of "cid" from ext.
     */
    public static final int SHARE_MSG_TYPE_GL = 1;
    public static final int SHARE_MSG_TYPE_TIE_ZI = 2;
    //推荐文章
    public static final int SHARE_MSG_TYPE_RECOMMEND_ARTICLE = 3 ;
    public static final int SHARE_MSG_TYPE_VIDEO = 4;
    public static final int SHARE_MSG_TYPE_INFO_OR_CIRCLE = 5;
    public static final int SHARE_MSG_TYPE_HERO = -1;

    /**
     * Action codes for the action field, turned into string keys by getShareActionStr. DEFAULT and
     * YTF share the value 0, which is also what action holds on a new instance, so an action that
     * was never set maps to "YXF".
     */
    static final int SHARE_MSG_ACTION_TYPE_DEFAULT = 0;
    public static final int SHARE_MSG_ACTION_TYPE_YTF = 0;
    public static final int SHARE_MSG_ACTION_TYPE_WXF = 1;
    public static final int SHARE_MSG_ACTION_TYPE_WXT = 2;
    public static final int SHARE_MSG_ACTION_TYPE_QQ = 3;
    public static final int SHARE_MSG_ACTION_TYPE_WB = 4;
    public static final int SHARE_MSG_ACTION_TYPE_YXT = 5;

    public String icon;

    public ArrayMap<String, String> getAnalyticsEventKeyMap() {
        return analyticsEventKeyMap;
    }

    /**
     * Transient, so Java serialization drops it, and the Parcel methods don't write it either;
     * after either round trip it stays null until initAnalyticsEventKeyMap is called again.
     */
    private transient ArrayMap<String,String>analyticsEventKeyMap;

    /**
     * Creates the map on the first call, and each call overwrites all seven keys. Null arguments
     * are stored as null values. The first six keys are the strings getShareActionStr returns, so
     * a caller can look up the event key for the chosen action with
     * getAnalyticsEventKeyMap().get(getShareActionStr()).
     */
    public void initAnalyticsEventKeyMap(String wxtAnalyticsEventKey,
                                         String wxfAnalyticsEventKey,
                                        String qqAnalyticsEventKey,
                                        String wbAnalyticsEventKey,
                                        String yxtAnalyticsEventKey,
                                        String yxfAnalyticsEventKey,String copyAnalyticsEventKey){
        if(analyticsEventKeyMap==null){
            analyticsEventKeyMap = new ArrayMap<>(7);
        }
        analyticsEventKeyMap.put("WXT",wxtAnalyticsEventKey);
        analyticsEventKeyMap.put("WXF",wxfAnalyticsEventKey);
        analyticsEventKeyMap.put("QQ",qqAnalyticsEventKey);
        analyticsEventKeyMap.put("WB",wbAnalyticsEventKey);
        analyticsEventKeyMap.put("YXT",yxtAnalyticsEventKey);
        analyticsEventKeyMap.put("YXF",yxfAnalyticsEventKey);
        analyticsEventKeyMap.put("COPY_LINK",copyAnalyticsEventKey);
    }

    /**
     * Builds the PicUrl from icon on the first call and caches it, so later changes to icon are
     * not reflected. getShareMsg fills this cache directly.
     */
    public PicUrl getIconUrl() {
        if(iconUrl==null){
            iconUrl = PicUrl.newPicUrl(icon);
        }
        return iconUrl;
    }

    /**
     * Not written to the Parcel, so an unparcelled copy rebuilds it from icon on its first
     * getIconUrl call.
     */
    private PicUrl iconUrl;

    public String title;
    public String content;
    public String url;
    public String ext;
    public int action;
    public int type;
    public int gId;
    public int typeId;
    public int mReportType;
    public int mReportId;
    public int mReportUid;
    public int mLockTieZiType;
    public int cardId;
    /**
     * Starts empty rather than null, and getShareMsg also falls back to "" when "playLink" is
     * absent.
     */
    public String mPlayLink = "";

    public ShareMsg() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with mPlayLink between typeId
     * and mReportType. Adding or moving a field needs the same change in both places, or every
     * later field is read from the wrong slot.
     */
    public ShareMsg(Parcel in) {
        icon = in.readString();
        title = in.readString();
        content = in.readString();
        url = in.readString();
        ext = in.readString();
        action = in.readInt();
        type = in.readInt();
        gId = in.readInt();
        typeId = in.readInt();
        mPlayLink = in.readString();
        mReportType = in.readInt();
        mReportId = in.readInt();
        mReportUid = in.readInt();
        mLockTieZiType = in.readInt();
        cardId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(ext);
        dest.writeInt(action);
        dest.writeInt(type);
        dest.writeInt(gId);
        dest.writeInt(typeId);
        dest.writeString(mPlayLink);
        dest.writeInt(mReportType);
        dest.writeInt(mReportId);
        dest.writeInt(mReportUid);
        dest.writeInt(mLockTieZiType);
        dest.writeInt(cardId);
    }

    public static final Parcelable.Creator<ShareMsg> CREATOR = new ShareMsgCreator();

    /**
     * Writes title, url, icon, type, gId and typeId under their own names, and content under
     * "brief". action, the report fields, mLockTieZiType and cardId are not written. The JSON
     * string is returned even when a JSONException is caught.
     */
    public static String createShareMsg(ShareMsg msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", msg.title);
            jsonObject.put("url", msg.url);
            jsonObject.put("icon", msg.icon);
            jsonObject.put("brief",msg.content);
            jsonObject.put("type", msg.type);
            jsonObject.put("gId", msg.gId);
            jsonObject.put("typeId", msg.typeId);
            // Only video messages carry playLink, so getShareMsg reads "" for every other type.
            if(msg.type==SHARE_MSG_TYPE_VIDEO){
                jsonObject.put("playLink",msg.mPlayLink);
            }
            // ext must itself be a JSON object string. If it fails to parse, the exception is
            // caught below and the result lacks only "ext", because it is the last key put.
            if (msg.ext != null)
                jsonObject.put("ext", new JSONObject(msg.ext));
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * Returns null when value doesn't parse as a JSON object, because the exception comes before
     * the instance is created. After that, every read uses opt*, so missing keys fall back to
     * defaults instead of throwing. The ids default to -1, not 0, which lets the fallback below
     * detect that they are absent. action and cardId are never read and stay 0.
     */
    public static ShareMsg getShareMsg(String value) {
        ShareMsg shareMsg = null;
        try {
            JSONObject jsonObject = new JSONObject(value);
            shareMsg = new ShareMsg();
            shareMsg.type = jsonObject.optInt("type");
            shareMsg.title = jsonObject.optString("title");
            shareMsg.url = jsonObject.optString("url");
            shareMsg.icon = jsonObject.optString("icon");
            // Fills the getIconUrl cache right away.
            shareMsg.iconUrl = PicUrl.newPicUrl(shareMsg.icon);
            shareMsg.content = jsonObject.optString("brief");
            shareMsg.gId = jsonObject.optInt("gId", -1);
            shareMsg.typeId = jsonObject.optInt("typeId", -1);
            shareMsg.mPlayLink = jsonObject.optString("playLink", "");
            shareMsg.mReportType = jsonObject.optInt("reportType", -1);
            shareMsg.mReportId = jsonObject.optInt("reportId", -1);
            shareMsg.mReportUid = jsonObject.optInt("reportUid", -1);
            shareMsg.mLockTieZiType = jsonObject.optInt("lockTieZiType", -1);
            // Uses ext only when both top-level ids are negative; if either one is present, ext is
            // ignored. Example: {"type":2,"ext":{"tid":88,"gid":5}} gives typeId 88 and gId 5,
            // while the same ext with type 4 reads "cid" and gives typeId -1.
            if (shareMsg.gId < 0 && shareMsg.typeId < 0) {
                JSONObject jsonExt = jsonObject.optJSONObject("ext");
                if (jsonExt != null) {
                    if (shareMsg.type == SHARE_MSG_TYPE_TIE_ZI) {
                        shareMsg.typeId = jsonExt.optInt("tid", -1);
                    } else {
                        shareMsg.typeId = jsonExt.optInt("cid", -1);
                    }
                    // No explicit default here, so a missing "gid" becomes 0, not -1.
                    shareMsg.gId = jsonExt.optInt("gid");
                }
            }
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
        return shareMsg;
    }

    /**
     * Read from the config singleton on every call; nothing is cached in this class.
     */
    public static String getThirdShareUrl() {
        return AppConfigManager.getInstance().getThirdShareUrl();
    }

    public static String getThirdShareTitle() {
        return AppConfigManager.getInstance().getThirdShareInfo().getTitle();
    }

    public static String getThirdShareDesc() {
        return AppConfigManager.getInstance().getThirdShareInfo().getDesc();
    }

    /**
     * Any action value outside the six cases returns an empty string. Code 0
     * (SHARE_MSG_ACTION_TYPE_YTF) returns "YXF".
     */
    public String getShareActionStr() {

        String shareType = "";
        switch (action){
            case ShareMsg.SHARE_MSG_ACTION_TYPE_WXF:
                shareType = "WXF";
                break;
            case ShareMsg.SHARE_MSG_ACTION_TYPE_WXT:
                shareType = "WXT";
                break;
            case ShareMsg.SHARE_MSG_ACTION_TYPE_QQ:
                shareType = "QQ";
                break;
            case ShareMsg.SHARE_MSG_ACTION_TYPE_WB:
                shareType = "WB";
                break;
            case ShareMsg.SHARE_MSG_ACTION_TYPE_YXT:
                shareType = "YXT";
                break;
            case ShareMsg.SHARE_MSG_ACTION_TYPE_YTF:
                shareType = "YXF";
                break;
        }
        return shareType;
    }

}
