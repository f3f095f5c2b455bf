/*
 * Builds the "me" tab screen: a list of configurable entry rows under a header that shows the
 * signed-in account's avatar, nickname, account id, city, signature and profile counts, with a
 * title bar that holds settings and feedback buttons. Setup runs through findView, which inflates
 * the header and footer, and then bindData, which registers the presenter and EventBus, binds the
 * cached account and posts a deferred update to the list. Every handler reads and rewrites the
 * shared account from AppContext. EventBus handlers run on the main thread and either rebind part
 * of the header at once, recompute red point counts, or set needRefresh so that the next onResume
 * re-fetches the profile. Title bar work depends on titleBarReady, which only setupTitleBar sets,
 * so red point calls made before then do nothing.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.AppUpdateManager;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBAddComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBArticleComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentSuc;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelReply;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.DiscoveryRefreshEvent;
import com.zallarix.ccplayer.servicemodules.home.eventbuses.EBCollect;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.AccountChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.me.gift.GiftEvent;
import com.zallarix.ccplayer.servicemodules.me.models.ExchangeResult;
import com.zallarix.ccplayer.servicemodules.me.models.UpdateModel;
import com.zallarix.ccplayer.servicemodules.session.events.AccountChangedEvent;
import com.zallarix.ccplayer.servicemodules.session.events.AccountStateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.settings.DiscoverRedPointPresenter;
import com.zallarix.ccplayer.servicemodules.settings.SettingsPresenter;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingFeedbackActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo.PersonalInfoNewActivity;
import com.zallarix.ccplayer.servicemodules.setting.factory.ExitChoiceEvent;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsRedPointEvent;
import com.zallarix.ccplayer.servicemodules.trends.eventbuses.TrendsUpdateEvent;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.ProfileTabLayout;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：我的模块
 */
public class MeFragment extends BaseSettingFragment {

    /**
     * Read from the fragment arguments in onCreate. It decides whether setupTitleBar uses a
     * back-arrow layout with a centred title or a plain left text label, and which title view
     * setTitleTextVisibility targets.
     */
    private boolean showBackView;
    /**
     * Guards every title bar call that may arrive before setupTitleBar. While it is false,
     * updateSettingRedPoint, setTitleTextVisibility and setRightRedPointVisible return without
     * effect.
     */
    private boolean titleBarReady;
    /**
     * Copy of the persisted "me clicked" flag, taken in bindData. handleTabClicked checks this
     * copy, not the stored flag, when it decides whether to record the first click.
     */
    private boolean meClicked;

    /**
     * Lives in the inflated header. It receives the discovery items and the account in bindData
     * and shows the user counts and the follower red point.
     */
    protected ProfileTabLayout profileTabLayout;

    /**
     * Entry items for this tab as AppConfigManager returns them at bind time; they are handed to
     * profileTabLayout.setData.
     */
    protected List<AppDynamicConfig.DiscoveryItem> discoveryItems;

    protected View rootView;

    /**
     * Inflated without a parent so it can be added to the list as a header view; all the header
     * widgets below are looked up inside it.
     */
    protected View headerView;

    /**
     * Header row that opens personal info editing when clicked, the same destination as
     * registerTv.
     */
    protected View headLayout;

    //头像
    protected AvatarPendantView avatarView;

    protected TextView nicknameTv;

    protected ImageView authorizeIv;

    protected ImageView sexIv;

    //UU号
    protected TextView accountTv;

    protected TextView cityTv;

    //个性签名
    protected TextView manifestoTv;

       /**
     * 未登录情况下   注册按钮
     */
    protected TextView registerTv;

    /**
     * Makes sure the EBLogin handler launches the identification page at most once for this
     * fragment instance.
     */
    private boolean youxinAuthShown = false;

    /**
     * Set by post, comment, reply and authorize events. onResume re-requests the profile while it
     * is true, and only updateUser clears it, so it stays set until fresh profile data has been
     * applied.
     */
    private boolean needRefresh = false;

    /**
     * Presenter creation goes through newPresenter. Every later cast of getPresenter() to
     * DiscoverRedPointPresenter relies on the returned object being of that type.
     */
    @Override
    protected SettingsPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores showBackView in the arguments Bundle, which Android keeps when it re-creates the
     * fragment, so the flag survives re-creation.
     */
    public static MeFragment newInstance(boolean showBackView) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBackView", showBackView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // If there are no arguments, or the key is absent, showBackView stays false, which gives
        // the tab-style title bar.
        if (bundle != null) {
            showBackView = bundle.getBoolean("showBackView");
        }
        // Resets both lifecycle flags of the base class before the view is built.
        setPaused(false);
        setFragmentResumed(false);
    }

    protected DiscoverRedPointPresenter newPresenter() {
        return new DiscoverRedPointPresenter(getContext(), this);
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createLinearLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.main_view_me_new;
    }

    @Override
    protected void findView(View contentView) {
        super.findView(contentView);

        rootView = contentView;

        initHeaderView(contentView);
    }

    @SuppressLint("InflateParams")
    protected void initHeaderView(View contentView) {
        // Because the parent is null, the header gets its layout params from the ListView when it
        // is added as a header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_head_me, null);
        profileTabLayout = (ProfileTabLayout) headerView.findViewById(R.id.profile_table_layout);
        profileTabLayout.setItemBackgroundResource(R.drawable.session_item_press_bg);
        profileTabLayout.hideDivider();
        // The header is attached only when the list exists; the header widgets below are looked up
        // either way.
        if (listView != null) {
            listView.addHeaderView(headerView);
        }

        headLayout = headerView.findViewById(R.id.headRl);
        avatarView = (AvatarPendantView) headerView.findViewById(R.id.headIv);
        avatarView.setAvatarClickable(true);
        nicknameTv = (TextView) headerView.findViewById(R.id.remark_and_nickname_tv);
        sexIv = (ImageView) headerView.findViewById(R.id.userSexIv);
        authorizeIv = (ImageView) headerView.findViewById(R.id.authorizeIv);
        accountTv = (TextView) headerView.findViewById(R.id.user_account);
        cityTv = (TextView) headerView.findViewById(R.id.cityTv);
        manifestoTv = (TextView) headerView.findViewById(R.id.personalAutographTv);
        registerTv = (TextView) headerView.findViewById(R.id.register_tv);

        //列表底部的灰色间隔
        View footView = new View(getContext());
        footView.setBackgroundResource(R.color.bg_color);
        // The footer is full width and 15 dp tall, converted to pixels. AbsListView.LayoutParams
        // is used because the view becomes a list child.
        AbsListView.LayoutParams footLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(15.0F));
        footView.setLayoutParams(footLayoutParams);
        listView.addFooterView(footView);
        // Stops the list from drawing a divider above the footer spacer.
        listView.setFooterDividersEnabled(false);
    }

    public void initPresenter() {
        // Returns early while the fragment is detached or the list is not built, because both
        // steps below touch the adapter and the title bar.
        if (!isAdded() || listView == null) {
            return;
        }
        refreshPresenterData();
        updateSettingRedPoint();
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The items must be read before profileTabLayout.setData below, which consumes them.
        discoveryItems = AppConfigManager.getInstance().getCurrentMeTabItems();
        //初始化自身页面数据
        ((DiscoverRedPointPresenter) getPresenter()).register();
        // Binds the header from the cached account before any network result arrives, so local
        // data shows at once.
        refreshAccount();
        if (LogUtil.isDebug())
            LogUtil.logDebug("HomeActivity", "EventBus.getDefault().register");
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        profileTabLayout.setData(discoveryItems, AppContext.getInstance().getAccount(), false);
        refreshProfileTab();
        meClicked = AppContext.getInstance().getRedPointManage().isMeClicked();

        //去阴影
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list is drawn through a hardware layer.
        listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Posting to the list's queue defers the work until after the current layout pass, when
        // the views bound above exist.
        listView.post(new MeFragmentUpdater(this));
    }

    /**
     * Configures the title bar in one of two layouts. titleBarReady is set before the red point
     * update and the text hiding below because both return early without it.
     */
    void setupTitleBar() {
        if (showBackView) {
            mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_THREE_PICS);
            mTitleBar.setTitle(AppConfigManager.getInstance().getTabTypeOf(this));
        } else {
            mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_TEXT, TitleBar.TitleBarViewType.RIGHT_THREE_PICS);
            mTitleBar.setLeftBtnTxt(AppConfigManager.getInstance().getTabTypeOf(this));
        }
        titleBarReady = true;

        // Right image view 3 gets no icon here; only its visibility is toggled, and it serves as
        // the settings red dot.
        mTitleBar.setRightImage(R.drawable.top_icon_setup);
        mTitleBar.setRightImageView2Resource(R.drawable.top_icon_feedback);
        //更新蓝点
        updateSettingRedPoint();

        // Hides whichever title text the chosen layout uses: the centred title or the left label.
        setTitleTextVisibility(View.GONE);
        mTitleBar.hideBottomLine();
        mTitleBar.setLeftButtonClickListener(this);
        mTitleBar.setRightImageView2OnClickListener(this);
        mTitleBar.setRightImageView1OnClickListener(this);

        // In the tab layout the left view only shows a label, so it is made non-clickable.
        if (!showBackView) {
            mTitleBar.getLeftView().setClickable(false);
        }

        // The scroll listener is installed only after the title bar views have been set up.
        listView.setOnScrollListener(new MeScrollListener(this));
    }

    /**
     * Asks the presenter to rebuild its items and then redraws the list through notifyDataChanged.
     * Without a presenter, only the redraw happens.
     */
    private void refreshPresenterData() {
        if (getPresenter() != null) {
            ((DiscoverRedPointPresenter) getPresenter()).initialize();
        }
        notifyDataChanged();
    }

    protected void updateSettingRedPoint() {
        // The dot is shown only when the title bar is set up and its right image is visible.
        // Account.isNeedShowSettingRedPoint makes the actual decision.
        if (titleBarReady && mTitleBar.getRightImage().getVisibility() == View.VISIBLE) {
            if (Account.isNeedShowSettingRedPoint()) {
                mTitleBar.setRightImageView3Visible(View.VISIBLE);
            } else {
                mTitleBar.setRightImageView3Visible(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mTitleBar can still be null if the fragment resumes before its views exist.
        if (mTitleBar != null) {
            updateSettingRedPoint();
        }

        // The profile is re-fetched on resume only after some event has marked the cached counts
        // stale.
        if (needRefresh) {
            requestUserInfo();
        }
    }

    /**
     * 请求个人信息
     */
    public void requestUserInfo() {
        // Fetches the current account's own profile by its uid; VisitUserCallback, bound to this
        // fragment, handles the result.
        ApiRequests.requestVisitUser(this, 0, AppContext.getInstance().getAccountUid(), new VisitUserCallback(this));
    }

    @Override
    public void requestData() {
        requestUserInfo();
    }

    public void updateUser(VisitUser visitUser) {
        // Merges the fetched profile into the shared account, then refreshes counts, header and
        // entry list in that order. needRefresh is cleared last so the flag reflects data that has
        // already been applied.
        Account account = AppContext.getInstance().getAccount();
        account.copyFrom(visitUser);
        refreshProfileTab();
        bindAccount(account);
        refreshPresenterData();
        needRefresh = false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        registerTv.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        authorizeIv.setOnClickListener(this);
    }

    final void setTitleTextVisibility(int visibility) {
        // Targets the centred title in back-arrow mode and the left label in tab mode. Calls made
        // before setupTitleBar are ignored.
        if (!titleBarReady) return;
        if (showBackView) {
            mTitleBar.getTitleTv().setVisibility(visibility);
        } else {
            mTitleBar.getLeftTv().setVisibility(visibility);
        }
    }

    //确定跳转到设置页面
    @Override
    public void handleRightButtonClicked() {
        //跳转设置页面
        SettingActivity.start(getActivity());
    }

    @Override
    public void handleRightImageView2Clicked() {
        super.handleRightImageView2Clicked();
        SettingFeedbackActivity.start(getActivity(), 0);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        // Each branch checks login first; when needLogin returns true, the click ends there
        // without opening the destination.
        if (v.getId() == R.id.headIv) {
            if (LoginControlActivity.needLogin(getActivity())) {
                return;
            }
            VisitUserDetailActivity.startVisitUserDetail(getActivity(), AppContext.getInstance().getAccount());
        } else if (v.getId() == R.id.register_tv || v.getId() == R.id.headRl) {
            if (LoginControlActivity.needLogin(getActivity())) {
                return;
            }
            PersonalInfoNewActivity.start(getActivity());
        } else if (v.getId() == R.id.authorizeIv) {
            if (LoginControlActivity.needLogin(getActivity())) {
                return;
            }
            // Opens the identification URL with a localized title; the remaining arguments are
            // passed through as fixed flags.
            WebActivity.start(getActivity(), ApiUrls.getIdentificationUrl(),
                    AppInfoUtil.getStringSafe(R.string.youxin_identification), 0, true,
                    true, false);
        }
    }

    public void refreshAccount() {
        bindAccount(AppContext.getInstance().getAccount());
    }

    protected void refreshProfileTab() {
        // Updates only the count figures, not the tab items set in bindData.
        profileTabLayout.updateUserCounts(AppContext.getInstance().getAccount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent event) {
        if (event != null) refreshAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrendsUpdateEvent event) {
        // A trends update re-runs the guarded presenter refresh.
        if (event != null) initPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {
        // The identification page opens only for RESULT_NEED_IDENTIFICATION and only once per
        // instance. The two posted tasks and the profile request run for every login result.
        if (event.getResultCode() == EBLogin.RESULT_NEED_IDENTIFICATION && !youxinAuthShown) {
            WebActivity.start(getContext(), ApiUrls.getIdentificationUrl(),
                    AppInfoUtil.getStringSafe(R.string.youxin_identification), 0, true, true, false);
            youxinAuthShown = true;
        }
        mTitleBar.post(new MeRefreshTask(this));
        // The second task runs 1000 ms later and receives the login event.
        profileTabLayout.postDelayed(new LoginEventTask(this, event), 1000);
        requestUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCollect event) {
        // The collection count is adjusted locally by one instead of being re-fetched: 5 becomes 6
        // on collect and 4 on uncollect. It is then persisted through saveAccountNum and shown.
        Account account = AppContext.getInstance().getAccount();
        if (event != null && account != null) {
            User.AccountNum accountNum = account.getAccountNum();
            if (event.collected) {
                accountNum.setCollections(accountNum.getCollections() + 1);
            } else {
                accountNum.setCollections(accountNum.getCollections() - 1);
            }
            account.saveAccountNum();
            refreshProfileTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitChoiceEvent event) {
        if (LogUtil.isDebug())
            LogUtil.logDebug("HomeActivity", " onEventMainThread(EBByte ebByte) = "
                    + event.choice);
        // Choices 1 and 3 show the settings dot; any other choice leaves the dot unchanged.
        if (event.choice == 1) {

            setRightRedPointVisible(true);
        } else if (event.choice == 3) {
            setRightRedPointVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogout event) {
        if (event != null) {
            // The work is posted to the title bar's queue rather than run inline.
            mTitleBar.post(new MeRetryTask(this));
        }
    }

    /**
     * Full refresh of counts, header and list. initPresenter already calls refreshPresenterData
     * when the fragment is attached, so the last call repeats it then; it still runs when
     * initPresenter returned early.
     */
    final void reloadAll() {
        refreshProfileTab();
        refreshAccount();
        initPresenter();
        refreshPresenterData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangeEvent event) {
        if (event != null) {
            Account account = AppContext.getInstance().getAccount();
            // Each key refreshes only the header part it affects, and unknown keys do nothing.
            // "photo" and "sex" rebind the whole header because the avatar and sex icon are set
            // there.
            switch (event.getKey()) {
                case "nickname":
                    if (account != null) bindNickname(account);
                    break;
                case "wjacct":
                    if (account != null) setAccountText(account.getWjacct());
                    break;
                case "photo":
                case "sex":
                    refreshAccount();
                    break;
                case "province":
                    if (account != null) setCityText(account.getProvince(), account.getCity());
                    break;
                case "manifesto":
                    if (account != null) setManifestoText(account.getManifesto());
                    break;
                case "authorize":
                    if (account != null) {
                        // For a celebrity account the cached profile is marked stale, so the next
                        // onResume re-fetches it.
                        if (User.isCelebrity(account.getPlusV())) {
                            needRefresh = true;
                        }
                        refreshAccount();
                    }
                    break;
                case "phone":
                    // A phone change can only hide the settings dot here. The dot is hidden when
                    // no new version is pending and left as it is otherwise.
                    UpdateModel updateModel = AppUpdateManager.getInstance().getMUpdateModel();
                    boolean hasUpdate = updateModel != null && updateModel.hasNewVersion();
                    boolean isNeedShowSettingRedPoint = hasUpdate;
                    //如果没有更新 有可能之前也没有蓝点
                    if (!isNeedShowSettingRedPoint) {
                        setRightRedPointVisible(false);
                    }
                    break;
                case "pendant":
                    // Rebinds the pendant from cached data at once, then fetches the profile for
                    // up-to-date values.
                    refreshAccount();
                    requestUserInfo();
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBArticleComment event) {
        Account account = AppContext.getInstance().getAccount();
        // Action 1 lowers the article comment count by one, for example 3 to 2, then persists and
        // redisplays it. Other actions are ignored.
        switch (event.mAction) {
            case 1:
                User.AccountNum accountNum = account.getAccountNum();
                accountNum.setArtComment(accountNum.getArtComment() - 1);
                account.saveAccountNum();
                refreshProfileTab();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GiftEvent event) {
        // Type 1 replaces the cached avatar string; the header is not rebound here.
        if (event.type == 1) {
            AppContext.getInstance().getAccount().setAvatar("");
        }
    }

    @Subscribe
    public void onEventMainThread(ExchangeResult event) {
        // Rebinds the header from the cache first, then fetches the fresh profile.
        if (event != null) {
            refreshAccount();
            requestUserInfo();
        }
    }

    public void setRightRedPointVisible(boolean bool) {
        // Sets the settings dot directly, without the visibility and account checks in
        // updateSettingRedPoint. It has no effect before setupTitleBar.
        if (!titleBarReady) return;
        mTitleBar.setRightImageView3Visible(bool ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two registrations made in bindData.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (getPresenter() != null) ((DiscoverRedPointPresenter) getPresenter()).unregister();
    }

    @Override
    public void showMessage(String value) {
        // Updates the red point of the one visible entry row whose item type equals value. Only
        // attached children are scanned. A row qualifies if it has a tag and holds a red_point_iv
        // TextView tagged with its DiscoveryItem. The first match is updated and the search stops;
        // rows scrolled out of view are not touched.
        if (settingAdapter == null) return;
        View view;
        for (int i = 0; i < listView.getChildCount(); i++) {
            view = listView.getChildAt(i);
            if (view.getTag() == null) continue;
            TextView textView = (TextView) view.findViewById(R.id.red_point_iv);
            if (textView == null) continue;
            AppDynamicConfig.DiscoveryItem discoveryItem = (AppDynamicConfig.DiscoveryItem) textView.getTag();
            if (discoveryItem == null) continue;
            if (!TextUtils.equals(value, discoveryItem.getType())) continue;
            RedPoint.handleRedPointView(textView, discoveryItem.getRedPoint());
            return;
        }
    }

    /**
     * 更新tab条目上的红点
     *
     * @param type
     */
    public void updateRedPoints(int type) {
        // The type picks the row to recompute: 0 to 3 the "session" row, 4 the "fans" row, 5 the
        // "timeline" row. The follower count on the tab layout is updated first, whatever the
        // type.
        List<CommonSettingAdapter.CommonSettingItem> settingItems = settingAdapter.getData();
        if (settingItems == null) return;
        int total = settingItems.size();
        AppDynamicConfig.DiscoveryItem data;
        //先更新关注的红点
        if (profileTabLayout != null) {
            profileTabLayout.updateFollowerCount(RedPoint.getRedPointCount(4), 2);
        }
        //更新信息的全局红点
        for (int i = 0; i < total; i++) {
            data = settingItems.get(i);
            // The session row shows the global count in mode 2 when it is positive. Otherwise it
            // uses mode 1 if the type-2 count is positive, else mode 0. For example, a total of 0
            // and a type-2 count of 3 give count 0 in mode 1.
            if ((type == 0
                    || type == 1
                    || type == 2 || type == 3)
                    && TextUtils.equals(data.getType(), "session")) {
                RedPoint redPoint = data.getRedPoint();
                int allRedPointCount = RedPoint.getAllRedPointCount();
                redPoint.setRedPointCount(allRedPointCount);
                if (allRedPointCount > 0) {
                    redPoint.setDisplayMode(2);
                } else {
                    if (RedPoint.getRedPointCount(2) > 0) {
                        redPoint.setDisplayMode(1);
                    } else {
                        redPoint.setDisplayMode(0);
                    }
                }
                settingAdapter.notifyDataSetChanged();
                break;
            } else if (type == 4
                    && TextUtils.equals(data.getType(), "fans")) {
                RedPoint redPoint = data.getRedPoint();
                redPoint.setRedPointCount(RedPoint.getRedPointCount(4));
                redPoint.setDisplayMode(2);
                settingAdapter.notifyDataSetChanged();
                break;
            } else if (type == 5 && TextUtils.equals(data.getType(), "timeline")) {
                RedPoint redPoint = data.getRedPoint();
                redPoint.setRedPointCount(RedPoint.getRedPointCount(5));
                redPoint.setDisplayMode(1);
                settingAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionUpdateEvent event) {
        if (event != null) {
            // A session update recomputes the session row as type 0.
            updateRedPoints(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionUnreadEvent event) {
        if (event == null) return;
        updateRedPoints(event.getType());
    }

    @Override
    public RedPoint handleRedPoint() {
        RedPoint redPoint;
        // Without a presenter the base red point is used. Otherwise the presenter's red point is
        // returned, and the follower count on the tab layout is refreshed as well.
        if (getPresenter() == null) {
            redPoint = super.handleRedPoint();
        } else {
            redPoint = ((DiscoverRedPointPresenter) getPresenter()).getRedPoint();
            //还要额外处理关注的红点
            if (profileTabLayout != null) {
                profileTabLayout.updateFollowerCount(RedPoint.getRedPointCount(4), 1);
            }
            if (LogUtil.isDebug())
                LogUtil.logDebug(getClassSimpleName(), "red point count = " + redPoint.getRedPointCount());
        }
        return redPoint;
    }

    @Override
    public boolean hasItem(String item) {
        // Without a presenter, no item is reported as present.
        if (getPresenter() == null) {
            return false;
        }
        return ((DiscoverRedPointPresenter) getPresenter()).hasDiscoverItem(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrendsRedPointEvent event) {
        // The count is stored under type 5 before the refresh, so the rebuilt list reads the new
        // value.
        RedPoint.updateRedPoint(5, event.count);
        refreshPresenterData();
    }

    @Override
    public void handleTabClicked() {
        super.handleTabClicked();
        initPresenter();
        // Records the first click: the persisted flag is set right away and the follow-up task is
        // run through AppContext.
        if (!meClicked) {
            AppContext.getInstance().getRedPointManage().setMeClicked(true);
            AppContext.getInstance().executeTask(new MeClickedTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactsResultEvent event) {
        int msgCount = event.getUnreadCount();
        // Stores the message and whisper unread counts on the account before the session row is
        // recomputed as type 0.
        Account account = AppContext.getInstance().getAccount();
        account.setUnReadMessageNum(msgCount);
        //悄悄话的未读数
        account.updateWhipserPosUnreadMsgCount(event.getWhisperUnreadCount(), 0);
        updateRedPoints(0);
    }

    @Override
    public ShareMsg getShareMsg(int shareType) {
        // Builds a new ShareMsg on each call, using the account avatar as the icon plus the
        // generic share URL, title and description, with shareType stored as the action.
        ShareMsg shareMsg = new ShareMsg();
        Account account = AppContext.getInstance().getAccount();
        shareMsg.icon = account.getAvatar();
        shareMsg.url = ShareMsg.getThirdShareUrl();
        shareMsg.title = ShareMsg.getThirdShareTitle();
        shareMsg.content = ShareMsg.getThirdShareDesc();
        shareMsg.action = shareType;
        return shareMsg;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DiscoveryRefreshEvent event) {
        if (event != null) {
            //通知刷新
            refreshPresenterData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountStateEvent event) {
        // Only the ONLINE state triggers a refresh; all other states are ignored.
        if (event.getState() == Account.State.ONLINE) {
            refreshPresenterData();
        }
    }

    public void bindAccount(Account account) {
        // A null account leaves the header untouched. Visitors see only the register button, while
        // signed-in users get the identity fields. The avatar and pendant are bound in both cases.
        if (account == null) return;

        if (account.isVisitor()) {
            nicknameTv.setVisibility(View.GONE);
            authorizeIv.setVisibility(View.GONE);
            accountTv.setVisibility(View.GONE);
            cityTv.setVisibility(View.GONE);
            manifestoTv.setVisibility(View.GONE);
            registerTv.setVisibility(View.VISIBLE);
        } else {
            nicknameTv.setVisibility(View.VISIBLE);
            authorizeIv.setVisibility(View.VISIBLE);
            accountTv.setVisibility(View.VISIBLE);
            cityTv.setVisibility(View.VISIBLE);
            manifestoTv.setVisibility(View.VISIBLE);
            registerTv.setVisibility(View.GONE);

            // The setters below may hide the account and city views again when their values are
            // empty, overriding the VISIBLE just set.
            bindNickname(account);
            setAccountText(account.getWjacct());
            setCityText(account.getProvince(), account.getCity());
            setManifestoText(account.getManifesto());
        }

        avatarView.setAvatarAndPendant(PicUrl.newPicUrl(account.getAvatar()),
                PicUrl.newPicUrl(account.getPendant()), true, account.getPlusV(), true);
    }

    public void bindNickname(Account account) {
        String nickName = account.getNickname();
        CustomUserInfoView.applyTitleStyle(nicknameTv, nickName, 0, 0, account.getPlusV(), 0);
        CustomUserInfoView.applySexIcon(sexIv, nickName, account.getSex());

        // The authorization icon comes from the first state that is true. If none is true, the
        // previous image stays.
        if (account.isAuthorized()) {
            authorizeIv.setImageResource(R.drawable.rz_icon);
        } else if (account.isAuthorizing()) {
            authorizeIv.setImageResource(R.drawable.rzz_icon);
        } else if (account.unAuthorized()) {
            authorizeIv.setImageResource(R.drawable.wrz_icon);
        }
    }

    public void setAccountText(String wjacct) {
        // A null or empty id hides the view.
        if (!TextUtils.isEmpty(wjacct)) {
            accountTv.setVisibility(View.VISIBLE);
            accountTv.setText(wjacct);
        } else {
            accountTv.setVisibility(View.GONE);
        }
    }

    public void setCityText(String province, String city) {
        // Visibility depends on the city alone: province "A" with city "B" shows "AB", and an
        // empty city hides the view even when a province is set.
        if (!TextUtils.isEmpty(city)) {
            cityTv.setVisibility(View.VISIBLE);
            cityTv.setText(String.format("%s%s", province, city));
        } else {
            cityTv.setVisibility(View.GONE);
        }
    }

    public void setManifestoText(String manifesto) {
        // An empty signature falls back to the default manifesto string.
        if (!TextUtils.isEmpty(manifesto)) {
            manifestoTv.setText(manifesto);
        } else {
            manifestoTv.setText(AppInfoUtil.getStringSafe(R.string.default_manifesto));
        }
    }

    @Override
    protected void setStayView(View view) {
        // Pads the top view to the status bar height and colours it with the navigation colour. On
        // API 19 and below the view is hidden instead.
        stayView = view.findViewById(R.id.stay_view);
        if (stayView != null && getActivity() != null) {
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                stayView.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams layoutParams = stayView.getLayoutParams();
                layoutParams.height = com.jaeger.library.StatusBarUtil.getStatusBarHeight(getActivity());
                stayView.setLayoutParams(layoutParams);
                stayView.setVisibility(View.VISIBLE);
                stayView.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
            }
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return AppConfigManager.getInstance().getTabTypeOf(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUpdateSendPostUI event) {
        // Post events only mark the profile stale; the fetch waits for onResume.
        if (event != null) {
            needRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommentSuc event) {
        // Only comments flagged as the user's own (isMyComment non-zero) mark the profile stale.
        if (event != null && event.isMyComment != 0) {
            needRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelTComment event) {
        if (event != null && event.isMyComment != 0) {
            needRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelReply event) {
        if (event != null) {
            needRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBAddComment event) {
        if (event != null) {
            needRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelPost event) {
        if (event != null) {
            needRefresh = true;
        }
    }

    @Override
    protected boolean isCurrentPage() {
        // Outside HomeActivity the base rule applies. Inside it, the page counts as current only
        // when the fragment at the current page index is this instance.
        if (!(getActivity() instanceof HomeActivity)) {
            return super.isCurrentPage();
        }

        HomeActivity activity = (HomeActivity) getActivity();
        return activity != null && activity.getFragmentAt(activity.getCurrentPageIndex()) == this;
    }
}
