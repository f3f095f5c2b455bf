/*
 * Describes one link attached to a trends item, such as a game, post, article, video or circle,
 * holding a numeric type and its text. toLinkList turns a JSON array string into links: it picks a
 * subclass from each element's type, then fills that object through init. toJsonObject and
 * toJsonArray write links back out.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.LogUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsLink implements Serializable {

    /**
     * Package-visible key names shared by the JSON reading and writing code.
     */
    static final String F_DATA = "data";
    static final String F_TYPE = "type";
    static final String F_TEXT = "text";

    @SerializedName(F_TYPE)
    private int mType;
    @SerializedName(F_TEXT)
    private String mText;
    /**
     * mGIcon and url arrive only through Gson or setUrl; init does not touch them.
     */
    @SerializedName("gIcon")
    protected String mGIcon;
    @SerializedName("url")
    private String url;

    private static final long serialVersionUID = -1129581427578841518L;

    /**
     * These type codes choose the subclass in createTrendsLinkByType.
     */
    public static final int TYPE_GAME = 0;//链接游戏
    public static final int TYPE_POST = 1;//链接原创帖
    public static final int TYPE_STRATEGY = 2;//链接攻略
    public static final int TYPE_ARTICAL = 3;//文章
    public static final int TYPE_VIDEO = 4;//视频
    public static final int TYPE_YX_CIRCLE = 5;//圈子

    public TrendsLink() {

    }

    public TrendsLink(String jsonString) {

    }

    public void init(JSONObject jsonObject) throws JSONException {
        setType(jsonObject.optInt(F_TYPE));
        setText(jsonObject.optString(F_TEXT));
    }

    public static ArrayList<TrendsLink> toLinkList(String jsonString) {

        ArrayList<TrendsLink> links = new ArrayList<TrendsLink>();

        // If the string is not a JSON array, the catch returns an empty list. If a later element
        // fails, the links parsed before it are kept.
        try {
            JSONArray ja = new JSONArray(jsonString);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject linkObject = ja.optJSONObject(i);
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("toLinkList", "link type= " + linkObject.optInt(F_TYPE));
                }
                TrendsLink link = createTrendsLinkByType(linkObject.optInt(F_TYPE));
                // init runs on whatever instance the factory returned for this element's type.
                link.init(linkObject);
                links.add(link);
            }
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }

        return links;
    }

    private static TrendsLink createTrendsLinkByType(int type) {

        // For example, type 4 gives TrendsLinkArtical, type 1 gives TrendsLinkTiezi, and an
        // unknown type such as 9 gives a plain TrendsLink. Types 2, 3, 4 and 5 share one class.
        switch (type) {

            case TYPE_GAME:
                return new TrendsLinkGame();
            case TYPE_POST:
                return new TrendsLinkTiezi();
            case TYPE_YX_CIRCLE:
            case TYPE_ARTICAL:
            case TYPE_STRATEGY:
            case TYPE_VIDEO:
                return new TrendsLinkArtical();
            default:
                return new TrendsLink();
        }
    }

    public JSONObject toJsonObject() {
        // Only type and text are written, so url and gIcon are lost in a round trip through
        // toLinkList.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(F_TYPE, getType());
            jsonObject.put(F_TEXT, getText());
        } catch (JSONException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
        return jsonObject;
    }

    public static JSONArray toJsonArray(ArrayList<TrendsLink> links) {

        JSONArray jsonArray = new JSONArray();
        // Adds one JSON object per link, in list order.
        for (TrendsLink link : links) {
            jsonArray.put(link.toJsonObject());
        }
        return jsonArray;
    }

    /**
     * A base link uses its text as its content and has no title or picture.
     */
    public String getContent() {
        return getText();
    }

    public String getTitle() {
        return "";
    }

    public PicUrl getPicUrl() {
        return null;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
