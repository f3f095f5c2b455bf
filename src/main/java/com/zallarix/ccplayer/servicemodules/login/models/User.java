/*
 * Holds one user's profile as Gson reads it from server JSON, along with relation, badge, coin and
 * count data, and derives display values from these fields: the shown name, the avatar, pendant
 * and background image URLs, the verified grade and the follow labels. Parceling writes the
 * base-class fields first and then this class's fields in a fixed order, and the Parcel
 * constructor reads them back in that order. Image URL objects are cached beside their string
 * fields and rebuilt when the strings change. The update methods change this object and then push
 * the new value to app settings, the UserCache copy and the relation storage.
 */
package com.zallarix.ccplayer.servicemodules.login.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.ccplayer.servicemodules.community.models.ICommunityMember;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.models.OnSearchType;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.util.LogUtil;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as a search item and community member: the search-item getters map onto the user's
 * own uid, name and avatar, while most of the matching setters do nothing, so those values change
 * only through the user fields.
 */
public class User extends BaseUser implements IUser, ICommunityMember, ISearchItemModel, OnSearchType {
    static final int BASE = 1;
    static final int BIT_AUTHORIZED = 64;
    static final int BIT_AUTHORIZING = 32;
    static final int BIT_BADGE = 4;
    static final int BIT_GUIDE = 128;
    static final int BIT_MARQUEE = 2;
    /**
     * Bit 0 of mRelationFlag; isNewFans and cancelNewFans test and clear this same bit using the
     * literal value 1.
     */
    private static final int BIT_NEW_FANS = 1;
    static final int BIT_TAG = 1;
    /**
     * Both factory methods delegate to the Parcel constructor and to a plain array allocation.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    public static final int FEMALE = 0;
    public static final String FOLLOW = "relation";
    /**
     * Relation codes kept in mRelation: isFollowed accepts 101 or 500, isFollowOther only 101,
     * isMyFans 102, isFriends 500 and isStranger 0, and each test compares against these literal
     * numbers.
     */
    public static final int FOLLOWED_EACH_OTHER = 500;
    public static final int FOLLOW_OTHER = 101;
    public static final int MALE = 1;
    public static final int OTHER_FOLLOW = 102;
    private static final int RELATION_BASE = 1;
    private static final long serialVersionUID = 7039565517237677827L;
    public static final int UNDEFINE_SEX = 2;
    public static final int UN_FOLLOWED_EACH_OTHER = 0;
    public static final String USER_INFO = "userInfo";
    /**
     * Not final, so isOrganization compares every user against whatever value this field holds at
     * call time.
     */
    public static int ORGANIZATION_FLAG = 9;
    @SerializedName("admin")
    protected Admin mAdmin;
    @SerializedName("acct")
    private String mAcct = "";
    private PicUrl mAvatarPicUrl;
    @SerializedName("medalNum")
    private int mBadgeCount;
    @SerializedName("medalOrder")
    private int mBadgeRankOrder;
    @SerializedName("isBan")
    private int mBan;
    private PicUrl mBgPicUrl;
    @SerializedName("candy")
    private int mCandy;
    private int mChat;
    @SerializedName("city")
    private String mCity = "";
    @SerializedName("isOwner")
    private int mIsOwner;
    private Location mLocation;
    @SerializedName("pendantId")
    protected int mPendantId;
    private PicUrl mPendantPicUrl;
    @SerializedName("isplusv")
    private int mPlusV;
    @SerializedName("phone")
    private String mPhone = "";
    @SerializedName("province")
    private String mProvince = "";
    @SerializedName("manifesto")
    private String mManifesto = "";
    @SerializedName("partTime")
    protected int mPartTime;
    @SerializedName("privacy")
    protected Privacy mPrivacy;
    @SerializedName("reason")
    private String mReason;
    @SerializedName("relation")
    private int mRelation;
    @SerializedName("relationFlag")
    private int mRelationFlag;
    @SerializedName("points")
    protected int mScores;
    @SerializedName("sex")
    private int mSex = 2;
    private int mTop;
    @SerializedName("type")
    private int mType;
    @SerializedName("wjacct")
    private String mWjacct = "";
    /**
     * Gson fills this from either the "avatar" key or the "icon" key.
     */
    @SerializedName(alternate = "icon", value = "avatar")
    private String mAvatar = "";
    private String mOther = "";
    private String mNumber = "";
    /**
     * Starts at the sentinel that hasCoin checks for; getCoin reports it as 0, and setCoin can
     * never bring it back because it clamps negatives to 0.
     */
    @SerializedName("coin")
    protected int mCoin = -2147483647;
    @SerializedName("flag")
    protected int mFlag = 2;
    @SerializedName("iskol")
    protected int mIsKol = 0;
    @SerializedName("nickColor")
    private String mNickColor = "";
    @SerializedName("background")
    private String mBackGround = "";
    private String remark = "";
    @SerializedName("pendant")
    protected String mPendant = "";
    /**
     * Cache for getEmotionSpan; transient, so Java serialization and Gson both skip it and it is
     * rebuilt on demand after a round trip.
     */
    private transient SpannableStringBuilder mEmojiContent;
    @SerializedName("familyRole")
    private int mFamilyRole = -1;
    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("counts")
    private User.AccountNum mAccountNum = new User.AccountNum();
    @SerializedName("medals")
    private List<Badge> mBadgeList = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeString(getRemark());
        out.writeInt(getSex());
        out.writeString(getAcct());
        out.writeString(getWjacct());
        out.writeString(getPhone());
        out.writeString(getNumber());
        out.writeString(getAvatar());
        out.writeString(getManifesto());
        out.writeString(getProvince());
        out.writeString(getCity());
        out.writeString(getOther());
        out.writeInt(getChat());
        out.writeInt(getTop());
        out.writeInt(mPartTime);
        out.writeInt(getAccountNum().getPhotos());
        out.writeInt(getAccountNum().getCircles());
        out.writeInt(getAccountNum().getPhotos());
        out.writeInt(getAccountNum().getGames());
        out.writeInt(getAccountNum().getCollections());
        out.writeInt(getAccountNum().getFriends());
        out.writeInt(getAccountNum().getFollowUserFriends());
        out.writeInt(getAccountNum().getUserFollowFriends());
        out.writeInt(mIsKol);
        out.writeString(getPendant());
        // Sent as a single byte, so only values from -128 to 127 round-trip; the meaningful codes
        // 1 and 11 to 19 fit in that range.
        out.writeByte((byte) getPlusV());
        out.writeInt(mPendantId);

        out.writeInt(mRelation);
        out.writeInt(mType);
    }

    protected User(Parcel in) {
        // The base class wrote first, so its fields must be read first.
        super(in);
        setRemark(in.readString());
        setSex(in.readInt());
        setAcct(in.readString());
        setWjacct(in.readString());
        setPhone(in.readString());
        setNumber(in.readString());
        setAvatar(in.readString());
        setManifesto(in.readString());
        setProvince(in.readString());
        setCity(in.readString());
        setOther(in.readString());
        setChat(in.readInt());
        setTop(in.readInt());
        mPartTime = in.readInt();
        mAccountNum.setPhotos(in.readInt());
        mAccountNum.setCircles(in.readInt());
        mAccountNum.setPhotos(in.readInt());
        mAccountNum.setGames(in.readInt());
        mAccountNum.setCollections(in.readInt());
        mAccountNum.setFriends(in.readInt());
        mAccountNum.setFollowUserFriends(in.readInt());
        mAccountNum.setUserFollowFriends(in.readInt());
        setKol(in.readInt());
        setPendant(in.readString());
        // The byte read here widens back to an int, restoring the value that writeToParcel cast
        // down.
        setPlusV(in.readByte());
        setPendantId(in.readInt());

        setRelation(in.readInt());
        setType(in.readInt());
    }

    public User() {
    }

    public int getPendantId() {
        return this.mPendantId;
    }

    public void setPendantId(int pendantId) {
        this.mPendantId = pendantId;
    }

    public String getAvatar() {
        if(getUid() == 10003 && this.mAvatar != null && this.mAvatar.startsWith("drawable://")) {
            this.mAvatar = "drawable://2130838115";
        }

        return this.mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    /**
     * Creates a PicUrl only when none is cached. If mAvatar is empty, setAvatarPicUrl also copies
     * the given URL into mAvatar; for example, with an empty avatar, initPicUrl("x") leaves
     * mAvatar set to "x".
     */
    public PicUrl initPicUrl(String mPicurl) {
        if(this.mAvatarPicUrl == null) {
            this.setAvatarPicUrl(new PicUrl(mPicurl));
        }

        return this.getAvatarPicUrl();
    }

    /**
     * A null argument is ignored. mAvatar takes the URL only when it is empty, so an existing
     * avatar string is never replaced here.
     */
    public void setAvatarPicUrl(PicUrl mAvatarPicUrl) {
        if(mAvatarPicUrl != null) {
            if(TextUtils.isEmpty(this.mAvatar)) {
                this.mAvatar = mAvatarPicUrl.getUrl();
            }

            this.mAvatarPicUrl = mAvatarPicUrl;
        }
    }

    public PicUrl getAvatarPicUrl() {
        // Rebuilds when nothing is cached, or when mAvatar is non-empty and differs from the
        // cached URL. For example, with avatar "a.jpg" and a cached "b.jpg", a new PicUrl is built
        // for "a.jpg". When mAvatar is empty, the cached object is kept as it is.
        if(this.mAvatarPicUrl == null || !TextUtils.isEmpty(this.mAvatar) && !TextUtils.equals(this.mAvatarPicUrl.getUrl(), this.mAvatar)) {
            this.mAvatarPicUrl = new PicUrl(this.getAvatar());
        }

        return this.mAvatarPicUrl;
    }

    public int getPlusV() {
        return this.mPlusV;
    }

    public void setPlusV(int PlusV) {
        this.mPlusV = PlusV;
    }

    /**
     * Codes 11 to 19 map to grades 1 to 9 (14 gives 4); the official code 1 and every other value
     * give 0.
     */
    public int getVPlusGrade() {
        return this.mPlusV >= 11 && this.mPlusV <= 19?this.mPlusV - 10:0;
    }

    public boolean isOfficialVPlus() {
        return this.mPlusV == 1;
    }

    /**
     * Static forms of the instance checks, for raw codes that are not wrapped in a User; sIsVPlus
     * accepts exactly the values isVPlus accepts.
     */
    public static boolean sIsOfficialVPlus(int plusV) {
        return plusV == 1;
    }

    public boolean isVPlus() {
        return this.isOfficialVPlus() || this.getVPlusGrade() > 0;
    }

    public static boolean sIsVPlus(int plusV) {
        return plusV == 1 || plusV >= 11 && plusV <= 19;
    }

    public static int sGetVPlusGrade(int plusV) {
        return plusV >= 11 && plusV <= 19?plusV - 10:0;
    }

    public String getPendant() {
        return this.mPendant;
    }

    /**
     * Rebuilds the cached pendant URL every time, so the URL always follows the latest pendant
     * string set here.
     */
    public void setPendant(String pendant) {
        this.mPendant = pendant;
        this.mPendantPicUrl = PicUrl.newPicUrl(pendant);
    }

    public void setPendantPicUrl(PicUrl pendantPicUrl) {
        this.mPendantPicUrl = pendantPicUrl;
    }

    public PicUrl getPendantPicUrl() {
        // Built lazily from the pendant string only when no URL is cached; an existing cached URL
        // is returned even if it no longer matches.
        if(this.mPendantPicUrl == null) {
            this.mPendantPicUrl = new PicUrl(this.getPendant());
        }

        return this.mPendantPicUrl;
    }

    /**
     * Overwrites avatar, pendant and the verified code from the JSON. Missing keys become "" or 0
     * because optString and optInt fall back to those values, and a null object changes nothing.
     * The cached avatar URL is left alone; getAvatarPicUrl reconciles it on its next call.
     */
    public void init(JSONObject data) {
        if(data != null) {
            this.mAvatar = data.optString("avatar");
            this.mPendant = data.optString("pendant");
            this.mPlusV = data.optInt("isplusv");
        }

    }

    public JSONObject toJSONObject() {
        return this.toJSONObject(false);
    }

    /**
     * Reads the raw fields rather than the getters, so the uid-10003 avatar replacement appears
     * only if getAvatar has already run. A JSONException is only printed, and the object is
     * returned with whatever keys were put before the failure.
     */
    public JSONObject toJSONObject(boolean isNeedNickColor) {
        JSONObject object = new JSONObject();

        try {
            object.put("uid", this.getUid());
            object.put("nickname", this.getNickname());
            object.put("avatar", this.mAvatar);
            object.put("pendant", this.mPendant);
            object.put("isplusv", this.mPlusV);
            object.put("sex", this.mSex);
            if(isNeedNickColor) {
                object.put("nickColor", this.mNickColor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    public String getUserRemark() {
        return this.getRemark();
    }

    public void setUserRemark(String userRemark) {
        this.setRemark(userRemark);
    }

    public String getUserName() {
        // The remark wins only when it is non-empty and the relation counts as followed (101 or
        // 500). Otherwise the nickname is used, then the number, then the uid as text. For
        // example, remark "Bob" with relation 102 falls through to the nickname.
        return !TextUtils.isEmpty(this.getRemark()) && this.isFollowed()?this.getRemark():(!TextUtils.isEmpty(this.getNickname())?this.getNickname():(!TextUtils.isEmpty(this.getNumber())?this.getNumber():String.valueOf(this.getUid())));
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Search-item type, count, group and tag are fixed at zero or empty, and their setters ignore
     * their arguments.
     */
    public int getSearchType() {
        return 0;
    }

    public void setSearchType(int type) {
    }

    /**
     * The search id is the uid; setId ignores its argument, so it cannot diverge from the uid.
     */
    public int getId() {
        return this.getUid();
    }

    public void setId(int id) {
    }

    public PicUrl getImageUrl() {
        return this.getAvatarPicUrl();
    }

    public void setImageUrl(PicUrl url) {
    }

    /**
     * The title is the same name getUserName chooses, so it follows the remark and follow rules.
     */
    public String getTitleText() {
        return this.getUserName();
    }

    public void setTitleText(String title) {
    }

    public String getSubText() {
        return null;
    }

    public void setSubText(String subtext) {
    }

    public int getCount() {
        return 0;
    }

    public void setCount(int count) {
    }

    public String getCountText() {
        return "";
    }

    public int getGroupType() {
        return 0;
    }

    public void setGroupType(int type) {
    }

    public int getTag() {
        return 0;
    }

    public int getSex() {
        return this.mSex;
    }

    public int getATop() {
        return this.getTop();
    }

    public void setSex(int sex) {
        this.mSex = sex;
    }

    public String getAcct() {
        return this.mAcct;
    }

    public void setAcct(String acct) {
        this.mAcct = acct;
    }

    public String getWjacct() {
        return this.mWjacct;
    }

    public void setWjacct(String wjacct) {
        this.mWjacct = wjacct;
    }

    public String getPhone() {
        return this.mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getNumber() {
        return this.mNumber;
    }

    public void setNumber(String number) {
        this.mNumber = number;
    }

    public String getManifesto() {
        return this.mManifesto;
    }

    public void setManifesto(String manifesto) {
        this.mManifesto = manifesto;
    }

    public String getProvince() {
        return this.mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public String getCity() {
        return this.mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public Location getLocation() {
        return this.mLocation;
    }

    public void setLocation(Location location) {
        this.mLocation = location;
    }

    public String getOther() {
        return this.mOther;
    }

    public void setOther(String other) {
        this.mOther = other;
    }

    public int getChat() {
        return this.mChat;
    }

    public void setChat(int chat) {
        this.mChat = chat;
    }

    public int getTop() {
        return this.mTop;
    }

    public void setTop(int top) {
        this.mTop = top;
    }

    public SpannableStringBuilder getEmojiContent() {
        return this.mEmojiContent;
    }

    public void setEmojiContent(SpannableStringBuilder emotionText) {
        this.mEmojiContent = emotionText;
    }

    public int getKol() {
        return this.mIsKol;
    }

    public int getRelation() {
        return this.mRelation;
    }

    public void setRelation(int relation) {
        this.mRelation = relation;
    }

    public boolean isFollowed() {
        return this.mRelation == 101 || this.mRelation == 500;
    }

    public static boolean isFollowed(int relation) {
        return relation == 101 || relation == 500;
    }

    public boolean isFollowOther() {
        return this.mRelation == 101;
    }

    public boolean isMyFans() {
        return this.mRelation == 102;
    }

    public boolean isStranger() {
        return this.mRelation == 0;
    }

    public boolean isFriends() {
        return this.mRelation == 500;
    }

    /**
     * Returns the followed label for 101, the mutual-follow label for 500, and the follow prompt
     * for every other relation, including 102.
     */
    public String getDesc() {
        String desc;
        switch(this.mRelation) {
            case 101:
                desc = "已关注";
                break;
            case 500:
                desc = "互相关注";
                break;
            default:
                desc = "+关注";
        }

        return desc;
    }

    public String getReason() {
        return this.mReason;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public String getSortObject1() {
        return null;
    }

    public String getSortObject2() {
        return null;
    }

    public String getSortObject3() {
        return null;
    }

    public String getSortObject4() {
        return null;
    }

    public List<Badge> getBadgeList() {
        // Recreated when Gson or setBadgeList left it null, so callers never receive null.
        if(this.mBadgeList == null) {
            this.mBadgeList = new ArrayList();
        }

        return this.mBadgeList;
    }

    public void setBadgeList(List<Badge> badgeList) {
        this.mBadgeList = badgeList;
    }

    public int getBadgeCount() {
        return this.mBadgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.mBadgeCount = badgeCount;
    }

    public int getBadgeRankOrder() {
        return this.mBadgeRankOrder;
    }

    /**
     * Values of 3 or less count, so the default 0 also counts as top three.
     */
    public boolean isTopThree() {
        return this.mBadgeRankOrder <= 3;
    }

    public void setBadgeRankOrder(int badgeRankOrder) {
        this.mBadgeRankOrder = badgeRankOrder;
    }

    public int getCategoryType() {
        return 0;
    }

    public boolean isOwner() {
        return this.mIsOwner == 1;
    }

    public void setIsOwner(int isOwner) {
        this.mIsOwner = isOwner;
    }

    public boolean isBan() {
        return this.mBan == 1;
    }

    public void setIsBan(int isBan) {
        this.mBan = isBan;
    }

    public String getNickColor() {
        return this.mNickColor;
    }

    public void setNickColor(String nickColor) {
        this.mNickColor = nickColor;
    }

    public int getFlag() {
        return this.mFlag;
    }

    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    public String toString() {
        return "User [uid=" + this.getUid() + ", relation = " + this.getRelation() + " vip = " + this.mPlusV + ", type = " + this.getType() + ", sex=" + this.getSex() + ", nick=" + this.getNickname() + ", remark=" + this.getRemark() + ", acct=" + this.getAcct() + ", wjacct=" + this.getWjacct() + ", phone=" + this.getPhone() + ", number=" + this.getNumber() + ", avatar=" + this.getAvatar() + ", manifesto=" + this.getManifesto() + ", province=" + this.getProvince() + ", city=" + this.getCity() + ", location=" + this.getLocation() + ", pendant=" + this.getPendant() + ", other=" + this.getOther() + "]";
    }

    public SpannableStringBuilder getEmotionSpan(int size, boolean sync) {
        // Only the first call parses the name. Later calls return the cached span whatever size or
        // sync they pass, and a change of name shows up only after setEmojiContent(null).
        if(this.getEmojiContent() == null) {
            this.setEmojiContent(EmojiManager.parseEmojisAtSize(this.getUserName(), size, sync));
        }

        return this.getEmojiContent();
    }

    /**
     * The text must not be null because it is lower-cased in the default locale. Uid 10000 never
     * matches. The number is matched only for users whose type is not 4. For example, "ab" matches
     * the name "ABC".
     */
    public boolean onSearchType(String text) {
        boolean result = false;
        if(this.getUid() != 10000) {
            String name = this.getUserName();
            String number = this.getNumber();
            text = text.toLowerCase(Locale.getDefault());
            if(!TextUtils.isEmpty(name) && name.toLowerCase(Locale.getDefault()).contains(text) || !this.isSystemUser() && !TextUtils.isEmpty(number) && number.toLowerCase(Locale.getDefault()).contains(text)) {
                result = true;
            }
        }

        return result;
    }

    public boolean isSystemUser() {
        return isSysUser(this.getType());
    }

    /**
     * Falls back from wjacct to acct to number, then prefixes a fixed label; a null result becomes
     * an empty suffix.
     */
    public String getYXNumber() {
        String s = this.getWjacct();
        if(TextUtils.isEmpty(s)) {
            s = this.getAcct();
        }

        if(TextUtils.isEmpty(s)) {
            s = this.getNumber();
        }

        return "游信号：" + (s == null?"":s);
    }

    /**
     * True only when both nickname and remark are empty, meaning there is nothing to show as a
     * name apart from the number or uid.
     */
    public boolean needGetFromService() {
        return TextUtils.isEmpty(this.getNickname()) && TextUtils.isEmpty(this.getRemark());
    }

    /**
     * Copies only uid, nickname and avatar; every other field keeps its default.
     */
    public static User createUser(GoodFriend friend) {
        User user = new User();
        user.setUid(friend.getUid());
        user.setNickname(friend.getNickname());
        user.setAvatar(friend.getAvatar());
        return user;
    }

    /**
     * Updates this object, persists the avatar under the "avatar" settings key, updates the
     * UserCache copy, then relation storage and the account list, which is matched by wjacct.
     */
    public void updateAvatar(String avatar) {
        this.setAvatar(avatar);
        AppSettings.putString("avatar", avatar);
        User target = UserCache.getInstance().getUser(this.getUid());
        // The cache may hold no entry for this uid, in which case only the other stores are
        // updated.
        if(target != null) {
            target.setAvatar(avatar);
        }

        RelationSync.updateAvatar(this.getUid(), avatar);
        Account.changeAcctList(null, this.getWjacct(), null, avatar, null);
    }

    public void updateSex(int sex) {
        this.setSex(sex);
        AppSettings.putInt("sex", sex);
    }

    /**
     * Persisted under the "manifesto" settings key.
     */
    public void updateManifasto(String manifasto) {
        this.setManifesto(manifasto);
        AppSettings.putString("manifesto", manifasto);
    }

    /**
     * Both parts are set on this object before the "city" and "province" settings keys are
     * written.
     */
    public void updateArea(String province, String city) {
        this.setProvince(province);
        this.setCity(city);
        AppSettings.putString("city", city);
        AppSettings.putString("province", province);
    }

    /**
     * Mirrors updateAvatar for the pendant. The pendant id goes only to this object and the cached
     * copy, not to settings or relation storage.
     */
    public void updatePendant(String pendant, int id) {
        this.setPendant(pendant);
        this.setPendantId(id);
        // Replaces the URL that setPendant just built with one made by the PicUrl constructor.
        this.setPendantPicUrl(new PicUrl(pendant));
        AppSettings.putString("pendant", pendant);
        User target = UserCache.getInstance().getUser(this.getUid());
        if(target != null) {
            target.setPendant(pendant);
            target.setPendantId(id);
        }

        RelationSync.updatePendant(this.getUid(), pendant);
        Account.changeAcctList(null, this.getWjacct(), null, null, pendant);
    }

    public boolean isDelete() {
        // A type of -1 marks the user as deleted.
        return this.mType == -1;
    }

    public int getType() {
        return this.mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setAccountNum(User.AccountNum accountNum) {
        this.mAccountNum = accountNum;
    }

    /**
     * Recreated on demand after Gson or setAccountNum left it null, so the count getters below
     * never see null.
     */
    public User.AccountNum getAccountNum() {
        if(this.mAccountNum == null) {
            this.mAccountNum = new User.AccountNum();
        }

        return this.mAccountNum;
    }

    public boolean isKol() {
        return this.mIsKol > 0;
    }

    public void setKol(int isKol) {
        this.mIsKol = isKol;
    }

    public int getCoin() {
        // Negative values, including the initial sentinel, read as 0.
        return this.mCoin < 0?0:this.mCoin;
    }

    public void setCoin(int coin) {
        // Negative input is stored as 0, so after any call hasCoin returns true.
        this.mCoin = coin < 0?0:coin;
    }

    protected Privacy getPrivacy() {
        return this.mPrivacy;
    }

    protected void setPrivacy(Privacy privacy) {
        this.mPrivacy = privacy;
    }

    public Admin getAdmin() {
        return this.mAdmin;
    }

    public void setAdmin(Admin admin) {
        this.mAdmin = admin;
    }

    public int getPhotoNum() {
        return this.getAccountNum().getPhotos();
    }

    public int getGatherNum() {
        return this.getAccountNum().getGatherCount();
    }

    public int getDynamicNum() {
        return this.getAccountNum().getCircles();
    }

    public int getPostNum() {
        return this.getAccountNum().getPosts();
    }

    public int getGameNum() {
        return this.getAccountNum().getGames();
    }

    public int getCollections() {
        return this.getAccountNum().getCollections();
    }

    public int getFriendNum() {
        return this.getAccountNum().getFriends();
    }

    public int getUserFollowFriends() {
        return this.getAccountNum().getUserFollowFriends();
    }

    public int getFollowUserFriends() {
        return this.getAccountNum().getFollowUserFriends();
    }

    public int getArticleComment() {
        return this.getAccountNum().getArtComment();
    }

    public String getCoinDesc() {
        return "游信币：" + this.getCoin();
    }

    public String getIntegrationDesc() {
        return "积分：" + this.mScores;
    }

    public String getCandyDesc() {
        return "糖果：" + this.mCandy;
    }

    public int getScores() {
        return this.mScores;
    }

    public void setScores(int scores) {
        this.mScores = scores;
    }

    public int getCandy() {
        return this.mCandy;
    }

    public void setCandy(int candy) {
        this.mCandy = candy;
    }

    public String getBackGround() {
        return this.mBackGround;
    }

    public void setBackGround(String backGround) {
        this.mBackGround = backGround;
    }

    public PicUrl getBgPicUrl() {
        // Rebuilt whenever the background string differs from the cached URL, so setBackGround
        // needs no cache reset.
        if(this.mBgPicUrl == null || !TextUtils.equals(this.mBgPicUrl.getUrl(), this.mBackGround)) {
            this.mBgPicUrl = PicUrl.newPicUrl(this.mBackGround);
        }

        return this.mBgPicUrl;
    }

    public boolean hasCoin() {
        // the raw field still holds the initial sentinel until a coin value arrives
        return this.mCoin != -2147483647;
    }

    /**
     * Same test as isSystemUser: type 4.
     */
    public boolean isSysUser() {
        return isSysUser(this.getType());
    }

    public boolean isSpecialAccount() {
        return isSpecialAccount(this.getType());
    }

    public static boolean isSysUser(int type) {
        return type == 4;
    }

    public static boolean isSpecialAccount(int type) {
        return type == 5;
    }

    public boolean isMe() {
        // Compares against the signed-in account uid held by AppContext.
        return this.getUid() == AppContext.getInstance().getAccountUid();
    }

    public boolean isNewFans() {
        // Reads bit 0 of mRelationFlag; the other bits do not affect the result.
        return (this.mRelationFlag & 1) > 0;
    }

    public void cancelNewFans() {
        // Clears bit 0 and keeps the rest; for example, a flag of 3 becomes 2.
        this.mRelationFlag &= -2;
    }

    public void cloneFromSocket(User user) {
        // Copies only the listed fields. Going through setPendant also rebuilds the pendant URL
        // cache, while counts, badges and the remark keep their current values.
        this.setUid(user.getUid());
        this.setNickname(user.getNickname());
        this.setManifesto(user.getManifesto());
        this.setAvatar(user.getAvatar());
        this.setSex(user.getSex());
        this.setNumber(user.getNumber());
        this.setPlusV(user.getPlusV());
        this.setPendant(user.getPendant());
        this.setType(user.getType());
        this.setRelation(user.getRelation());
    }

    /**
     * Type 10 only; isCelebrity takes every type above 10, so the two never overlap.
     */
    public static boolean isDoyen(int type) {
        return type == 10;
    }

    public static boolean isCelebrity(int type) {
        return type > 10;
    }

    public boolean isOrganization() {
        return this.mType == ORGANIZATION_FLAG;
    }

    /**
     * Builds a Gson JsonObject with uid, avatar and nickname, using getAvatar so the uid-10003
     * replacement applies; it is logged only in debug builds.
     */
    public static JsonObject createBaseUserJsonInfo(User user) {
        JsonObject obj = new JsonObject();
        obj.addProperty("uid", Integer.valueOf(user.getUid()));
        obj.addProperty("avatar", user.getAvatar());
        obj.addProperty("nickname", user.getNickname());
        if(LogUtil.isDebug()) {
            LogUtil.logDebug("user", "json = " + obj.toString());
        }

        return obj;
    }

    /**
     * The page the server links this user to (an organization's page, for example); empty for a
     * plain user, who opens the profile.
     */
    public String getUrl() {
        return this.mUrl;
    }

    /**
     * Opens the user-detail screen when mUrl is empty (also when null), and otherwise opens mUrl
     * in WebActivity.
     */
    public void linkTo(Context context) {
        if (TextUtils.isEmpty(this.mUrl)) {
            VisitUserDetailActivity.startVisitUserDetail(context, this.getUid(), this.getNickname(), this.getAvatar());
        } else {
            WebActivity.start(context, this.mUrl);
        }
    }

    public int getFamilyRole() {
        return this.mFamilyRole;
    }

    /**
     * An inner (non-static) class, so each instance is bound to an enclosing User.
     */
    public class Location implements Serializable {
        private static final long serialVersionUID = 716726409247080926L;
        double latitude;
        double longitude;
        String province;
        String city;
    }

    /**
     * Privacy settings read by Gson; the "pWelfare" key is stored in mToCircle.
     */
    public static class Privacy implements Serializable {
        private static final long serialVersionUID = -1911469606722419824L;
        @SerializedName("pCircle")
        private int mPCircle;
        @SerializedName("pFriend")
        private int mPFriend;
        @SerializedName("pWelfare")
        private int mToCircle;
    }

    /**
     * Per-user content counts parsed from the "counts" object. Most getters clamp negative values
     * to 0, while downloads, gather, content, reward and medal counts are returned raw.
     */
    public static class AccountNum implements Serializable {
        private static final long serialVersionUID = 8520475054484281152L;
        @SerializedName("circles")
        private int mCircles;
        @SerializedName("collections")
        private int mCollections;
        @SerializedName("contentCount")
        private int mContentCount;
        @SerializedName("downloads")
        private int mDownloads;
        @SerializedName("firends")
        private int mFriends;
        @SerializedName("games")
        private int mGames;
        @SerializedName("gatherCount")
        private int mGatherCount;
        @SerializedName("medalCount")
        private int mMedalCount;
        @SerializedName("photos")
        private int mPhotos;
        @SerializedName("posts")
        private int mPosts;
        @SerializedName("rewardCount")
        private int mRewardCount;
        @SerializedName("comments")
        private int mArtComment;
        @SerializedName("followUserFriends")
        private int mFollowUserFriends;
        @SerializedName("userFollowFriends")
        private int mUserFollowFriends;

        /**
         * Zeroes every count except content, reward and medal counts, which keep their values.
         */
        public void clean() {
            this.setCollections(0);
            this.setPhotos(0);
            this.setCircles(0);
            this.setPosts(0);
            this.setGames(0);
            this.setFriends(0);
            this.setDownloads(0);
            this.setArtComment(0);
            this.setFollowUserFriends(0);
            this.setUserFollowFriends(0);
            this.setGatherCount(0);
        }

        public int getContentCount() {
            return this.mContentCount;
        }

        public void setContentCount(int contentCount) {
            this.mContentCount = contentCount;
        }

        public int getRewardCount() {
            return this.mRewardCount;
        }

        public void setRewardCount(int rewardCount) {
            this.mRewardCount = rewardCount;
        }

        public int getMedalCount() {
            return this.mMedalCount;
        }

        public void setMedalCount(int medalCount) {
            this.mMedalCount = medalCount;
        }

        public int getPhotos() {
            // Negative counts read as 0; the setter stores them unchanged, so the raw field can
            // still hold a negative value.
            return this.mPhotos < 0?0:this.mPhotos;
        }

        public void setPhotos(int photos) {
            this.mPhotos = photos;
        }

        public int getCircles() {
            return this.mCircles < 0?0:this.mCircles;
        }

        public void setCircles(int circles) {
            this.mCircles = circles;
        }

        public int getPosts() {
            return this.mPosts < 0?0:this.mPosts;
        }

        public void setPosts(int posts) {
            this.mPosts = posts;
        }

        public int getGames() {
            return this.mGames < 0?0:this.mGames;
        }

        public void setGames(int games) {
            this.mGames = games;
        }

        public int getFriends() {
            return this.mFriends < 0?0:this.mFriends;
        }

        public void setFriends(int friends) {
            this.mFriends = friends;
        }

        /**
         * Returned unclamped, unlike most counts here; a negative stored value comes back as it
         * is.
         */
        public int getDownloads() {
            return this.mDownloads;
        }

        void setDownloads(int downloads) {
            this.mDownloads = downloads;
        }

        public int getCollections() {
            return this.mCollections < 0?0:this.mCollections;
        }

        public void setCollections(int collections) {
            this.mCollections = collections;
        }

        public int getArtComment() {
            return this.mArtComment < 0?0:this.mArtComment;
        }

        public void setArtComment(int comments) {
            this.mArtComment = comments;
        }

        public int getFollowUserFriends() {
            return this.mFollowUserFriends < 0?0:this.mFollowUserFriends;
        }

        public void setFollowUserFriends(int followUserFriends) {
            this.mFollowUserFriends = followUserFriends;
        }

        public int getUserFollowFriends() {
            return this.mUserFollowFriends < 0?0:this.mUserFollowFriends;
        }

        public void setUserFollowFriends(int userFollowFriends) {
            this.mUserFollowFriends = userFollowFriends;
        }

        public void setGatherCount(int gatherCount) {
            this.mGatherCount = gatherCount;
        }

        public int getGatherCount() {
            return this.mGatherCount;
        }
    }

    /**
     * Admin values parsed from the JSON keys "circle", "photoWall" and "tieba"; the photo-wall
     * accessors are package-private.
     */
    public static class Admin implements Serializable {
        private static final long serialVersionUID = -1876172548681092030L;
        @SerializedName("circle")
        private int mCircle;
        @SerializedName("photoWall")
        private int mPhotoWall;
        @SerializedName("tieba")
        private int mTieba;

        public Admin() {
        }

        public int getCircle() {
            return this.mCircle;
        }

        public void setCircle(int circle) {
            this.mCircle = circle;
        }

        public int getTieba() {
            return this.mTieba;
        }

        public void setTieba(int tieba) {
            this.mTieba = tieba;
        }

        int getPhotoWall() {
            return this.mPhotoWall;
        }

        void setPhotoWall(int photoWall) {
            this.mPhotoWall = photoWall;
        }
    }
}
