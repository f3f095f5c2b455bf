/*
 * Builds a user's badge page: a zoomable header with avatar, name and badge count above a pager
 * with one BadgeGridFragment per badge category, all inside a HeaderViewPager that scrolls the
 * header away before the grid scrolls. bindData binds the pager through TabViewPagerHelper and
 * then makes one request whose result reaches bindUserBadges. bindUserBadges fills the header and
 * builds the tabs, which calls back into createFragment. The first category's fragment receives
 * the whole UserBadges, so it skips its own first request. A scroll listener fades the title bar
 * as the header leaves, and two touch listeners split gestures between the header pager and the
 * tab pager.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.StatusBarAlphaController;
import com.zallarix.ccplayer.servicemodules.badge.activities.BadgeRankActivity;
import com.zallarix.ccplayer.servicemodules.badge.activities.PersonalBadgeActivity;
import com.zallarix.ccplayer.servicemodules.badge.models.UserBadges;
import com.zallarix.ccplayer.servicemodules.badge.widget.PullToZoomPersonalBadgeView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AgreementUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.NoScrollViewPager;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentTitleBar;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.headerViewPager.ScrollHelper.ScrollableContainer;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class PersonalBadgeFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback {

    private int uid;
    private UserBadges userBadges;
    /**
     * Built with this fragment as its PagerCallback, so createFragment, getFragmentFromCache and
     * onPageSelected are called from the helper.
     */
    private final TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);
    private PagerSlidingTabStripViewPager tabViewPager;
    private PullToZoomPersonalBadgeView pullToZoomView;
    private AvatarPendantView avatarView;
    private TextView userNameView;
    private TextView winCountView;
    private View headView;
    /**
     * Package-visible for HeaderTouchListener, PagerTouchListener and TitleBarSetupTask.
     */
    HeaderViewPager headerPager;
    private View seeMyBadgesView;

    public PersonalBadgeFragment() {
    }

    public static PersonalBadgeFragment newInstance(int uid) {
        PersonalBadgeFragment fragment = new PersonalBadgeFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // The key must match the one written by newInstance.
        uid = bundle.getInt("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_badge, container, false);
    }

    @Override
    protected void findView(View view) {
        TranslucentTitleBar translucentTitleBar = (TranslucentTitleBar) view.findViewById(R.id.titleBar);
        // On API 19 and below the status-bar spacer is hidden; TitleBarSetupTask and
        // PageScrollListener also leave out the status-bar height there.
        if (Build.VERSION.SDK_INT <= 19) {
            translucentTitleBar.hideStatusBarView();
        }
        mTitleBar = translucentTitleBar.getTitleBar();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        // The title is my_badge when the viewed uid is the logged-in account and badge otherwise.
        mTitleBar.setTitleInLeft(AppInfoUtil.getStringSafe(uid == AppContext.getInstance().getAccountUid() ? R.string.my_badge : R.string.badge));
        mTitleBar.getTitleTv().setTextSize(17f);
        mTitleBar.getTitleTv().setTextColor(AppInfoUtil.getColor(R.color.pure_white));

        pullToZoomView = (PullToZoomPersonalBadgeView) view.findViewById(R.id.pullToZoomPersonalBadgeView);
        headView = pullToZoomView.findViewById(R.id.headView);
        avatarView = (AvatarPendantView) headView.findViewById(R.id.userHeadIv);
        userNameView = (TextView) headView.findViewById(R.id.userNameTv);
        winCountView = (TextView) headView.findViewById(R.id.winBadgeCountTv);

        // The pull root view is expected to be the HeaderViewPager; the zoom image and tab pager
        // are looked up inside it.
        headerPager = (HeaderViewPager) pullToZoomView.getPullRootView();
        View zoomView = headerPager.findViewById(R.id.zoom_view);
        ImageView zoomImageView = (ImageView) zoomView.findViewById(R.id.iv_zoom);
        zoomImageView.setImageResource(R.drawable.personal_badge_bg);
        View darkView = zoomView.findViewById(R.id.darkView);
        darkView.setVisibility(View.GONE);//取消阴影
        pullToZoomView.setZoomView(zoomView);

        tabViewPager = (PagerSlidingTabStripViewPager) headerPager.findViewById(R.id.tabViewPager);
        // The tab strip is hidden while its ViewPager stays in use for the category pages.
        tabViewPager.setPagerSlidingTabStripVisible(View.GONE);
        seeMyBadgesView = view.findViewById(R.id.seeMyBadgesView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Posting defers TitleBarSetupTask until the title bar has been laid out, so its getHeight
        // is meaningful for the cut offset.
        mTitleBar.post(new TitleBarSetupTask(this));
        pullToZoomView.setGravity(Gravity.TOP);//置顶拉伸
        // Fixed header height of 230dp in the pull-to-zoom view.
        pullToZoomView.setHeadHeight(ScreenUtils.dp2px(230.0F));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getLeftIv(), R.drawable.top_icon_back, Integer.valueOf(AppInfoUtil.getColor(R.color.pure_white)), null, null, Integer.valueOf(AppInfoUtil.getColor(R.color.text_grey)));
        mTitleBar.getRightTextBnt().setTextColor(AppInfoUtil.getColor(R.color.pure_white));
        mTitleBar.getRightTextBnt().setText(AgreementUtils.getStyledText(getContext(), AppInfoUtil.getStringSafe(R.string.badge_rank)));
        headerPager.setOrientation(LinearLayout.VERTICAL);
        tabHelper.bindViewPager(tabViewPager, getChildFragmentManager());
        tabHelper.setPadding(ScreenUtils.dp2px(20.0F), ScreenUtils.dp2px(3.0F));
        // The see-my-badges link appears only when viewing another user's badges.
        seeMyBadgesView.setVisibility(uid == AppContext.getInstance().getAccountUid() ? View.GONE : View.VISIBLE);
        // Requested after bindViewPager, so the response can build tabs straight away.
        loadUserBadges();
    }

    @Override
    protected void setListener() {
        super.setListener();
        final PageScrollListener listener = new PageScrollListener(this);
        headerPager.setOnScrollListener(listener);
        // Scaled system slop in pixels, used by HeaderTouchListener to tell horizontal drags from
        // vertical ones.
        final int touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        final NoScrollViewPager noScrollViewPager = (NoScrollViewPager) tabViewPager.getViewPager();
        // HeaderTouchListener goes on the tab pager, and PagerTouchListener below goes on the
        // header pager.
        noScrollViewPager.setOnTouchListener(new HeaderTouchListener(this, noScrollViewPager, touchSlop));
        // Sets the initial status bar and menu state before any scroll event arrives.
        listener.initMenu();
        headerPager.setOnTouchListener(new PagerTouchListener(this, noScrollViewPager));
        seeMyBadgesView.setOnClickListener(this);
    }

    /**
     * 进入勋章排行榜.
     */
    @Override
    public void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        BadgeRankActivity.start(getContext());
    }

    /**
     * 获取勋章
     */
    private void loadUserBadges() {
        // Unlike BadgeGridFragment.loadBadges, no category id and no continuation key are sent;
        // the response carries the user, the category list and the first category's page.
        ApiRequests.fetchUserBadges(this, uid, 7, "", 0, 0, new BadgeResponseCallback(this));
    }

    void bindUserBadges(UserBadges userBadges) {
        // Stored before the tabs are built, because createFragment reads it to hand the first page
        // to the first category.
        this.userBadges = userBadges;
        bindUser(this.userBadges.getUser());
        tabHelper.initFragmentsByGroup(0, this.userBadges.getBadgeCategoryList(), true);
        tabHelper.refreshIfReady();
    }

    private void bindUser(final User user) {
        // A null user leaves the header views as they are.
        if (user != null) {
            avatarView.setData(user);
            avatarView.setPlusVIvVisible(View.INVISIBLE);
            avatarView.setBadgeRankImageResource(R.drawable.wheat_avatar);
            // The name is hidden when the user is the viewer, since the title already reads
            // my_badge in that case.
            userNameView.setVisibility(user.isMe() ? View.GONE : View.VISIBLE);
            userNameView.setText(user.getUserName());
            // Example: a badge count of 5 gives 共获得5枚.
            winCountView.setText(String.valueOf("共获得" + user.getBadgeCount() + "枚"));
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Tab state is saved with the fragment and restored in onViewStateRestored only when a
        // saved bundle exists.
        tabHelper.saveState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            tabHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> cachedFragmentList) {
        // Takes and removes the first cached fragment, so successive calls hand them out in order;
        // an empty list throws IndexOutOfBoundsException.
        return (TabViewPagerHelper.CategoryFragment) cachedFragmentList.remove(0);
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(final TabViewPagerHelper.ICategory category) {
        // The first category is matched by id. Example: with category ids [3, 5], the fragment for
        // 3 is created with the preloaded UserBadges, while the one for 5 fetches its own first
        // page.
        boolean isFirstCategory = false;
        if (userBadges != null) {
            List<TabViewPagerHelper.ICategory> badgeCategoryList = userBadges.getBadgeCategoryList();
            if (badgeCategoryList.size() > 0) {
                TabViewPagerHelper.ICategory firstCategory = badgeCategoryList.get(0);
                isFirstCategory = firstCategory.getId() == category.getId();
            }
        }
        return isFirstCategory ? BadgeGridFragment.newInstance(uid, category, userBadges)
                : BadgeGridFragment.newInstance(uid, category);
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment, boolean isCreated, int position) {
        fragment.setPullRefreshEnable(false);
        // The cast requires every page fragment to implement ScrollableContainer, as
        // BadgeGridFragment does, so the header pager tracks the grid of the selected page.
        headerPager.setCurrentScrollableContainer((ScrollableContainer) fragment);
        // Scrolls the new page's list to the top only while the header is not stuck.
        if (!headerPager.isStickied()) {
            fragment.listToTop();
        }
    }

    @Override
    public void setCurrentScrollableContainer(com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        headerPager.setCurrentScrollableContainer(scrollableContainer);
    }

    @Override
    public void handleRightButtonClicked() {

    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.seeMyBadgesView:
                // Always opens the logged-in account's badge page, not the viewed uid's.
                PersonalBadgeActivity.start(getContext(), AppContext.getInstance().getAccountUid());
                break;
            default:
                break;
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return "勋章";
    }


    /**
     * 滚动监听处理.
     */
    private static class PageScrollListener implements HeaderViewPager.OnScrollListener {
        private final WeakReference<PersonalBadgeFragment> fragmentRef;

        private final StatusBarAlphaController menuHelper;

        PageScrollListener(final PersonalBadgeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            menuHelper = new StatusBarAlphaController(fragment.getTitleBar(),
                    R.drawable.top_icon_more, fragment);
        }

        @Override
        public void onScroll(int currentY, int maxY) {
            final PersonalBadgeFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            // The fade distance is the header's bottom, minus the status bar above API 19, minus
            // the title bar height. Example: bottom 690, status bar 60 and title bar 150 give 480,
            // so currentY 240 yields 0.5, and 480 or more yields 1 and hides the title bar's
            // bottom line. A non-positive distance always takes the else branch, so it is never
            // divided by.
            int headViewHeight = fragment.headView.getBottom();
            if (Build.VERSION.SDK_INT > 19) {
                headViewHeight -= StatusBarUtil.getStatusBarHeight(AppContext.getInstance());
            }
            int atLeastHeight = headViewHeight - fragment.mTitleBar.getHeight();

            currentY = Math.max(0, currentY);
            if (currentY < atLeastHeight) {
                float fraction = currentY * 1.0f / atLeastHeight;
                menuHelper.onFractionChanged(fraction);
            } else {
                menuHelper.onFractionChanged(1f);
                fragment.mTitleBar.hideBottomLine();
            }

        }

        void initMenu() {
            menuHelper.updateStatusBar();
        }
    }

}
