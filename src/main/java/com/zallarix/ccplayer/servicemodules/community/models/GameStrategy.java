/*
 * Article model parsed by Gson and shown in search results through ISearchItemModel. Its detail
 * URL is either the server-given youxinUrl with uid and appId appended, or, when that is empty,
 * one built from the article id by jointUrl, which picks API version and page form from AppConfig
 * flags. Most ISearchItemModel methods return fixed values or ignore their argument; the image
 * PicUrl is created lazily from img and cached.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.TimeFormatter;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

public class GameStrategy implements ISearchItemModel {

    private static final long serialVersionUID = 4359960748804127674L;

    /**
     * Read once from app resources at class initialisation, so AppContext must already hold an
     * instance by then.
     */
    public static final int TITLE_HEIGHT = (int) AppContext.getInstance().getResources().getDimension(R.dimen.web_title_height);

    @SerializedName(value = "id", alternate = {"artId"})
    private int mSId;

    @SerializedName("title")
    private String mTitle = "";

    @SerializedName(value = "img", alternate = {"artImg"})
    private String mImg = "";

    @SerializedName("youxinUrl")
    private String mYouXinUrl = "";

    private String mShareUrl;

    @SerializedName("type")
    private int mSType;

    @SerializedName("time")
    private long mTime;

    @SerializedName("brief")
    private String mBrief = "";

    @SerializedName("collectid")
    private int mCollectId;

    @SerializedName("aVideo")
    private int mHasVideo;

    @SerializedName("aTop")
    private int mATop;

    private PicUrl picUrl;

    @SerializedName("playLink")
    private String mPlayLink = "";

    public String getUrl() {
        String url = getYouXinUrl();
        return url;
    }


    /**
     * 拼接攻略详情页地址
     */
    public static String jointUrl(int articleId) {
        // Version is /v1/ unless the V2 flag or article mode is on; article mode also switches to
        // the -6.html page without uid or appId, e.g. id 42 gives .../v2/app/artdetail/42-6.html,
        // while otherwise it gives .../v1/app/artdetail/42.html?uid=<uid>&appId=<appId>.
        String versionName = "/v1/";
        int appId = AppContext.getAppId();
        if (AppConfig.isV2Enabled() || AppConfig.isAppArticleMode()) {
            versionName = "/v2/";
        }
        String serverUrl = AppConfig.isAppArticleMode() ? "https://articles.example" + versionName + "app/artdetail/" + articleId + "-6.html" : "https://articles.example" + versionName + "app/artdetail/" + articleId + ".html?uid=" + AppContext.getInstance().getAccount().getUid() + "&appId=" + appId;
        return serverUrl;
    }

    public static String jointUrl(String url) {
        int appId = AppContext.getAppId();
        // Appends uid and appId unless the url contains both &dpi= and ?uid=; having only one of
        // them still triggers the append.
        if (!(url.contains("&dpi=") && url.contains("?uid="))) {
            url = url + "?uid=" + AppContext.getInstance().getAccount().getUid() + "&appId=" + appId;
        }
        return url;
    }

    public static String jointShareUrl(int articleId) {
        // Share links always use /v2/ and the article path, independent of AppConfig flags and the
        // account.
        String versionName = "/v2/";

        String serverUrl = "https://articles.example" + versionName + "article/" + articleId + ".html";
        return serverUrl;
    }

    @Override
    public String toString() {
        // Goes through getUrl, so printing an instance rebuilds the URL and reads the current
        // account uid.
        return "GameStrategy [mSId=" + getSId() + ", mTitle=" + getTitle() + ", mImg=" + getImg() + ",url=" + getUrl() + ", mSType=" + getSType() + ", mTime=" + getTime() + ",mBrief=" + getBrief() + ",colectId=" + getCollectId() + ",mHasVideo=" + getHasVideo() + "]";
    }

    public String getSearchTime() {
        return TimeFormatter.formatTime(getTime());
    }

    @Override
    public int getSearchType() {
        return 0;
    }

    /**
     * Search type, count and group type setters ignore their arguments; the matching getters
     * return 0.
     */
    @Override
    public void setSearchType(int type) {
    }

    @Override
    public int getId() {
        return getSId();
    }

    @Override
    public void setId(int id) {
        setSId(id);
    }

    @Override
    public PicUrl getImageUrl() {
        // Built from img on first call and cached; a later setImg does not refresh it unless
        // setPicUrl or setImageUrl replaces it.
        if (getPicUrl() == null) {
            setPicUrl(PicUrl.newPicUrl(getImg()));
        }
        return getPicUrl();
    }

    @Override
    public void setImageUrl(PicUrl url) {
        setPicUrl(url);
    }

    @Override
    public String getTitleText() {
        return getTitle();
    }

    @Override
    public void setTitleText(String title) {
        setTitle(title);
    }

    @Override
    public String getSubText() {
        // getType always returns empty here, so the sub text is only the formatted time.
        return getType() + TimeFormatter.formatTime(getTime());
    }

    @Override
    public void setSubText(String subText) {
        // Sub text is stored into brief, while getSubText reads type and time, so setting and
        // getting it do not round-trip.
        setBrief(subText);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void setCount(int count) {
    }

    @Override
    public String getCountText() {
        return getSearchTime();
    }

    @Override
    public int getGroupType() {
        return 0;
    }

    @Override
    public void setGroupType(int groupType) {
    }

    @Override
    public String getSortObject1() {
        return "";
    }

    @Override
    public String getSortObject2() {
        return "";
    }

    @Override
    public String getSortObject3() {
        return "";
    }

    @Override
    public String getSortObject4() {
        return "";
    }

    @Override
    public int getTag() {
        return 0;
    }

    @Override
    public int getSex() {
        return 2;
    }

    public String getType() {
        return "";
    }

    public int getSId() {
        return mSId;
    }

    /**
     * Private; setId from the search interface is the public way to change the id.
     */
    private void setSId(int sId) {
        this.mSId = sId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getImg() {
        return mImg;
    }

    public void setImg(String img) {
        this.mImg = img;
    }

    /**
     * The result is not stored back into mYouXinUrl, so each call builds from the original field.
     * An empty field is rebuilt from the id.
     */
    public String getYouXinUrl() {
        if (TextUtils.isEmpty(mYouXinUrl)) {
            return GameStrategy.jointUrl(getSId());
        } else {
            return GameStrategy.jointUrl(mYouXinUrl);
        }
    }

    private void setYouXinUrl(String youXinUrl) {
        this.mYouXinUrl = youXinUrl;
    }

    public int getSType() {
        return mSType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public String getBrief() {
        return mBrief;
    }

    public void setBrief(String brief) {
        this.mBrief = brief;
    }

    public int getCollectId() {
        return mCollectId;
    }

    public void setCollectId(int collectid) {
        this.mCollectId = collectid;
    }

    public int getHasVideo() {
        return mHasVideo;
    }

    @Override
    public int getATop() {
        return mATop;
    }

    public PicUrl getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(PicUrl picUrl) {
        this.picUrl = picUrl;
    }

    public String getPlayLink() {
        return mPlayLink;
    }

    public void setPlayLink(String mPlayLink) {
        this.mPlayLink = mPlayLink;
    }
}
