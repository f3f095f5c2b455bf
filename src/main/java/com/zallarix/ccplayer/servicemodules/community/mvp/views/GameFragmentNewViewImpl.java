/*
 * Drives one community page in an MVP setup: it finds the pull-to-refresh header pager, tab strip
 * and empty view in a fragment's layout, builds one post-list fragment per tab through
 * TabViewPagerHelper, and redraws the header and body whenever a Community arrives. Reloads start
 * from initData, the pull gesture or new intents; they go to the presenter or out as EventBus
 * events, and return through handleRefreshSuccess, handleRefreshFail or
 * EBCompleteRefreshGameFragment. EventBus subscribers keep the cached Community, header and tabs
 * in step with login, logout, community edits, member exits, pinned posts and sent posts. attach
 * hands mPresenter to the header proxy, and findView uses mSendPostViewProxy and mBaseFragment, so
 * setPresenter, setSendPostProxy and attach come first. onCreate registers the object for events
 * and onDestroy unregisters it.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.ScrollLockEvent;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.CommunityActionHelper;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.customviews.GameHomeView;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityUpdate;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCompleteRefreshGameFragment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostTop;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBRefreshGameFragment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.fragments.PostListFragment;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.ICommunity;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.IManagerPresenter;
import com.zallarix.ccplayer.servicemodules.discovery.eventbuses.GameStateEvent;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogout;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.BaseRecommend;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.lib.pullToRefresh.library.PullToGameHomeRefreshView;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object fills four callback roles: the tab helper calls createFragment, getFragmentFromCache
 * and onPageSelected on it, the presenter reports loads to it, the send-post proxy routes through
 * it, and the pull view calls onRefresh.
 */
public class GameFragmentNewViewImpl implements TabViewPagerHelper.PagerCallback, ICommunity.ICommunityView<Community, IManagerPresenter>, SendPostViewProxy.ISendPostProxy, PullToRefreshBase.OnRefreshListener {

    /**
     * Used as the tag for debug and throwable logging only.
     */
    protected static final String TAG = "CommunityViewImpl";

    /**
     * Set through setPresenter; runs the community loads and the follow-game fetches triggered by
     * login, logout and game state events.
     */
    IManagerPresenter mPresenter;

    protected HeaderViewPager mHeaderViewPager;
    private View layout;
    protected PagerSlidingTabStripViewPager mPagerSlidingTabStripViewPager;
    /**
     * Set by setGId; a sent post only switches tabs when its gId equals this value.
     */
    protected int mGId;
    /**
     * Passed to the helper as its force flag in initFragment; prepareRefresh and initData (from
     * showEditionUpdate) overwrite it.
     */
    protected boolean mForceRefresh;
    /**
     * Last loaded community; each success replaces it, and a failure after a first load redraws
     * from it unchanged.
     */
    protected Community mCommunity;
    protected BaseFragment mBaseFragment;
    protected PullToGameHomeRefreshView mPullToGameHomeRefreshView;

    protected EmptyView mEmptyView;
    protected BaseGame mGame;

    /**
     * Created eagerly so attach can hand it this view and the presenter before any views exist.
     */
    protected GameHeadViewProxy mGameHeadViewProxy = new GameHeadViewProxy();
    protected boolean mShowTitleBarLeftImage;
    /**
     * The helper gets this object as its PagerCallback, so fragment creation, cache lookup and
     * page selection all come back here.
     */
    private TabViewPagerHelper mTabViewPagerHelper = new TabViewPagerHelper(this, 0, 3);
    protected SendPostViewProxy mSendPostViewProxy;
    /**
     * Tab index remembered between loads; initFragment hands it to the helper before rebuilding
     * the tabs.
     */
    private int mCurrentIndex;
    /**
     * Stays false until the first successful load; handleRefreshFail uses it to choose between the
     * retry page and a redraw.
     */
    private boolean isLoadData = false;
    /**
     * Action waiting for a login, stored as an EBLogin result code; 0 means none, and doEbLogin
     * consumes it after the next successful load.
     */
    private int operatorType = 0;

    public void setShowTitleBarLeftImage(boolean showTitleBarLeftImage) {
        mShowTitleBarLeftImage = showTitleBarLeftImage;
    }

    @Override
    public void attach(BaseFragment fragment) {
        this.mBaseFragment = fragment;
        mGameHeadViewProxy.attach(this, mPresenter);
    }

    @Override
    public void setGId(int gId) {
        mGId = gId;
    }

    @Override
    public void setGame(BaseGame game) {
        // Creates an empty Community when none is held yet, so getGame can return the game before
        // any load completes.
        mGame = game;
        if (mCommunity == null) {
            mCommunity = new Community();
        }
        mCommunity.setGame(game);
    }

    @Override
    public TabViewPagerHelper getTabPagerHelper() {
        return mTabViewPagerHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The check keeps a repeated onCreate from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void findView(View layout) {
        this.layout = layout;
        // The view with this id is the pull-to-refresh wrapper; the HeaderViewPager is its
        // refreshable child, not a separate view.
        mPullToGameHomeRefreshView = (PullToGameHomeRefreshView) layout.findViewById(R.id.header_view_pager);
        mHeaderViewPager = ((HeaderViewPager) mPullToGameHomeRefreshView.getRefreshableView());
        mHeaderViewPager.setOrientation(LinearLayout.VERTICAL);
        mPagerSlidingTabStripViewPager = (PagerSlidingTabStripViewPager) layout.findViewById(R.id.tabViewPager);
        findHeaderView(layout);

        // Needs mSendPostViewProxy to be set through setSendPostProxy before findView runs.
        mSendPostViewProxy.setPostBtnTopMargin(false);
        mEmptyView = (EmptyView) layout.findViewById(R.id.emptyView);
    }

    protected void findHeaderView(View layout) {
        mGameHeadViewProxy.findViews(mBaseFragment.getActivity(), layout);
    }

    @Override
    public void updateGameIconRedPointViewVisibility(boolean visibility) {
        mGameHeadViewProxy.updateGameIconRedPointViewVisibility(visibility);
    }

    @Override
    public void updateCurrentGame(BaseGame game) {

    }

    @Override
    public void updateCurrentIndex(int index) {
        mCurrentIndex = index;
        // With no tab fragments built yet, the index is only stored and takes effect at the next
        // initFragment.
        if (mTabViewPagerHelper.getFragments().size() > 0) {
            mPagerSlidingTabStripViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void bindData() {
        initTabViewPagerHelper();
        mGameHeadViewProxy.bindData(mBaseFragment);
    }

    /**
     * The index is set before initFragment so the rebuilt tabs open on the remembered page; red
     * points and the indicator are synced after the fragments exist.
     */
    protected void initFragment(int gId,
                                List<ICategory> categories) {
        mTabViewPagerHelper.setCurrentIndex(mCurrentIndex);
        mTabViewPagerHelper.initFragment(true, gId, categories, mForceRefresh);
        mTabViewPagerHelper.updateAllRedPoints();
        mTabViewPagerHelper.syncIndicator();
    }

    protected void initTabViewPagerHelper() {
        // Must run before initFragment, since the helper needs the pager and the child fragment
        // manager to attach fragments to.
        mTabViewPagerHelper.bindViewPager(mPagerSlidingTabStripViewPager, mBaseFragment.getChildFragmentManager());
        mTabViewPagerHelper.setLayoutRes(R.layout.tab_top);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setListener() {
        setHeaderViewListener();
        // On a move, parents are told to stop intercepting so a horizontal swipe stays with the
        // pager; returning false still lets the pager handle the event itself.
        mPagerSlidingTabStripViewPager.getViewPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        requestViewPagerDisallowInterceptTouchEvent(true);
                        break;

                }


                return false;
            }
        });
    }

    protected void setHeaderViewListener() {
        mHeaderViewPager.setOnChildTopListener(new HeaderViewPager.OnChildTopListener() {
            @Override
            public void onChildTopStateChange(boolean isChildTop) {
                // The tab strip's divider line shows only while the child list is scrolled away
                // from its top.
                mPagerSlidingTabStripViewPager.setDividerLineVisible(isChildTop ? View.GONE : View.VISIBLE);
            }
        });
        mPullToGameHomeRefreshView.setOnRefreshListener(this);
        mPullToGameHomeRefreshView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<GameHomeView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<GameHomeView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                handleSetOnPullEventListener(state);
            }
        });
        mGameHeadViewProxy.setListener(mBaseFragment);

    }

    /**
     * RESET is the idle state after a pull ends, so the header divider hides there and shows for
     * every other pull state.
     */
    protected void handleSetOnPullEventListener(PullToRefreshBase.State state) {
        if (state == PullToRefreshBase.State.RESET) {
            mGameHeadViewProxy.updateDividerLineVisible(View.GONE);
        } else {
            mGameHeadViewProxy.updateDividerLineVisible(View.VISIBLE);
        }
    }

    public void scrollToTopAndRefresh(int gId, boolean forceRefresh) {
        scrollToTopAndRefresh(gId, true, forceRefresh);

    }

    /**
     * With pageToTop the header is scrolled back and the lists reset; otherwise a reload runs with
     * source 0 when forced and 1 when not. For example (5, false, true) calls initData(5, 0, true,
     * true), so showEditionUpdate and the spinner flag are both true.
     */
    public void scrollToTopAndRefresh(int gId, boolean pageToTop, boolean forceRefresh) {
        if (pageToTop) {
            pageToTopRefresh(gId, forceRefresh);
            listToTop();
        } else {
            int source = forceRefresh ? 0 : 1;
            initData(gId, source, forceRefresh, true);
        }
    }

    @Override
    public void prepareRefresh(BaseGame game, boolean forceRefresh, boolean showPullRefreshFlag) {
        if (mHeaderViewPager != null) {
            if (game != null) {
                // The threshold is converted from 0 dp, so any positive offset is undone; with
                // scrollY 120 the pager is sent to scrollTo(0, -120).
                int dp10 = ScreenUtils.dp2px(0.0F);
                int scrollY = mHeaderViewPager.getScrollY();
                if (scrollY > dp10) {
                    mHeaderViewPager.scrollTo(0, -scrollY);
                }
                listToTop();
                if (LogUtil.isDebug()) {
                    LogUtil.logDebug(TAG, "initData gId = " + game.getGId());
                }
                // Only a positive gId shows the spinner and stores the force flag; for other games
                // this only scrolls back.
                if (game.getGId() > 0) {
                    if (showPullRefreshFlag && mPullToGameHomeRefreshView != null) {
                        mPullToGameHomeRefreshView.setRefreshing();
                    }
                    mForceRefresh = forceRefresh;
                }

            }
        }
    }

    /**
     * Reloads with source 1, showEditionUpdate taken from forceRefresh and the spinner flag always
     * true, but only when scrollToTop reports it should.
     */
    private void pageToTopRefresh(int gId, boolean forceRefresh) {
        boolean scrollToTop = scrollToTop();
        if (!scrollToTop) {
            initData(gId, 1, forceRefresh, true);
        }
    }

    /**
     * Same as the gId overload; the game is not used by the initData it calls.
     */
    private void pageToTopRefresh(BaseGame game, boolean forceRefresh) {
        boolean scrollToTop = scrollToTop();
        if (!scrollToTop) {
            initData(game, 1, forceRefresh, true);
        }
    }

    /**
     * Tells the pageToTopRefresh callers whether to reload; when a header pager exists it only
     * scrolls it back and returns false, so no reload follows.
     */
    private boolean scrollToTop() {
        boolean refresh = false;
        // true only when there is no header view pager to scroll
        if (mHeaderViewPager == null) {
            refresh = true;
        } else {
            int dp10 = ScreenUtils.dp2px(0.0F);
            int scrollY = mHeaderViewPager.getScrollY();
            if (scrollY > dp10) {
                mHeaderViewPager.scrollTo(0, -scrollY);
            }
        }
        return refresh;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void updateTitle(BaseGame game) {
    }

    public void updateHeaderUI() {
        mGameHeadViewProxy.updateHeaderUI(mCommunity);
        View joinCommunityStv = mGameHeadViewProxy.getJoinCommunityStv();
        // The follow tip plays only when the join button is visible and community features are
        // enabled; post defers it until the button has been laid out.
        if (joinCommunityStv != null && AppConfig.isCommunityEnabled() && joinCommunityStv.getVisibility() == View.VISIBLE) {
            joinCommunityStv.post(new Runnable() {
                @Override
                public void run() {
                    TimeUtil.playWaterDropAnim(joinCommunityStv, R.string.newsfeed_follow_tips);
                }
            });
        }

    }

    protected void updateBodyUI() {
        setEmptyViewVisible(View.GONE);
        mPagerSlidingTabStripViewPager.setVisibility(View.VISIBLE);
        mHeaderViewPager.setVisibility(View.VISIBLE);
        // The tab strip hides for zero or one tab and shows for two or more; getTabList must not
        // return null here.
        if (mCommunity.getTabList().size() <= 1) {
            mPagerSlidingTabStripViewPager.setPagerSlidingTabStripVisible(View.GONE);
        } else {
            mPagerSlidingTabStripViewPager.setPagerSlidingTabStripVisible(View.VISIBLE);
        }
    }


    /**
     * Order matters: mCommunity is stored first because getGame and the header read it, the tabs
     * are rebuilt from its list, and only then is a pending login action replayed and the post and
     * join permissions applied.
     */
    public void handleRefreshSuccess(Community community) {
        mCommunity = community;

        updateTitle(getGame());
        updateHeaderUI();
        initFragment(mCommunity.getGId(), mCommunity.getTabList());
        updateBodyUI();
        isLoadData = true;
        doEbLogin();
        setPrLimitsOfAuthority(getGame());


    }

    /**
     * The gId is only logged; the game that is loaded is read from GlobalGame.
     */
    public void initData(int gId, int source, boolean showEditionUpdate, boolean forceRefresh) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(TAG, "initData gId = " + gId);
        }

        initData(source, showEditionUpdate, forceRefresh);
    }

    public void initData(BaseGame game, int source, boolean showEditionUpdate, boolean forceRefresh) {
        initData(source, showEditionUpdate, forceRefresh);
    }

    /**
     * The selected gId is captured before the presenter starts loading; the queued task compares
     * it against the current selection and, if another game was picked in the meantime, scrolls
     * back and reloads for that game.
     */
    public void initData(int source, boolean showEditionUpdate, boolean forceRefresh) {
        // The showEditionUpdate argument, not forceRefresh, becomes the helper's force flag.
        mForceRefresh = showEditionUpdate;
        int gid = GlobalGame.getInstance().getCurrentSelectedGId();
        if (forceRefresh && mPullToGameHomeRefreshView != null) {
            mPullToGameHomeRefreshView.setRefreshing();
        }
        mPresenter.scrollToTopAndRefresh(GlobalGame.getInstance().getSelectedGame(), source, true, true);
        // 若切换话题，回到顶部
        AppContext.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (gid != GlobalGame.getInstance().getCurrentSelectedGId()) {
                    scrollToTopAndRefresh(GlobalGame.getInstance().getSelectedGame());
                }
            }
        });
    }

    @Override
    public void scrollToTopAndRefresh(final BaseGame game) {
        // Lists reset at once, while the header scroll and possible reload wait in the header
        // pager's message queue.
        listToTop();
        mHeaderViewPager.post(new Runnable() {
            @Override
            public void run() {
                pageToTopRefresh(game, false);
            }
        });

    }

    /**
     * Shows the toast first. If nothing has loaded yet, the page is swapped for the retry tips.
     * Otherwise it redraws from mCommunity rather than the passed community, so whatever was held
     * before stays on screen.
     */
    public void handleRefreshFail(String desc, Community community) {
        ToastUtil.show(desc, getActivity(), R.drawable.icon_alert);
        if (!isLoadData) {
            hidePage();
            return;
        }
        handleRefreshSuccess(mCommunity);
    }

    /**
     * Does nothing without a header pager; otherwise hides it and shows the retry tips, whose
     * click reloads through setEmptyTipsForNoData.
     */
    protected void hidePage() {
        if (mHeaderViewPager != null) {
            mHeaderViewPager.setVisibility(View.GONE);
            setEmptyTipsForNoData(EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(R.string.click_view_to_refresh_empty_tips),
                    "…(⊙＿⊙；)…", true), true);
        }
    }

    private void listToTop() {
        if (mTabViewPagerHelper != null) {
            mTabViewPagerHelper.scrollAllToTop();
        }
    }

    /**
     * Only a gId that GlobalGame reports as different scrolls back, with no forced reload.
     */
    private void changeCommunity(int gId) {
        if (GlobalGame.getInstance().isDiff(gId)) {
            scrollToTopAndRefresh(gId, false);
        }
    }

    /**
     * The pending type is reset to 0 before its action runs, so each login-triggered action runs
     * once.
     */
    private void doEbLogin() {
        if (operatorType != 0) {
            if (operatorType == EBLogin.TYPE_SEND_POST) {
                operatorType = 0;
                mSendPostViewProxy.handlePostViewClick(getActivity());

            } else if (operatorType == EBLogin.TYPE_ENTER_CHAT_ROOM) {
                operatorType = 0;
                mGameHeadViewProxy.enterInChatRoom(getActivity());
            }
        }
    }

    /**
     * Records the action waiting for this login (a chat room request is also forwarded to the
     * header proxy), then resets the cache and refetches followed games; nothing happens when
     * community features are disabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin user) {
        if (AppConfig.isCommunityEnabled()) {
            if (user.getResultCode() == EBLogin.TYPE_SEND_POST) {
                operatorType = user.getResultCode();

            } else if (user.getResultCode() == EBLogin.TYPE_ENTER_CHAT_ROOM) {
                operatorType = user.getResultCode();
                mGameHeadViewProxy.onEventMainThread(user);

            }
            AppCacheStore.init();
            mPresenter.getFollowGames(mBaseFragment, 1, true);
        }
    }

    /**
     * On a successful logout the page is replaced by login tips with no retry click, and followed
     * games are refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogout user) {
        if (AppConfig.isCommunityEnabled() && user.isSuccess()) {
            AppCacheStore.init();
            setEmptyTipsForNoData(AppInfoUtil.getStringSafe(R.string.login_or_click_arrow_empty_tips), false);
            mHeaderViewPager.setVisibility(View.GONE);
            mPresenter.getFollowGames(mBaseFragment, 1, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EBPostTop postTop) {
        // Only a positive post id triggers a reload; the list for the currently selected game is
        // fetched directly and fed into the same success and failure handlers as presenter loads.
        if (postTop.tId > 0) {
            ApiRequests.getCommunityList(this, "", 1, GlobalGame.getInstance().getCurrentSelectedGId(), 0L, 20, 83, 1, null,
                    postTop.mIsToastModulesDesc, new ModelCallback<LzyResponse<Community>>() {
                        @Override
                        public void onFailure(LzyResponse<Community> response, Call call, Response response2, Exception e) {
                            handleRefreshFail(response.getDesc(), response.getData());

                        }

                        @Override
                        public void onSuccess(LzyResponse<Community> response, Call call, Response response2) {
                            handleRefreshSuccess(response.getData());

                        }

                    });

        }
    }

    /**
     * Copies the top posts into a new list typed as community models; BaseRecommend must be a
     * subtype for addAll to accept it, and a null top-post list would throw.
     */
    protected List<CommunityActionHelper.ICommunityModel> convert() {
        List<BaseRecommend> recommendList = mCommunity.getTopPostList();
        List<CommunityActionHelper.ICommunityModel> models = new ArrayList<>(recommendList.size());
        models.addAll(recommendList);
        return models;
    }

    public void setEmptyTipsForNoData(String emptyTips, boolean showRefresh) {
        if (mEmptyView != null) {
            setEmptyViewVisible(View.VISIBLE);
            // With showRefresh the click hides the empty view and reloads with source 0 and both
            // force flags true; without it no click listener is set.
            mEmptyView.showEmptyState(2, 0, emptyTips, showRefresh ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEmptyViewVisible(View.GONE);
                    initData(0, true, true);
                }
            } : null);
        }
    }

    protected void setEmptyViewVisible(int visibility) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visibility);
        }
    }

    /**
     * Returns the first cached fragment whose category id matches and removes it from the list so
     * it can't be handed out twice; null tells the helper to call createFragment. Every cached
     * fragment must be a CategoryFragment or the cast throws.
     */
    @Override
    public CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> fragments) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            CategoryFragment categoryFragment = (CategoryFragment) fragment;
            if (categoryFragment.getCategory().getId() == category.getId()) {
                fragments.remove(i);
                return (CategoryFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(ICategory category) {
        return PostListFragment.createFragment(mCommunity, category);
    }

    /**
     * A PostListFragment becomes the list the header pager scrolls with and sets the divider; the
     * list is reset unless the header is stuck, and only a PostListFragment is refreshed, using
     * the globally selected gId.
     */
    @Override
    public void onPageSelected(ICategory tabPagerModel, CategoryFragment fragment, boolean forceRefresh, int clickId) {
        if (fragment instanceof PostListFragment) {
            mHeaderViewPager.setCurrentScrollableContainer((PostListFragment) fragment);
            mPagerSlidingTabStripViewPager.setDividerLineVisible(mHeaderViewPager.isChildTop() ? View.GONE : View.VISIBLE);
        }
        if (!mHeaderViewPager.isStickied()) {
            fragment.listToTop();
        }

        int gId = GlobalGame.getInstance().getCurrentSelectedGId();
        if (fragment instanceof PostListFragment) {
            fragment.refresh(gId, tabPagerModel, forceRefresh, true);
        }
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        mHeaderViewPager.setCurrentScrollableContainer(scrollableContainer);
    }

    @Override
    public Activity getActivity() {
        return mBaseFragment.getActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushNews pushNews) {

    }

    @Override
    public RedPoint handleRedPoint() {
        return new RedPoint();
    }

    /**
     * A missing gId extra reads as 0; any exception from the intent is only logged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        try {
            int gId = intent.getIntExtra("gId", 0);
            changeCommunity(gId);
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable(TAG, e);
            }
        }
    }

    /**
     * The reload itself is delegated: the current tab and selected gId go out as
     * EBRefreshGameFragment, and the spinner stops when EBCompleteRefreshGameFragment comes back.
     * The current category must be a PostTabModel.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mPullToGameHomeRefreshView != null) {
            mPullToGameHomeRefreshView.setRefreshing();
        }
        ICategory category = mTabViewPagerHelper.getCurrentCategory();
        if (category != null) {
            EventBus.getDefault().post(EBRefreshGameFragment.getInstance((PostTabModel) category, GlobalGame.getInstance().getCurrentSelectedGId()));
        }

    }

    public void onCompleteRefresh() {
        if (mPullToGameHomeRefreshView != null) {
            mPullToGameHomeRefreshView.onRefreshComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCompleteRefreshGameFragment event) {
        if (event != null) {
            onCompleteRefresh();
        }
    }

    @Override
    public void requestViewPagerDisallowInterceptTouchEvent(boolean disallow) {
        mPagerSlidingTabStripViewPager.getViewPager().requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Any Matrix posted on the bus makes the pager's parents stop intercepting touches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Matrix matrix) {
        requestViewPagerDisallowInterceptTouchEvent(true);
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK opens the publish screen with the picked images; the
        // game in the result wins and the community's game is the fallback.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList images = data.getParcelableArrayListExtra("selectedImages");
                    BaseGame game = (BaseGame) data.getSerializableExtra("game");
                    WebCommunityPublishActivity.startToMe(getActivity(), game == null ? mCommunity.getGame() : game, images);
                }

                break;
        }
    }

    @Override
    public void handleOnSaveInstanceState(Bundle outState) {
        if (mTabViewPagerHelper != null) {
            mTabViewPagerHelper.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null && mTabViewPagerHelper != null) {
            mTabViewPagerHelper.restoreState(savedInstanceState);

        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean checkUserPan() {
        // The host activity must be a BaseActivity or the cast throws.
        return ((BaseActivity) getActivity()).checkUserPan();
    }

    @Override
    public void setCurrentItem(int index) {
        // Forwards to the parent fragment, which must implement ISendPostProxy; with no parent the
        // call does nothing.
        SendPostViewProxy.ISendPostProxy fragment = (SendPostViewProxy.ISendPostProxy) mBaseFragment.getParentFragment();
        if (fragment != null) {
            fragment.setCurrentItem(index);
        }

    }

    @Override
    public Game getGame() {
        return mCommunity != null ? mCommunity.getGame() : null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameStateEvent event) {
        // Only type 2 events pass the game's newest id to the presenter and refetch followed
        // games, here with the last flag false.
        if (event != null && event.getType() == 2) {
            long newestId = event.getGameState().getGame().getNewestId();
            mPresenter.updateNewestId(newestId);
            mPresenter.getFollowGames(mBaseFragment, 1, false);
        }
    }

    @Override
    public void onGetDataSuccess(Community data, boolean isCache, int gId) {

    }

    @Override
    public void onGetDataSuccess(Community data, boolean isCache) {
        handleRefreshSuccess(data);
    }

    @Override
    public void onGetDataFail(String desc, Community data, boolean isCache) {
        handleRefreshFail(desc, data);
    }

    @Override
    public IManagerPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setPresenter(IManagerPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void handleOnAttachFragment(Fragment childFragment) {
        mTabViewPagerHelper.setHostFragment(childFragment);
    }

    @Override
    public int getCurrentItem() {
        return mPagerSlidingTabStripViewPager.getCurrentItem();
    }

    /**
     * Package-private setter that must run before findView, which calls the proxy.
     */
    void setSendPostProxy(SendPostViewProxy sendPostViewProxy){
        mSendPostViewProxy=sendPostViewProxy;
    }

    @Override
    public void handleOnClickListener(View v, Context context, Game game) {
        mGameHeadViewProxy.handleOnClickListener(v);
    }
    @Override
    public void initData(BaseGame game, ICategory category, boolean isShowRefresh) {
        mTabViewPagerHelper.refreshByGId(game.getGId(), true);
    }
    @Override
    public Object getOkGoTag() {
        return mBaseFragment.getOkGoTag();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollLockEvent layout) {
        // Only type 1 events change whether the tab pager can be swiped.
        if (layout != null && layout.getType()==1) {
            boolean ab= layout.isCanScroll();
            if (mPagerSlidingTabStripViewPager != null) {
                mPagerSlidingTabStripViewPager.setViewPagerCanScroll(ab);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommunityUpdate update) {
        // Applies an edit only when a community is held and the gIds match.
        if (mCommunity!=null){
            Game game = update.getGame();
            Game community = mCommunity.getGame();
            if (community.getGId()==game.getGId()){

                // Each bit of the update flag selects one field: 1 name, 4 intro, 2 icon, 0x80
                // type id. A flag of 5 updates the name and intro but not the icon; the audit
                // state and verify text are copied on every matching update.
                if ((game.getUpdateFlag()& 1)>0){
                    community.setGName(game.getGName());
                    mGameHeadViewProxy.setCommunityName(community.getGName());
                }
                if ((game.getUpdateFlag()&4)>0){
                    community.setGIntro(game.getGIntro());
                    mGameHeadViewProxy.setCommunityIntro(community.getGIntro());
                }
                if ((game.getUpdateFlag()&2)>0){
                    community.setGIcon(game.getGIcon());
                    mGameHeadViewProxy.setCommunityIcon(community.getGIconPicUrl(),community.getGIcon());
                }
                if ((game.getUpdateFlag()&0x80)>0){
                    community.setGTypeId(game.getGTypeId());
                }

                if (update.isUpdateMembers()){
                    mGameHeadViewProxy.updateCommunityMembers(game);
                }
                community.setAuditState(game.getAuditState());
                mGameHeadViewProxy.updateVerifyTv(game);

            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBExitCommunity update) {
        // Applies only to the held community with the same gId.
        if (mCommunity!=null){
            Game game = mCommunity.getGame();
            if (game.getGId()==update.getGId()){
                List<User> members = game.getActiveMemberList();
                // Removes the first member with the exiting uid; the break ends the for-each right
                // after the removal, before the iterator could advance over the changed list.
                for (User u:members){
                    if (u.getUid()==update.getUid()){
                        members.remove(u);
                        mGameHeadViewProxy.updateCommunityMembers(game);
                        break;
                    }

                }
                // The member count drops by one whether or not the uid was in the active member
                // list.
                game.setMemberCount(game.getMemberCount()-1);
                mGameHeadViewProxy.updateMemberCount(game);
                // When the exiting user is the logged-in account, the follow flag is cleared and
                // EBFollowGame tells other screens.
                if (AppContext.getInstance().getAccountUid()==update.getUid()){
                    game.setHasFollow(0);
                    mGameHeadViewProxy.updateJoinCommunityStv(game);
                    EventBus.getDefault().post(EBFollowGame.getInstance(game));
                }


            }
        }
    }

    public SendPostViewProxy getSendPostViewProxy() {
        return mSendPostViewProxy;
    }

    /**
     * A null game leaves both the join button and the post button as they were.
     */
    public void setPrLimitsOfAuthority(Game game) {
        if (game!=null){
            mGameHeadViewProxy.setJoinCommunityStvEnable(game.isJoinEnable());
            mSendPostViewProxy.setPostViewEnable(!game.isPostDisable());
        }

    }

    @Override
    public void hideRedPoint(ICategory iCategory) {
            List<ICategory> categories = mTabViewPagerHelper.getCategories();
            int size = categories.size();
            for (int i=0;i<size;i++){
                ICategory category = categories.get(i);
                if (category.getId()==iCategory.getId()){
                    category.setShowSpot(0);
                    mTabViewPagerHelper.updateRedPoint(iCategory);
                    break;
                }
            }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUpdateSendPostUI ui) {
        // A post sent to this page's game switches to the first tab whose category id is 1.
        if (ui.getPost().getGId()==mGId){
            List<ICategory> categories = mTabViewPagerHelper.getCategories();
            int size = categories.size();
            for (int i=0;i<size;i++){
                ICategory category = categories.get(i);
                if (category.getId()==1){

                    mTabViewPagerHelper.setCurrentIndex(i);
                    break;
                }
            }
        }
    }


}
