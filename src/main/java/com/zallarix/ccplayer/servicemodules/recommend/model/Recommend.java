/*
 * Models one recommended feed item that Gson fills from server JSON, with most counters, flags and
 * group data held in a nested ExtInfo object. Many accessors create an empty ExtInfo when the
 * field is null, so reads return defaults instead of failing. Media helpers filter the shared
 * PicUrl list by kind, such as video, story or panorama. The two static factories build locally
 * written posts and comments from an HtmlResult and stamp them with the current account and a
 * fresh send key. update copies editable content from a fresh copy of the same item, and the
 * toHtml5Json and toReactJson methods serialize the item back to JSON for web and React views.
 */
package com.zallarix.ccplayer.servicemodules.recommend.model;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;
import com.zallarix.ccplayer.servicemodules.community.models.PostLabel;
import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.zallarix.ccplayer.servicemodules.community.models.TransmitModel;
import com.zallarix.ccplayer.servicemodules.community.models.Voice;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.models.BaseUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.TagView;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed entry whose server fields are bound through SerializedName keys; equality is by id alone,
 * so two instances with the same id match even if their content differs.
 */
public class Recommend extends BaseRecommend {
    private static final long serialVersionUID = -8472055011567878867L;

    /**
     * Values that mType can take; the switch between layouts is made by callers reading getType.
     */
    public static final int TEXT_TYPE = 0;
    public static final int POST_TYPE = 1;
    public static final int ARTICLE_TYPE = 2;
    public static final int VIDEO_TYPE = 3;
    public static final int SPECIAL_TYPE = 4;
    public static final int CIRCLE_TYPE = 5;
    public static final int HERO_TYPE = 6;
    public static final int AD_TYPE = 7; //广告类型
    public static final int V_PLUS_TYPE = 8;  //V推荐类型
    public static final int COLLECTION_POST_TYPE = 9;//漫画、写真视频集
    public static final int VIDEO_POST_TYPE = 10;//短视频类型
    public static final int BANNER_TYPE = 11;

    /**
     * Public counter that callers read and change directly; nothing in this class changes it.
     */
    public int compressVideoFailCount = 0;
    //True：正在播放手机横屏动画
    private boolean mIsPlayPhoneAnim;

    /**
     * Mentioned users; atUserToJsonObject, toAtUserJSONObject and atUsersToJSONArray each
     * serialize this list in a different shape.
     */
    @SerializedName("atUser")
    protected ArrayList<BaseUser> mAtUsers = new ArrayList<BaseUser>();

    /**
     * Gson fills this from either tKey or pcKey; the factory methods give it a fresh value from
     * ApiUrls.createSendKey.
     */
    @SerializedName(value = "tKey", alternate = {"pcKey"})
    protected String mSendKey = "";//发贴key

    /**
     * Time in milliseconds of the last like click; it starts at 0, so canZan is true until
     * setClickZanTime is called.
     */
    protected long mClickZanTime;

    @SerializedName("userInfo")
    private User mUserInfo = new User();

    @SerializedName("docType")
    protected int mDocType;
    /**
     * 0：文字
     * 1：帖子
     * 2：文章
     * 3：视频
     * 4：专辑
     * 5：圈子
     */
    @SerializedName("type")
    private int mType;
    /**
     * Shared by every media filter below; setMediaList stores the caller's list itself, so outside
     * changes to that list show here.
     */
    @SerializedName("media")
    private List<PicUrl> mMediaList = new ArrayList<PicUrl>();
    /**帖子分享的网址*/
    @SerializedName("url")
    private String mUrl = "";
    /**
     * Backing store for most counters and flags; setExtInfo can set it to null, which is why many
     * getters guard or recreate it.
     */
    @SerializedName("ext")
    private ExtInfo mExtInfo = new ExtInfo();

    /**
     * Compared with COMMUNITY_POST in isCommunityPost; createPost sets it to COMMUNITY_POST.
     */
    @SerializedName("gZoneType")
    protected int mGZoneType;

    public String getSendKey() {
        return mSendKey;
    }

    public void setSendKey(String sendKey) {
        mSendKey = sendKey;
    }

    //排序
    @SerializedName("orderKey")
    private long mOrderKey;
    public ArrayList<BaseUser> getAtUsers() {
        return mAtUsers;
    }

    public void setAtUsers(ArrayList<BaseUser> atUsers) {
        this.mAtUsers = atUsers;
    }

    /**
     * Bit field from the server; only bit value 4 (the elite flag) is read or written here.
     */
    @SerializedName("bitPropertys")
    protected int mBitProperties;

    public int getDocType() {
        return mDocType;
    }

    public void setDocType(int docType) {
        mDocType = docType;
    }

    public void setGZoneType(int type) {
        mGZoneType = type;
    }

    public boolean isPlayPhoneAnim() {
        return mIsPlayPhoneAnim;
    }

    public void setPlayPhoneAnim(boolean playPhoneAnim) {
        this.mIsPlayPhoneAnim = playPhoneAnim;
    }

    @Override
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public User getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(User userInfo) {
        mUserInfo = userInfo;
    }


    public String getUrl(){
        return mUrl;
    }

    public void setUrl(String url){
        mUrl = url;
    }

    public List<PicUrl> getMediaList() {
        // Replaces a null list (from setMediaList(null) or a JSON null) with an empty one, so
        // callers can iterate without a check.
        if (mMediaList == null) {
            mMediaList = new ArrayList<PicUrl>();
        }
        return mMediaList;
    }

    public void setMediaList(List<PicUrl> mediaList) {
        mMediaList = mediaList;
    }


    /**
     * Returns a new list with every video entry, in media order; an empty media list gives an
     * empty result.
     */
    public List<PicUrl> getVideoList() {
        List<PicUrl> videoTmpList = new ArrayList<PicUrl>();
        List<PicUrl> tmpList = getMediaList();
        for (PicUrl picUrl : tmpList) {
            if (picUrl.isVideo()) {
                videoTmpList.add(picUrl);
            }
        }
        return videoTmpList;
    }

    /**
     * Returns the first video entry, or null when there is none.
     */
    public PicUrl getVideoPicUrl() {
        List<PicUrl> tmpList = getMediaList();
        for (PicUrl picUrl : tmpList) {
            if (picUrl.isVideo()) {
                return picUrl;
            }
        }
        return null;
    }


    /**
     * True as soon as any media entry is a story; a null or empty list gives false.
     */
    public boolean isStoryRecommend() {
        if (mMediaList == null || mMediaList.isEmpty()) {
            return false;
        }
        for (PicUrl picUrl : mMediaList) {
            if (picUrl.isStory()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Despite the list type, this holds at most one entry: the loop returns right after adding the
     * first story it finds.
     */
    public List<PicUrl> getStoryPicUrlList() {
        List<PicUrl> urls;
        if (mMediaList == null || mMediaList.isEmpty()) {
            urls = new ArrayList<>();
            return urls;
        }
        urls = new ArrayList<>();
        for (PicUrl media : mMediaList) {
            if (media.isStory()) {
                urls.add(media);
                return urls;
            }
        }
        return urls;
    }
    /**
     * Same search as getStoryPicUrlList, but returns the first story itself or null.
     */
    public PicUrl getStoryPicUrl() {
        if (mMediaList == null || mMediaList.isEmpty()) {
            return null;
        }
        for (PicUrl media : mMediaList) {
            if (media.isStory()) {
                return media;
            }
        }
        return  null;
    }

    /**
     * Like getStoryPicUrlList, this stops at the first video, so the list has zero or one entry;
     * getVideoList returns all videos.
     */
    public List<PicUrl> getVideoPicUrlList() {
        List<PicUrl> urls;
        if (mMediaList == null || mMediaList.isEmpty()) {
            urls=new ArrayList<>();
            return urls;
        }
        urls=new ArrayList<>();
        for (PicUrl media : mMediaList) {
            if (media.isVideo()) {
                urls.add(media);
                return urls;
            }
        }
        return urls;
    }

    @Override
    public int getCommentNum() {
        // Comment, candy and favor getters return 0 when mExtInfo is null, but several setters
        // call mExtInfo without a check.
        return mExtInfo == null ? 0 : mExtInfo.getCommentNum();
    }

    @Override
    public void setCommentNum(int commentNum) {
        mExtInfo.setCommentNum(commentNum);
    }


    @Override
    public void setCommented(int commented) {
        mExtInfo.setIsMyComment(commented);
    }

    @Override
    public boolean isVote() {
        return mExtInfo.isVote();
    }

    public int getIsMyComment() {
        return mExtInfo == null ? 0 : mExtInfo.getIsMyComment();
    }

    public int getCandyNum() {
        return mExtInfo == null ? 0 :  mExtInfo.getCandyNum();
    }

    @Override
    public void setCandyNum(int num) {
        if (mExtInfo != null) {
            mExtInfo.setCandyNum(num);
        }
    }

    @Override
    public String getAuthorNickname() {
        return mUserInfo.getNickname();
    }

    @Override
    public String getAuthorAvatar() {
        return mUserInfo.getAvatar();
    }

    @Override
    public boolean canZan() {
        long time = System.currentTimeMillis();
        // A like is allowed only when more than 20000 ms have passed since mClickZanTime; for
        // example, a click at t=1000 and a check at t=15000 gives 14000, so it returns false until
        // after t=21000.
        return time - mClickZanTime > 20 * 1000;
    }

    @Override
    public void setClickZanTime(long time) {
        mClickZanTime = time;
    }

    @Override
    public void setMyFavor(int isMyFavor) {
        if (mExtInfo != null) mExtInfo.setIsMyFavor(isMyFavor);
    }

    @Override
    public void setFavorCount(int num) {
        if (mExtInfo != null) mExtInfo.setFavorCount(num);
    }

    public int getIsMyCandy() {
        return mExtInfo == null ? 0 : mExtInfo.getIsMyCandy();
    }

    @Override
    public void setIsMyCandy(int isMyCandy) {
        if (mExtInfo != null) {
            mExtInfo.setIsMyCandy(isMyCandy);
        }
    }

    public int getFavorNum() {
        return mExtInfo == null ? 0 :  mExtInfo.getFavorCount();
    }

    public int getIsMyFavor() {
        return mExtInfo == null ? 0 : mExtInfo.getIsMyFavor();
    }

    public boolean isMyFavor() {
        return mExtInfo != null && mExtInfo.getIsMyFavor() == 1;
    }


    @Override
    public boolean isMyCandy() {
        return mExtInfo != null && mExtInfo.getIsMyCandy() == 1;
    }

    public int getGId() {
        return mExtInfo == null ? 0 : mExtInfo.getGId();
    }

    public void setGId(int gId) {
        mExtInfo.setGId(gId);
    }

    public String getGName() {
        return mExtInfo == null ? "" : mExtInfo.getGName();
    }

    /**
     * 获取灰字描述
     */
    public String getSubTitleText() {
        // Organization accounts always get the fixed resource string, before any group name logic
        // runs.
        if (getUserInfo().isOrganization()) {
            return AppInfoUtil.getStringSafe(R.string.xiao_you_hao);
        }
        // 只有tiebaSuperAdmin才显示时间、阅读次数
        if (TextUtils.isEmpty(getGName())) {
            // With an empty group name, super admins get the empty name followed by a space, the
            // formatted time, another space and the view count; other users get the empty string.
            if (AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
                return getGName() + " " + TimeFormatter.formatTime(getTime()) + " " + getPvs();
            }
            return getGName();
        }
        BaseGame baseGame = getExtInfo().getGame();
        // The channel suffix is kept unless the game has a non-empty name and is a personal home;
        // for example, group name X for a normal user gives X plus the channel suffix.
        String tiedao = "频道";
        if (baseGame != null) {
            String gName = baseGame.getGName();
            if (!TextUtils.isEmpty(gName) && baseGame.isPersonalHome()) {
                tiedao = "";
            }
        }
        if (!AppContext.getInstance().getAccount().isTiebaSuperAdmin()) {
            return getGName() + tiedao;
        }
        return getGName() + tiedao + " " + TimeFormatter.formatTime(getTime()) + " " + getPvs();
    }

    public void setGName(String gName) {
        mExtInfo.setGName(gName);
    }

    /**
     * Builds a new BaseGame from only the id, name and icon held in ExtInfo, so any other game
     * data set through setGame is not carried over.
     */
    public BaseGame getBaseGame() {
        BaseGame baseGame = new BaseGame();
        if (mExtInfo == null) mExtInfo = new ExtInfo();
        baseGame.setGId(mExtInfo.getGId());
        baseGame.setGName(mExtInfo.getGName());
        baseGame.setGIcon(mExtInfo.getGIcon());
        return baseGame;
    }

    public void setGame(BaseGame baseGame) {
        if (mExtInfo == null) mExtInfo = new ExtInfo();
        mExtInfo.setGame(baseGame);
    }

    public long getTime() {
        return mExtInfo == null ? 0 :mExtInfo.getTime();
    }

    public void setTime(long time) {
        if (mExtInfo == null) mExtInfo = new ExtInfo();
        mExtInfo.setTime(time);
    }

    public String getDuration() {
        return mExtInfo == null ? "" : mExtInfo.getDuration();
    }

    public List<TagView.Tag> getTagList() {
        if (mExtInfo == null) mExtInfo = new ExtInfo();
        return mExtInfo.getTagList();
    }

    public void setTagList(List<TagView.Tag> tagList) {
        if (mExtInfo == null) mExtInfo = new ExtInfo();
        mExtInfo.setTagList(tagList);
    }

    /**
     * These user getters fall back to 0, an empty string or 2 when mUserInfo is null; getAuthorUid
     * and the author name and avatar getters have no such guard.
     */
    public int getUserUid() {
        return mUserInfo == null ? 0 : mUserInfo.getUid();
    }

    public String getUserNickName() {
        return mUserInfo == null ? "" : mUserInfo.getUserName();
    }

    public int getUserSex() {
        return mUserInfo == null ? 2 : mUserInfo.getSex();
    }


    @Override
    public int getId() {
        return  super.getId();
    }

    /**
     * Flag values used with mHide; isHide is true only when the stored value equals ON.
     */
    public static final int ON = 1;
    public static final int OFF = 0;

    @SerializedName("isHide")
    protected int mHide;

    @Override
    public boolean isHide() {
        return getHide() == ON;
    }

    /**
     * Optional audio; toReactJson writes an audio key only when this is set.
     */
    private Voice mVoice;

    public Vote getVote() {
        if (mExtInfo == null) mExtInfo = new ExtInfo();
        return mExtInfo.getVote();
    }

    public void setVote(Vote vote) {
        if (mExtInfo == null) mExtInfo = new ExtInfo();
        mExtInfo.setVote(vote);
    }

    public int getPvs() {
        return mExtInfo == null ? 0 : mExtInfo.getPvs();
    }

    public int getIsHot() {
        return mExtInfo == null ? 0 :  mExtInfo.getIsHot() ;
    }

    public String getAdText() {
        return mExtInfo == null ? "" :  mExtInfo.getAdText() ;
    }

    @Override
    public int getCanRecommend() {
        return mExtInfo.getCanRecommend();
    }

    @Override
    public void setCanRecommend(int canRecommend) {
        mExtInfo.setCanRecommend(canRecommend);
    }

    /**精华属性位于mBitProperties的第3位*/
    @Override
    public boolean isElite() {
        // The mask is val << 1 = 4 (the third bit); the masked value is shifted right by val - 1 =
        // 1, giving 2 when set and 0 when clear. For example, mBitProperties = 5 (binary 101)
        // gives 5 & 4 = 4, then 4 >> 1 = 2, so the item is elite.
        int val = 2;
        return ((mBitProperties & (val << 1)) >> (val - 1)) > 0;
    }

    @Override
    public void setElite(String no) {
        mExtInfo.setElite(no);
    }

    @Override
    public void setEliteId(int eliteId) {
        // Sets or clears the same bit value 4 that isElite reads; any positive id marks the item
        // elite, and zero or a negative id clears the bit.
        if (eliteId > 0) {
            mBitProperties |= (2 << 1);
        } else {
            mBitProperties &= ~(2 << 1);
        }
    }

    public boolean isCommunityPost() {
        return mGZoneType == COMMUNITY_POST;
    }

    /**
     * Values for mGZoneType; SUBJECT_POST and FLOOR_POST below are values for ExtInfo's isPost,
     * and COMMUNITY_POST shares the number 1 with them.
     */
    public static final int COMMUNITY_POST = 1;
    public static final int CIRCLE_POST = 2;

    public static final int SUBJECT_POST = 1; //社区话题帖子标志
    public static final int FLOOR_POST = 2; //盖楼讨论标志


    @Override
    public boolean isSelf() {
        // Compares the signed-in account's uid with the author's uid; this needs mUserInfo to be
        // non-null.
        return AppContext.getInstance().getAccount().getUid() == getAuthorUid();
    }

    @Override
    public int getTId() {
        return getId();
    }


    @Override
    public int getAuthorUid() {
        return mUserInfo.getUid();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // Recommend with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Recommend recommend = (Recommend) o;
        return getId() == recommend.getId();
    }

    /**
     * 表示是悬赏帖
     */
    public boolean isHongBaoPost() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        // Needs both the ExtInfo bounty flag and mType equal to COMMUNITY_POST (1, the same number
        // as POST_TYPE).
        return mExtInfo.isHongBaoPost() && mType == COMMUNITY_POST;
    }

    public boolean isHongBaoOver() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.isHongBaoOver() && mType == COMMUNITY_POST;
    }

    public boolean hasPanorama() {
        if (mMediaList == null || mMediaList.isEmpty()) {
            return false;
        }
        // The config check is read once before the loop; when native panorama is off, the result
        // is false whatever the media holds.
        boolean result = AppConfigManager.getInstance().isSupportNativePanorama();
        for (PicUrl picUrl : mMediaList) {
            if (picUrl.isPanorama() && result) {
                return true;
            }
        }
        return false;
    }

    public List<User> getVPlusUserList() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.getVPlusUserList();
    }

    public boolean getIsFollow() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        // Counts as following for either of the two codes 101 and 500; createPost stores 500, so a
        // freshly built post reads as followed.
        return mExtInfo.getIsFollow() == 101 || mExtInfo.getIsFollow() == 500;
    }

    public void setIsFollow(int isFollow) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.setIsFollow(isFollow);
    }

    @Override
    public int getRelation() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        // Returns the raw follow code that getIsFollow reduces to a boolean.
        return mExtInfo.getIsFollow();
    }
    public ExtInfo getExtInfo() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo;
    }


    public boolean hasVideo() {
        return PicUrl.hasVideo(mMediaList);
    }

    public String getGIcon() {
        return mExtInfo == null ? "" : mExtInfo.getGIcon();
    }

    public void setGIcon(String icon) {
        mExtInfo.setGIcon(icon);
    }

    public long getOrderKey() {
        return mOrderKey;
    }

    public String toTagArrayString() {
        return mExtInfo.toTagArrayString();
    }

    public int getHide() {
        return mHide;
    }

    public void setHide(int pHide) {
        mHide = pHide;
    }

    public boolean isCommunity() {
        return mType == POST_TYPE;
    }

    @Override
    public boolean isFavored() {
        // Post-type items use the candy flag as their favored state; every other type uses the
        // favor flag.
        return getType() == POST_TYPE ? isMyCandy() : isMyFavor();
    }

    public int getFloor() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.getFloor();
    }

    public void setFloor(int floor) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.setFloor(floor);
    }

    public void setMaster(int master) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.setMaster(master);
    }

    public void setIsPost(int isPost) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.setIsPost(isPost);
    }

    public void setRedPacketSendEnable(int isEnable) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        // Goes through ExtInfo.getRedPacket, so that call must return a non-null object for this
        // to work.
        mExtInfo.getRedPacket().setSendEnable(isEnable);
    }

    public void setRedPacketShow(int isShow) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.getRedPacket().setShow(isShow);
    }


    public int getSId() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.getSId();
    }

    public void setSId(int sId) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.setSId(sId);
    }
    public SendState getSendState() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.getSendState();
    }

    /**
     * Reads the send state's code, which createPost sets to 1 for a newly composed post.
     */
    @Override
    public int getCode() {
        return getSendState().getCode();
    }

    public void setCode(int code) {
        getSendState().setCode(code);
    }

    public int getOnlyFans() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.getOnlyFans();
    }

    public void setOnlyFans(int onlyFans) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.setOnlyFans(onlyFans);
    }

    public int getBanRePrint() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.getBanRePrint();
    }

    public void setBanRePrint(int banForbidden) {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        mExtInfo.setBanRePrint(banForbidden);
    }

    public boolean isBanRePrint() {
        if (mExtInfo == null) {
            mExtInfo = new ExtInfo();
        }
        return mExtInfo.isBanRePrint();
    }

    public void update(Recommend recommend) {
        // Copies content fields one by one; the user, media list, vote and tag list references are
        // handled by the setters below, and the comment and like counters are left unchanged.
        setTitle(recommend.getTitle());
        setContent(recommend.getContent());
        setUserInfo(recommend.getUserInfo());
        setMediaList(recommend.getMediaList());
        setTime(recommend.getTime());
        // Passes a rebuilt BaseGame that holds only id, name and icon, not the source's full game
        // object.
        setGame(recommend.getBaseGame());
        setTagList(recommend.getTagList());
        setVote(recommend.getVote());
        setCode(recommend.getCode());
        setSendKey(recommend.getSendKey());
    }


    public String toHtml5Json() {
        JSONArray jsonArray = new JSONArray();

        // A single item is wrapped in a one-element array; the type key is always written as 1
        // whatever mType holds.
        JSONObject object = new JSONObject();
        try {
            object.put("type", 1);
            object.put("id",getId());
            object.put("title",getTitle());
            object.put("content",getContent());
            JSONArray urlArray = new JSONArray();
            List<PicUrl> picUrls = getMediaList();
            for (PicUrl url : picUrls) {
                urlArray.put(url.toJsonObject());
            }
            object.put("media", urlArray);

            object.put("userInfo", getUserInfo().toJSONObject(true));
            // The at-user map is passed into ExtInfo's own serializer; a JSONException stops
            // filling early, but the partly filled object is still added to the array.
            object.put("ext", getExtInfo().toJSONObject(toAtUserJSONObject()));
        } catch (JSONException e) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("Recommend" , (Object) e);
            }
        }
        jsonArray.put(object);
        return jsonArray.toString();
    }

    public JSONObject toReactJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 1);
            object.put("id",getId());
            object.put("title",getTitle());
            object.put("content",getContent());
            JSONArray urlArray = new JSONArray();
            List<PicUrl> picUrls = getMediaList();
            for (PicUrl url : picUrls) {
                urlArray.put(url.toJsonObject());
            }
            object.put("media", urlArray);
            object.put("userInfo", getUserInfo().toJSONObject(true));
            if (mVoice != null) {
                object.put("audio", mVoice.toReactJson());
            }
            // After ExtInfo serializes itself, atUserToJsonObject sets the atUser key on the ext
            // object to the uid-to-nickname map, replacing any value under that key.
            JSONObject extObject = getExtInfo().toJSONObject(toAtUserJSONObject());
            atUserToJsonObject(extObject);
            object.put("ext", extObject);
        } catch (JSONException e) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("Recommend" , (Object) e);
            }
        }
        return object;
    }

    private void atUserToJsonObject(JSONObject extObject) throws JSONException {
        // With no mentioned users, the ext object is left unchanged; with duplicate uids, the
        // later nickname overwrites the earlier one because JSONObject.put replaces existing keys.
        if (this.mAtUsers != null && this.mAtUsers.size() > 0) {
            JSONObject atUserObject = new JSONObject();
            for (BaseUser atUser: this.mAtUsers
            ) {
                String key = String.valueOf(atUser.getUid());
                String value = atUser.getNickname();
                atUserObject.put(key, value);
            }
            extObject.put("atUser",atUserObject);
        }
    }
    public JSONObject toAtUserJSONObject() {
        JSONObject object = new JSONObject();
        // Always returns an object, which is empty when there are no mentions; a JSONException
        // during filling is printed and the partial map is returned.
        if (mAtUsers != null && !mAtUsers.isEmpty()) {
            try {
                for (BaseUser baseUser : mAtUsers) {
                    String key = String.valueOf(baseUser.getUid());
                    String value = baseUser.getNickname();
                    object.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public int getLock() {
        return getExtInfo().getLock();
    }

    public void setLock(int mLock) {
        getExtInfo().setLock(mLock);
    }

    @Override
    public boolean isJoinStory() {
        return getExtInfo().isJoinStory();
    }

    public boolean isCollectionComicPost() {
        return getExtInfo().isCollectionComicPost();
    }
    public int getShowLargeImageOrientation() {
        // Collection comic posts ask for orientation 1; every other item gets 0.
        return isCollectionComicPost() ? 1 : 0;

    }
    @Override
    public void setJoinStory(boolean joinStory) {
        getExtInfo().setJoinStory(joinStory);
    }
    public int getCollectionNumber() {
        return getExtInfo().getCollectionNumber();
    }

    public void setCollectionNumber(int num) {
        getExtInfo().setCollectionNumber(num);
    }

    public String getCollectionNumberText(){
        return getExtInfo().getCollectionNumberText();
    }

    public boolean isPictureFit() {
        return getExtInfo().isPictureFit();
    }

    public boolean isNewBottomView(){
        return getExtInfo().isNewBottomView();
    }

    public ArrayList<CommunityInfo.Banner> getBannerList() {
        return getExtInfo().getBannerList();
    }
    public String getMoreUrl() {
        return getExtInfo().getMoreUrl();
    }

    /**
     * Builds a local comment owned by the current account, with its id set to socialId; the type
     * is set to 2 and the doc type to 1, as literal values.
     */
    public static Recommend createComment(int socialId, HtmlResult htmlModel) {
        //图片，@，富文本
        Recommend result = new Recommend();
        result.setId(socialId);
        result.setUserInfo(AppContext.getInstance().getAccount());
        result.setContent(htmlModel.content);
        result.setMediaList(htmlModel.picUrls);
        result.setAtUsers(htmlModel.atUserList);
        result.setSendKey(ApiUrls.createSendKey());
        result.setType(2);
        result.setDocType(1);
        return result;
    }

    public static Recommend createPost(int sId, BaseGame baseGame, List<PostLabel> labelList, HtmlResult htmlModel) {
        //图片，@，富文本
        Recommend result = new Recommend();
        // The section id is stored both in ExtInfo and in the send state, and setCode(1) marks the
        // send state before the send key is made.
        result.setSId(sId);
        result.setType(POST_TYPE);
        result.setGZoneType(COMMUNITY_POST);
        result.setGame(baseGame);
        result.setUserInfo(AppContext.getInstance().getAccount());
        result.setTitle(htmlModel.title);
        result.setContent(htmlModel.content);
        result.setTime(System.currentTimeMillis());
        result.setMediaList(htmlModel.picUrls);
        result.setCode(1);
        result.getSendState().setSId(sId);
        result.setSendKey(ApiUrls.createSendKey());
        result.setAtUsers(htmlModel.atUserList);
        result.setDocType(1);
        result.setVote(htmlModel.mVote);
        // Appends the labels to ExtInfo's tag list in place, so labelList must be non-null, or
        // addAll throws.
        result.getTagList().addAll(labelList);

        // Booleans from the editor become 1 or 0 flags for fans-only and the reprint ban.
        result.setOnlyFans(htmlModel.mOnlyFans ? 1 : 0);
        result.setBanRePrint(htmlModel.mCopyRight ? 1 : 0);

        result.setIsFollow(500);
        result.setIsPost(SUBJECT_POST);//默认是话题帖标志

        // The red packet send flag follows the app's integration setting at the time the post is
        // built.
        result.setRedPacketSendEnable(AppConfigManager.getInstance().isIntegrationEnabled() ? 1 : 0);
        return result;
    }

    private TransmitModel mTransmitModel;

    public void setTransmitModel(TransmitModel model) {
        mTransmitModel = model;
    }

    public TransmitModel getTransmitModel() {
        return mTransmitModel;
    }

    /**
     * Returns null, not an empty array, when there are no mentions, so callers must check for
     * null; each entry uses the user's base JSON form.
     */
    public JSONArray atUsersToJSONArray() {
        List<BaseUser> atUsers = this.mAtUsers;
        if (atUsers == null || atUsers.size() == 0) {
            return null;
        }
        JSONArray atUserArray = new JSONArray();
        for (BaseUser atUser : atUsers) {
            JSONObject object = atUser.toBaseJSONObject();
            atUserArray.put(object);
        }
        return atUserArray;
    }

    /**
     * Reads mMediaList directly instead of through getMediaList, and returns null for a null or
     * empty list.
     */
    public JSONArray urlsToJSONArray() {
        List<PicUrl> urls = this.mMediaList;
        if (urls == null || urls.size() == 0) {
            return null;
        }
        JSONArray urlArray = new JSONArray();
        for (PicUrl url : urls) {
            JSONObject object = url.toJsonObject();
            urlArray.put(object);
        }
        return urlArray;
    }

    public Voice getVoice() {
        return mVoice;
    }

    public void setVoice(Voice voice) {
        this.mVoice = voice;
    }

    public void setExtInfo(ExtInfo extInfo) {
        this.mExtInfo = extInfo;
    }

    /**
     * List of sensitive words; setSensitiveWords may store null, and the getter then replaces it
     * with an empty list.
     */
    private List<String> mSensitiveWords = new ArrayList<>();//敏感词列表
    public void setSensitiveWords(List<String> words) {
        mSensitiveWords = words;
    }
    public List<String> getSensitiveWords() {
        if (mSensitiveWords == null) {
            mSensitiveWords = new ArrayList<>();
        }
        return mSensitiveWords;
    }

    /**
     * Plain int status set by callers and read back unchanged; it has no SerializedName key, so
     * Gson binds it by its field name.
     */
    private int mSendToFamily = 0;
    public void setSendToFamily(int status) {
        mSendToFamily = status;
    }

    public int getSendToFamily() {
        return mSendToFamily;
    }
}
