/*
 * Describes one navigation target read from JSON: a route, an optional request api with its HTTP
 * method, params, a title bar and a refresh mode. linkTo opens a screen by testing the route
 * against the ROUTE_ constants with contains checks, where the first match wins, and passes this
 * object to most of the screens it opens. getRequestApi builds the request URL. When api is empty
 * it borrows the api of the link that AppConfigManager holds for the same route. Several getters
 * fill in defaults and store them, so reading the title bar, parent id or method can change this
 * object.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionPublishActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.MyCollectionsActivity;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.activities.ChannelHomeActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyBonusDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyClockInActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyDetailActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.FamilyRankActivity;
import com.zallarix.ccplayer.servicemodules.family.activities.GatherActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.unification.UnificationActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.cyrovel.youxin.R;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * 续链对象，api为空时可按路由在AppConfigManager中找相关配置
 */
public class LinkModel implements Serializable {
    private static final long serialVersionUID = -6145269672091696447L;
    /**
     * Method names are compared in lower case by the is...Method checks, so JSON may send them in
     * any case.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    public static final String METHOD_DELETE = "delete";
    public static final String METHOD_PUT = "put";

    /**
     * Gson reads this from either the url or the route key. It may be a bare path or a full URL,
     * since every test on it is a contains check.
     */
    @SerializedName(value = "url", alternate = "route")
    private String mRouter;
    /**
     * Empty means getRequestApi looks the route up in AppConfigManager.
     */
    @SerializedName("api")
    private String mApi = "";
    @SerializedName("method")
    private String mApiMethod = METHOD_GET;
    /**
     * Zero means unset; getParentId then tries the id param.
     */
    @SerializedName("id")
    private int mParentId;
    @SerializedName("titleBar")
    private TitleBarModel mTitleBarModel;
    @SerializedName("params")
    private HashMap<String, String> mParams;
    /**
     * Raw mode value from JSON, converted only in getMode; 3 is kept when JSON leaves it out.
     */
    @SerializedName("mode")
    private int mMode = 3;

    /**
     * When the field is 0 this parses the id param and stores the result, so later changes to
     * params are ignored once it is nonzero. A missing or non-numeric id makes Integer.valueOf
     * throw, which is only logged, and 0 is returned. For example, params {id: "25"} gives 25.
     */
    public int getParentId() {
        if(mParentId == 0 && mParams != null){
            try {
                mParentId = Integer.valueOf(mParams.get("id"));
            }catch (Exception e) {
                if(LogUtil.isLoggable()) {
                    LogUtil.logThrowable("link", e);
                }
            }
        }
        return mParentId;
    }

    public void setParentId(int parentId) {
        this.mParentId = parentId;
    }

    public String getApi() {
        return mApi;
    }

    /**
     * Only the api is taken from the configured link, not its params, so :id is always filled from
     * this link's own params.
     */
    public String getRequestApi() {
        String api = mApi;
        if(TextUtils.isEmpty(api)) {
            LinkModel linkTo = AppConfigManager.getInstance().getLink(mRouter);
            if(linkTo != null) {
                api = linkTo.getApi();
            }
        }
        // An api starting with http is returned as it is, with no :id substitution and no base
        // URL.
        if(TextUtils.isEmpty(api)) {
            api = "";
        }else if(!api.startsWith("http")){
            // The placeholder takes the first non-empty value of id, fid, then uid. For example,
            // "family/:id/members" with params {fid: "7"} becomes "family/7/members". If uid is
            // null as well, the text keeps :id.
            if(api.contains(":id")) {
                HashMap<String,String> params = mParams;
                if(params != null) {
                    String paramId = params.get("id");
                    if(TextUtils.isEmpty(paramId)){
                        paramId = params.get("fid");
                    }
                    if(TextUtils.isEmpty(paramId)) {
                        paramId = params.get("uid");
                    }
                    if(paramId != null) {
                        api = api.replace(":id", paramId);
                    }
                }
            }
            // Relative paths get the base URL in front, after substitution.
            api = ApiUrls.getBaseUrl() + api;

        }

        return api;
    }

    public void setApi(String api) {
        this.mApi = api;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public void setParams(HashMap<String, String> params) {
        this.mParams = params;
    }

    public String getRouter() {
        return mRouter;
    }

    public void setRouter(String router) {
        this.mRouter = router;
    }
    /**
     * Creates and keeps an empty model on the first call, so this never returns null.
     */
    public TitleBarModel getTitleBarModel() {
        if(mTitleBarModel == null){
            mTitleBarModel = new TitleBarModel();
        }
        return mTitleBarModel;
    }

    public void setTitleBarModel(TitleBarModel titleBarModel) {
        this.mTitleBarModel = titleBarModel;
    }

    /**
     * The int is mapped to a Mode by PullToRefreshBase on every call.
     */
    public PullToRefreshBase.Mode getMode() {
        return PullToRefreshBase.Mode.mapIntToValue(mMode);
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    /**
     * Does nothing for an empty route. invalidateTitleBar runs first so the screens below get a
     * title and, for the family list, the default create button.
     */
    public void linkTo(Context context){
        if(!TextUtils.isEmpty(mRouter)){
            invalidateTitleBar();
            String router = mRouter;
            // These routes share the generic UnificationActivity. Because they are contains
            // checks, a host or query string around the path still matches.
            boolean unificationRouter = router.contains(ROUTE_COMMON) || router.contains(ROUTE_FAMILIES) ||
                    router.contains(ROUTE_MEMBER_GATHER) || router.contains(ROUTE_FAMILY_MEMBER)
                    || router.contains(ROUTE_FAMILY_MEMBER_VERIFY)
                    || router.contains(ROUTE_FAMILY_ACHIEVEMENT)
                    || router.contains(ROUTE_FAMILY_CHANNELS)
                    || router.contains(ROUTE_FAMILY_CONTRIBUTION)
                    || router.contains(ROUTE_BONUS_POOL_RECORD)
                    || router.contains(ROUTE_FAMILY_PLUSV);

            if(unificationRouter) {
                UnificationActivity.start(context, this);
            } else if (router.contains(ROUTE_BONUS_POOL_DETAIL)) {
                FamilyBonusDetailActivity.start(context, this);
            }else if(router.contains(ROUTE_FAMILY_CREATE)){
                String url = ApiUrls.getFamilyCreateUrl();
                WebActivity.start(context, url);
            }else if(router.contains(ROUTE_GATHER_CREATE)){
                CollectionPublishActivity.start(context);
            }else if(router.contains(ROUTE_FAMILY_RANK)|| router.contains(ROUTE_FAMILY)){
                FamilyRankActivity.startWithLink(context, this);
            }else if(router.contains(ROUTE_FAMILY_DETAIL)){
                FamilyDetailActivity.startWithLink(context, this);
            } else if (router.contains(ROUTE_FOLLOW_CHANNEL)) {
                ChannelHomeActivity.start(context, getTitle());
            }else if (router.contains(ROUTE_FAMILY_CLOCK_IN)) {
                //打卡排名
                FamilyClockInActivity.start(context, this);
            }else if(router.contains(ROUTE_GATHER_LIST)){
                // Type 1 opens the gather list by title. Any other type is parsed as an int for
                // the personal list. A missing or non-numeric type or searchuid makes
                // Integer.valueOf throw NumberFormatException; it is caught and logged, and no
                // screen opens. For example, {type: "2"} with no searchuid opens the current
                // account's list of type 2.
                try {
                    String myUid = "";
                    String type = "";
                    if (mParams != null) {
                        type = mParams.get("type");
                        myUid = mParams.get("searchuid");
                    }
                    //type == 1进入GatherActivity的合集列表
                    if(TextUtils.equals(type, "1")){
                        GatherActivity.startWithTitle(context, getTitle());
                    }else {
                        //否则进入个人中心的合集列表，searchuid为空时取当前账号
                        int uid = TextUtils.isEmpty(myUid) ? AppContext.getInstance().getAccountUid() : Integer.valueOf(myUid);
                        MyCollectionsActivity.startWithArgs(context, uid, Integer.valueOf(type),
                                getTitle());
                    }
                }catch (Exception e){
                    if(LogUtil.isLoggable()) {
                        LogUtil.logThrowable("link", e);
                    }
                }
            }else {
                // Routes that match nothing are loaded as a web page, with the route itself as the
                // URL.
                WebActivity.start(context, mRouter, getTitle());
            }
        }
    }

    /**
     * Applies only to the family list route, and only when no right text was given. It then sets
     * the text 创建 and, if no right link exists yet, adds one whose route is ROUTE_FAMILY_CREATE.
     * Tapping it then goes through linkTo to the family create web page. A right text from JSON
     * stops all of this.
     */
    private void checkDefaultTitleBarRightView() {
        String router = mRouter;
        if (!TextUtils.isEmpty(router)) {
            boolean isFamilys = router.contains(ROUTE_FAMILIES);
            if (isFamilys
                    && mTitleBarModel != null
                    && TextUtils.isEmpty(mTitleBarModel.getRightText())) {
                mTitleBarModel.setRightText("创建");
                if (mTitleBarModel.getRightLink() == null) {
                    LinkModel rightLink = new LinkModel();
                    rightLink.setTitle("创建家族");
                    rightLink.setApi(ApiUrls.getFamilyCreateApi());
                    rightLink.setRouter(ROUTE_FAMILY_CREATE);
                    mTitleBarModel.setRightLink(rightLink);
                }
            }
        }
    }

    /**
     * The title step comes first because setting the default title through getTitleBarModel
     * creates a missing model. checkDefaultTitleBarRightView skips a null model, so the order
     * matters.
     */
    public void invalidateTitleBar(){
        if(TextUtils.isEmpty(getTitle())){
            getTitleBarModel().setTitle(getDefaultTitle());
        }
        checkDefaultTitleBarRightView();
    }

    /**
     * Uses the same contains tests, in nearly the same order as linkTo. Empty or unmatched routes,
     * and ROUTE_COMMON, get the app name.
     */
    private String getDefaultTitle(){
        String title = AppInfoUtil.getStringSafe(R.string.app_name);
        String router = mRouter;
        if(!TextUtils.isEmpty(router)){
            if(router.contains(ROUTE_COMMON)){
                title = AppInfoUtil.getStringSafe(R.string.app_name);
            }else if(router.contains(ROUTE_FAMILIES)){
                title = "家族领地";
            }else if(router.contains(ROUTE_MEMBER_GATHER)){
                title = "成员的合集";
            }else if(router.contains(ROUTE_FAMILY_MEMBER)){
                title = "家族成员";
            }else if(router.contains(ROUTE_FAMILY_MEMBER_VERIFY)){
                title = "申请加入审核";
            }else if(router.contains(ROUTE_FAMILY_ACHIEVEMENT)){
                title = "家族成就";
            }else if(router.contains(ROUTE_FAMILY_CHANNELS)){
                title = "承包的频道";
            }else if(router.contains(ROUTE_FAMILY_CONTRIBUTION)){
                title = "贡献";
            }else if(router.contains(ROUTE_BONUS_POOL_RECORD)){
                title = "红包池历史";
            }else if (router.contains(ROUTE_BONUS_POOL_DETAIL)) {
                title = "红包池详情";
            }else if(router.contains(ROUTE_FAMILY_CREATE)){
                title = "创建家族";
            }else if(router.contains(ROUTE_GATHER_CREATE)){
                title = "创建合集";
            }else if(router.contains(ROUTE_FAMILY_RANK) || router.contains(ROUTE_FAMILY)){
                title = "家族排行榜";
            }else if(router.contains(ROUTE_FAMILY_DETAIL)){
                title = "家族详情";
            }else if(router.contains(ROUTE_FOLLOW_CHANNEL)){
                title = "频道";
            }else if(router.contains(ROUTE_FAMILY_CLOCK_IN)){
                //打卡排名
                title = "今日打卡排名";
            }else if(router.contains(ROUTE_GATHER_LIST)){
                title = "合集";
            }else if(router.contains(ROUTE_FAMILY_PLUSV)){
                title = "攻略的大V";
            }
        }
        return title;
    }

    public void setTitle(String title){
        if(mTitleBarModel == null){
            mTitleBarModel = new TitleBarModel();
        }
        mTitleBarModel.setTitle(title);
    }

    /**
     * Returns empty when there is no model, without creating one.
     */
    public String getTitle(){
        return mTitleBarModel != null ? mTitleBarModel.getTitle() : "";
    }

    /**
     * Returns null, not an empty object, when there are no params. Otherwise it copies every entry
     * into a new HttpParams.
     */
    public HttpParams createHttpParams(){
        HttpParams httpParams = null;
        HashMap<String,String> params = getParams();
        if(params != null){
            httpParams = new HttpParams();
            Set<String> keySet = params.keySet();
            for(String key : keySet){
                httpParams.put(key, params.get(key));
            }
        }
        return httpParams;
    }

    /**
     * An empty method is replaced by get, and that value is stored.
     */
    private String getApiMethod(){
        if(TextUtils.isEmpty(mApiMethod)) {
            mApiMethod = METHOD_GET;
        }
        return mApiMethod;
    }

    public void setApiMethod(String apiMethod) {
        this.mApiMethod = apiMethod;
    }

    /**
     * Case-insensitive, so "POST" and "Post" both count.
     */
    public boolean isPostMethod(){
        return TextUtils.equals(getApiMethod().toLowerCase(), METHOD_POST);
    }

    public boolean isDeleteMethod() {
        return TextUtils.equals(getApiMethod().toLowerCase(), METHOD_DELETE);
    }

    public boolean isPutMethod() {
        return TextUtils.equals(getApiMethod().toLowerCase(), METHOD_PUT);
    }

    /**
     * Converts the number to text first, for example 42 becomes "42".
     */
    public HashMap<String, String> addParams(int id){
        return addParams(String.valueOf(id));
    }

    /**
     * Creates the map on first use and overwrites any existing id. The returned map is the one
     * this link holds, so edits to it change the link. getParentId still keeps an id it has
     * already stored as nonzero.
     */
    public HashMap<String, String> addParams(String id){
        if(mParams == null) {
            mParams = new HashMap<>(6);
        }
        mParams.put("id", String.valueOf(id));
        return mParams;
    }

    /**
     * 家族红包
     */
    public static final String ROUTE_FAMILY_OBTAIN_BONUS = "/app/module/family/obtainBonus.html";
    /**
     * 家族页面
     */
    private static final String ROUTE_FAMILY = "/app/module/family.html";
    /**
     * 家族类别
     */
    private static final String ROUTE_COMMON = "/app/module/commonList.html";
    /**
     * 家族列表排行榜
     */
    private static final String ROUTE_FAMILY_RANK = "/app/module/familyRank.html";
    /**
     * 成员的合集
     */
    public static final String ROUTE_MEMBER_GATHER = "/app/module/familyGathers.html";

    /**
     * 家族列表
     */
    private static final String ROUTE_FAMILIES = "/app/module/families.html";

    /**
     * 家族详情
     */
    public static final String ROUTE_FAMILY_DETAIL = "/app/module/familyDetail.html";

    /**
     * 家族频道详情
     */
    public static final String ROUTE_CHANNEL_DETAIL = "/app/module/channelPage.html";

    /**
     * 家族成员
     */
    public static final String ROUTE_FAMILY_MEMBER = "/app/module/familyMember.html";

    /**
     * 家族成员审核页
     */
    public static final String ROUTE_FAMILY_MEMBER_VERIFY = "/app/module/familyJoin.html";

    /**
     * 家族成就
     */
    private static final String ROUTE_FAMILY_ACHIEVEMENT = "/app/module/familyAchievement.html";

    /**
     * 家族承包频道列表
     */
    private static final String ROUTE_FAMILY_CHANNELS = "/app/module/familyChannels.html";

    /**
     * 家族贡献
     */
    private static final String ROUTE_FAMILY_CONTRIBUTION = "/app/module/channelContribution.html";

    /**
     * 红包池历史
     */
    public static final String ROUTE_BONUS_POOL_RECORD = "/app/bonusPoolRecord.html";

    /**
     * 红包池详情
     */
    public static final String ROUTE_BONUS_POOL_DETAIL = "/app/module/familyBonusPoolDetail.html";

    /**
     * 创建家族
     */
    private static final String ROUTE_FAMILY_CREATE = "/app/module/familyCreate.html";

    /**
     * 创建合集
     */
    private static final String ROUTE_GATHER_CREATE = "/app/module/gatherCreate.html";

    /**
     * Matched by contains like the others, so it also matches inside a longer path or URL.
     */
    private static final String ROUTE_FOLLOW_CHANNEL = "app/module/followChannel.html";

    /**
     * 家族今日打卡排名
     */
    public static final String ROUTE_FAMILY_CLOCK_IN = "/app/module/familyClockIn.html";

    /**
     * 合集列表
     */
    private static final String ROUTE_GATHER_LIST = "/app/module/gatherCategory.html";

    /**
     * 攻略的大V
     */
    private static final String ROUTE_FAMILY_PLUSV = "/app/module/familyPlusvs.html";
}
