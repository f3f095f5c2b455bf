/*
 * Shows the community home screen: an optional title bar with add and search buttons, an optional
 * strip of recommended users, and a tab pager holding one CommunityListFragment per category
 * inside a pull-to-refresh header pager. onCreate reads the two flags and builds the presenter,
 * findView and bindData set up the views from those flags, and requestData asks the presenter for
 * data. The presenter answers through updateView, which fills the recommend strip and hands the
 * categories to TabViewPagerHelper. The helper calls back into createFragment,
 * getFragmentFromCache and onPageSelected to build and switch tabs. EventBus events and
 * pull-to-refresh both reload through the presenter with argument 1.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityCreate;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityUpdate;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNoFollowGame;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.UserRecommend;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityHomeModelImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.CommunityHomePresenterImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.ICommunityHomePresenter;
import com.zallarix.ccplayer.servicemodules.community.widget.CommunityHomeTabViewPager;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.family.presenter.FamilyOptionsPresenter;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.recommend.view.VPlusHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.search.views.SearchCommunityActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshHeadViewPager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the pager helper's callback and as a CategoryFragment itself, so it can be placed inside
 * another tab pager that calls refresh and initData on it.
 */
public class CommunityHomeFragment extends BaseTitleBarFragment implements TabViewPagerHelper.CategoryFragment,
        TabViewPagerHelper.PagerCallback, ICommunityHomeView, IHome {
    private boolean isShowTitle = true;         //是否显示titleBar
    private boolean mShowRankView = true;      // 是否显示排行榜
    private HeaderViewPager mHeaderViewPager;
    private CommunityHomeTabViewPager mPagerSlidingTabStripViewPager;
    private PullToRefreshHeadViewPager mPullToRefreshHeadViewPager;
    private FamilyOptionsPresenter mMorePresenter;
    /**
     * Built at field initialisation with this fragment as its callback, so it already exists when
     * bindData binds the pager and when refresh checks isEmpty.
     */
    private TabViewPagerHelper mTabViewPagerHelper = new TabViewPagerHelper(this, 1);

    private View mRecommendView;
    private View mIndicatorView;
    private TextView mTitleTextView;
    private VPlusHorizontalScrollView mUserRecommendView;
    /**
     * Hash of the last category list passed to setCategories. It starts at 0 and is used to tell a
     * changed tab set from an unchanged one.
     */
    private int mHashcode;
    private TabViewPagerHelper.ICategory mCategory;
    /**
     * Holds the last non-null recommendation. A later null response hides the strip but keeps this
     * value.
     */
    private UserRecommend mUserRecommend;

    public static CommunityHomeFragment createFragment(boolean showTitle) {
        return createFragment(showTitle, true);
    }

    /**
     * The two argument keys written here are read back in onCreate. The one-argument overload
     * passes true for showRankView.
     */
    public static CommunityHomeFragment createFragment(boolean showTitle, boolean showRankView) {
        CommunityHomeFragment fragment = new CommunityHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("showRank", showRankView);
        fragment.setArguments(bundle);
        return fragment;
    }

    ICommunityHomePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, both flags keep their field defaults of true.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowTitle = bundle.getBoolean("showTitle");
            mShowRankView = bundle.getBoolean("showRank");
        }
        // The presenter is created here, before requestData and the refresh listener in
        // setListener call getData on it.
        mPresenter = new CommunityHomePresenterImpl(this, new CommunityHomeModelImpl());

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home_community;
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createRelativeLayoutWrapperView();
    }

    @Override
    protected void setStayView(View view) {
        // When the title is hidden, the base class is not given the stay view.
        if (isShowTitle) {
            super.setStayView(view);
        }
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mPullToRefreshHeadViewPager = (PullToRefreshHeadViewPager) view.findViewById(R.id.contentView);
        mHeaderViewPager = mPullToRefreshHeadViewPager.getRefreshableView();
        mHeaderViewPager.setOrientation(LinearLayout.VERTICAL);
        mPagerSlidingTabStripViewPager = (CommunityHomeTabViewPager) mHeaderViewPager.findViewById(R.id.ptViewPager);
        mRecommendView = view.findViewById(R.id.recommendView);
        mIndicatorView = view.findViewById(R.id.indicatorView);
        mTitleTextView = (TextView) view.findViewById(R.id.titleTextView);
        mUserRecommendView = (VPlusHorizontalScrollView) view.findViewById(R.id.recommendUserView);
        mUserRecommendView.setLayoutId(R.layout.view_recommend_user_in_community);
        mUserRecommendView.setContentMinHeight(0);
        // Uses the flag read in onCreate, so onCreate must have run before findView.
        mRecommendView.setVisibility(mShowRankView ? View.VISIBLE : View.GONE);
        // With the rank strip gone, the tab pager gets a 0.5dp top margin. The cast requires the
        // pager's parent to be a LinearLayout.
        if (!mShowRankView) {
            ((LinearLayout.LayoutParams) mPagerSlidingTabStripViewPager.getLayoutParams()).topMargin = ScreenUtils.dp2px(0.5f);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (isShowTitle) {
            // The title bar setup runs in a posted Runnable, after the current message on the UI
            // thread. The search image gets a drawable and a click listener but is left GONE.
            mTitleBar.post(new Runnable() {
                @Override
                public void run() {
                    mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_TWO_PICS);
                    mTitleBar.setLeftImageVisible(View.GONE);
                    mTitleBar.setTitle(AppConfigManager.getInstance().getTabTypeOf(CommunityHomeFragment.this));
                    mTitleBar.setRightImage(R.drawable.top_icon_add);
                    mTitleBar.setRightImageView2Resource(R.drawable.top_icon_search);
                    mTitleBar.setRightButtonClickListener(CommunityHomeFragment.this);
                    mTitleBar.setRightImageView2OnClickListener(CommunityHomeFragment.this);
                    mTitleBar.setRightImageView2Visibility(View.GONE);
                }
            });
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
        mTabViewPagerHelper.setLayoutRes(R.layout.view_community_home_tab);
        // The child fragment manager is used, so the tab fragments are nested in this fragment and
        // live within its lifecycle.
        mTabViewPagerHelper.bindViewPager(mPagerSlidingTabStripViewPager, getChildFragmentManager());
        mPagerSlidingTabStripViewPager.initPagerSlideTabs();
    }

    @Override
    public void requestData() {
        super.requestData();
        // The first load passes 0. Pull-to-refresh, events and forced refreshes pass 1.
        mPresenter.getData(0);
    }

    @Override
    protected void setListener() {
        // EventBus throws if the same subscriber registers twice, so a repeated setListener call
        // is guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.setListener();
        mPullToRefreshHeadViewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderViewPager>() {
            @Override
            public void onRefresh(PullToRefreshBase<HeaderViewPager> pullToRefreshBase) {
                mPresenter.getData(1);
            }
        });
        mIndicatorView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        // The indicator click does nothing until a non-null recommendation has arrived through
        // updateUserRecommendView.
        if (view.getId() == R.id.indicatorView && mUserRecommend != null) {
            WebActivity.start(getContext(), mUserRecommend.getMoreUrl(), mUserRecommend.getTitleText());
        }
    }

    @Override
    public void handleRightButtonClicked() {
        // The options presenter is created on the first click and reused after that.
        if (mMorePresenter == null) {
            mMorePresenter = new FamilyOptionsPresenter(getContext());
        }
        mMorePresenter.showOptionsDialog(this, new String[]{"createFamily", "createGather"});
    }

    @Override
    public void handleRightImageView2Clicked() {
        SearchCommunityActivity.start(getContext(), "");
    }

    @Override
    public void updateGameTabBar(BaseGame game, boolean show) {

    }

    @Override
    public void changeArrowView(boolean showArrow) {
    }

    @Override
    public BaseGame getGame() {
        // Returns a new empty BaseGame on each call.
        return new BaseGame();
    }

    @Override
    public void listToTop() {
        if (mPullToRefreshHeadViewPager != null) {
            mPullToRefreshHeadViewPager.scrollTo(0, 0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if (mPullToRefreshHeadViewPager != null) {
            // Enabled allows pulling from both ends. Disabled leaves only PULL_FROM_END.
            mPullToRefreshHeadViewPager.setMode(enable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }


    @Override
    public void refresh(int id, TabViewPagerHelper.ICategory subCategory, boolean isViewCreated, boolean isCurrent) {
        // Reloads only when the helper has no tabs yet or the caller reports the view as freshly
        // created. Otherwise the existing tabs are kept.
        if (mTabViewPagerHelper.isEmpty() || isViewCreated) {
            mPresenter.getData(1);
        }
    }

    @Override
    public void initData(int id, TabViewPagerHelper.ICategory category, boolean isShow) {
        this.mCategory = category;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }

    @Override
    public void updateView(CommunityInfo communityInfo) {
        // Recommendations are applied only when the rank strip is shown. Categories are always
        // applied.
        if (mShowRankView) {
            updateUserRecommendView(communityInfo.getUserRecommend());
        }
        setCategories(communityInfo.getICategories());
    }

    public void setCategories(List<TabViewPagerHelper.ICategory> categories) {
        // If the list hash differs from the stored one, the tabs are rebuilt. For example, a
        // stored 0 and a new hash of 731 rebuild the tabs and store 731. An equal hash keeps the
        // tabs and only refreshes the current tab.
        if (mHashcode != categories.hashCode()) {
            mHashcode = categories.hashCode();
            mTabViewPagerHelper.initFragmentsByGroup(0, categories, true);
        } else {
            // Passing isViewCreated true makes a CommunityListFragment reload its list rather than
            // load only when empty.
            mTabViewPagerHelper.getCurrentFragment().refresh(0, mTabViewPagerHelper.getCurrentCategory(), true, true);
        }
    }

    @Override
    public void complete() {
        // Ends the pull-to-refresh state after the presenter finishes, whether or not it
        // succeeded.
        mPullToRefreshHeadViewPager.onRefreshComplete();
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> cacheFragments) {
        TabViewPagerHelper.CategoryFragment categoryFragment = null;
        // Finds the first cached fragment whose category id matches and removes it from the list,
        // so it is handed out only once. Returns null when none matches.
        for (int i = 0; i < cacheFragments.size(); i++) {
            TabViewPagerHelper.CategoryFragment fragment = (TabViewPagerHelper.CategoryFragment) cacheFragments.get(i);
            if (fragment.getCategory().getId() == category.getId()) {
                categoryFragment = fragment;
                cacheFragments.remove(i);
                break;
            }
        }
        return categoryFragment;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        // Each new tab gets its category id as the PARAM_ID argument.
        return CommunityListFragment.createFragment(category.getId());
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment categoryFragment, boolean isFistSelected, int position) {
        // The header pager scrolls together with the selected tab's list. The cast requires every
        // tab fragment to be a ScrollableContainer, which CommunityListFragment is.
        mHeaderViewPager.setCurrentScrollableContainer((ScrollableContainer) categoryFragment);
        // isFistSelected is passed as isViewCreated. On the first selection the tab forces a
        // reload; on later selections it loads only if its list is empty.
        categoryFragment.refresh(0, category, isFistSelected, true);
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer f) {
        mHeaderViewPager.setCurrentScrollableContainer(f);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration happens in setListener, and unregistering happens here on detach.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBNoFollowGame ebNoFollowGame) {
        // Selects the first tab whose category id is 2, or tab 0 if none has it. For example, ids
        // [1, 2, 3] give position 1, and ids [1, 3] give 0.
        int position = 0;
        for (int i = 0; i < mTabViewPagerHelper.getCategories().size(); i++) {
            if (mTabViewPagerHelper.getCategories().get(i).getId() == 2) {
                position = i;
                break;
            }
        }
        mTabViewPagerHelper.setCurrentIndex(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommunityUpdate ebUpdateCommunity) {
        int updateFlag = ebUpdateCommunity.getGame().getUpdateFlag();
        // A full reload happens only when bit 0x80 of the flag is set. For example, 0x81 reloads
        // and 0x01 does not. CommunityListFragment skips exactly these events.
        if ((updateFlag & 0x80) > 0) {
            mPresenter.getData(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommunityCreate ebCommunityCreate) {
        // Every create event reloads the whole screen with argument 1.
        mPresenter.getData(1);
    }

    private void updateUserRecommendView(UserRecommend userRecommend) {
        // A null recommendation hides the strip. An empty title text leaves the title view's
        // current text unchanged.
        if (userRecommend == null) {
            mRecommendView.setVisibility(View.GONE);
        } else {
            this.mUserRecommend = userRecommend;
            mRecommendView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userRecommend.getTitleText())) {
                mTitleTextView.setText(userRecommend.getTitleText());
            }
            mUserRecommendView.setData(userRecommend.getRecommendUsers());
        }
    }


    /**
     * Both trace hooks are overridden with empty bodies.
     */
    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }
}
