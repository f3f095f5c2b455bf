/*
 * Full family-detail model parsed by Gson on top of the shared FamilyModel fields. It adds cover,
 * level, share URL, intro, join and role state, tab lists, management options and a clock-in link.
 * update merges a newer detail into this instance field by field. getOptions either returns
 * options supplied by the server or lazily builds defaults from the member role, then stamps each
 * option's link with the role, the family id and the option type. Several getters derive booleans
 * or text from raw integer states, and the cover picture and clock-in link are created on demand.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家族详情model
 *
 */
public class FamilyDetail extends FamilyModel {
    public static final int SHOW_TYPE_3 = 1;

    public static final int SHOW_TYPE_10 = 2;

    public static final int SHOW_TYPE_0 = 3;

    private static final long serialVersionUID = 1504816724941006102L;

    /**封面*/
    @SerializedName("cover")
    private String mCover = "";


    /**封面对应的PicUrl*/
    private PicUrl mCoverPicUrl;

    /**等级*/
    @SerializedName("level")
    private String mLevel = "";

    /**分享url*/
    @SerializedName("shareUrl")
    private String mShareUrl = "";

    /**简介*/
    @SerializedName("intro")
    private String mIntro = "";

    /**
     * 申请加入的审核状态，1：已申请
     */
    @SerializedName("joinAuditState")
    private int mJoinAuditState = 0;

    /**
     * 是否显示"家族相关数据"控件 0:不显示 1显示
     */
    @SerializedName("showJoinView")
    private int mShowJoinView;

    /**
     * 角色ROLE
     * -1: 非家族成员，0: 普通用户，1：家族管理
     */
    @SerializedName(alternate = "memberType", value = "role")
    private int mMemberType = -1;

    /**
     * 加入方式
     */
    @SerializedName("joinType")
    private int mJoinType;

    /**
     * 展现类型
     */
    @SerializedName("showType")
    private int mShowType;


    /**顶部游戏分类列表*/
    @SerializedName("categoryTabList")
    private List<LinkTabModel> mCategoryTabList;

    /**部分头tab列表数据*/
    @SerializedName("bottomTabList")
    private List<PostTabModel> mHeaderBottomTabList;
    /**
     * 家族管理选项
     */
    @SerializedName("options")
    private List<OptionsModel> mOptions;

    /**签到信息**/
    @SerializedName("clockInLink")
    private LinkTabModel mClockInLinkTabModel;

    /**
     * Merges a newer detail into this one. Join type and show type are always copied; icon, cover,
     * intro and name are copied only when non-empty; id is copied only when positive. This keeps a
     * partial response from blanking known values: a detail with id 0 and an empty name keeps the
     * current id and name but still takes its join and show types. Level, share URL, options and
     * the other fields are not merged. Returns this for chaining.
     */
    public FamilyDetail update(FamilyDetail detail) {
        setJoinType(detail.getJoinType());
        setShowType(detail.getShowType());

        if (!TextUtils.isEmpty(detail.getIcon())) {
            setIcon(detail.getIcon());
        }

        if (!TextUtils.isEmpty(detail.getCover())) {
            setCover(detail.getCover());
        }

        if (!TextUtils.isEmpty(detail.getIntro())) {
            setIntro(detail.getIntro());
        }

        if (detail.getId() > 0) {
            setId(detail.getId());
        }

        if (!TextUtils.isEmpty(detail.getName())) {
            setName(detail.getName());
        }

        return this;
    }

    public String getCover() {
        return mCover;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    public PicUrl getCoverPicUrl() {
        // The PicUrl is cached and rebuilt only when the cover string differs from the cached URL;
        // mCover starts as an empty string.
        if (mCoverPicUrl == null || !mCover.equals(mCoverPicUrl.getUrl())) {
            mCoverPicUrl = new PicUrl(mCover);
        }
        return mCoverPicUrl;
    }


    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        mShareUrl = shareUrl;
    }

    public void setShowJoinView(int showJoinView) {
        mShowJoinView = showJoinView;
    }

    public boolean isShowJoinView() {
        // Only 1 counts as shown; any other value, including the default 0, counts as hidden.
        return mShowJoinView == 1;
    }

    public int getMemberType() {
        return mMemberType;
    }

    public void setMemberType(int memberType) {
        mMemberType = memberType;
    }

    public boolean isNormalMember() {// 是否是家族普通用户
        return mMemberType == 0;
    }

    public boolean isManager() {// 是否是家族管理
        return mMemberType == 1;
    }

    public boolean isJoinFamily() {//是否是家族成员
        // Both ordinary members (0) and managers (1) count; the default -1 for non-members does
        // not.
        return mMemberType >= 0;
    }

    public boolean hasOptions() {// 是否有家族管理
        // A null list also reports true, because getOptions builds a default list when none was
        // parsed; only an explicitly empty list gives false.
        return mOptions == null || mOptions.size() > 0;
    }

    public List<OptionsModel> getOptions() {
        // The defaults are built once and stored in mOptions, so a later role change does not
        // rebuild them.
        List<OptionsModel> options = mOptions;
        if (options == null) {
            options = new ArrayList<>();
            mOptions = options;
            // Non-members get an empty list. Members get the family-member entry, and any role
            // other than 0 also gets the join-review and info-edit entries.
            if (isJoinFamily()) {
                OptionsModel familyMember = new OptionsModel();
                familyMember.setTitle("家族成员");
                familyMember.setType("familyMember");
                familyMember.setLink(AppConfigManager.getInstance().getLink("/app/module/familyMember.html"));
                options.add(familyMember);

                if (!isNormalMember()) {
                    OptionsModel join = new OptionsModel();
                    join.setTitle("申请加入审核");
                    join.setType("familyJoins");
                    join.setLink(AppConfigManager.getInstance().getLink("/app/module/familyJoin.html") );
                    options.add(join);

                    OptionsModel family = new OptionsModel();
                    family.setTitle("家族信息修改");
                    family.setType("updateFamilyInfo");
                    // This entry has no link, so the parameter loop below skips it.
                    options.add(family);
                }
            }
        }
        // Runs on every call, for server options and defaults alike, and replaces each link's
        // parameters with the current role, family id and option type. For example, a manager of
        // family 42 gets memberType=1, fid=42 and managerType=familyJoins on the join-review link.
        for (int i = 0; i < options.size(); i ++) {
            OptionsModel optionsModel = options.get(i);
            LinkModel link = optionsModel.getLink();
            if (link == null) {
                continue;
            }
            HashMap<String, String> params = link.getParams();
            if (params == null) {
                params = new HashMap<>(6);
                link.setParams(params);
            } else {
                // Any parameters the link already had, including those sent by the server, are
                // discarded here.
                params.clear();
            }
            params.put("memberType", String.valueOf(getMemberType()));
            params.put("fid", String.valueOf(getId()));
            params.put("managerType", optionsModel.getType());
        }
        return options;
    }

    public void setOptions(List<OptionsModel> options) {
        mOptions = options;
    }

    public List<PostTabModel> getHeaderBottomTabList() {
        return mHeaderBottomTabList;
    }

    public void setHeaderBottomTabList(List<PostTabModel> headerBottomTabList) {
        mHeaderBottomTabList = headerBottomTabList;
    }

    public List<LinkTabModel> getCategoryTabList() {
        return mCategoryTabList;
    }

    public void setCategoryTabList(List<LinkTabModel> categoryTabList) {
        mCategoryTabList = categoryTabList;
    }

    public String getIntro() {
        return mIntro;
    }

    public void setIntro(String intro) {
        mIntro = intro;
    }

    public int getJoinType() {
        return mJoinType;
    }

    public void setJoinType(int joinType) {
        mJoinType = joinType;
    }

    public int getShowType() {
        return mShowType;
    }

    public void setShowType(int showType) {
        mShowType = showType;
    }

    public void setClockInLinkTabModel(LinkTabModel clockInLinkTabModel) {
        mClockInLinkTabModel = clockInLinkTabModel;
    }

    public LinkTabModel getClockInLinkTabModel() {
        // Created empty on first access, so the getter does not return null even after
        // setClockInLinkTabModel(null).
        if (mClockInLinkTabModel == null) {
            mClockInLinkTabModel = new LinkTabModel();
        }
        return mClockInLinkTabModel;
    }

    public int getJoinAuditState() {
        return mJoinAuditState;
    }

    public void setJoinAuditState(int joinAuditState) {
        mJoinAuditState = joinAuditState;
    }

    public boolean isJoinAudit(){
        // Only state 1 means an application is pending; every other value counts as not applied.
        return mJoinAuditState == 1;
    }

    public String getApplyForJoinText(){
        // Returns the two-line apply label unless an application is recorded.
        return isJoinAudit() ? "已申请" : "申请\n加入";
    }
}
