/*
 * An organization detail screen: a pull-to-zoom container wraps a header pager holding the
 * organization header and a row of category tabs. bindData configures the views, asks the
 * presenter to load the organization and builds the tabs. The presenter then calls back
 * showOrganization, which fills the header, title bar and tab counts. A scroll listener fades the
 * title bar in as the header scrolls away. Follow and share clicks go to the presenter. Follow
 * changes from elsewhere arrive over EventBus and refresh only the fan and follow area.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.StatusBarAlphaController;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.DetailView;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CommentModel;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.organization.contracts.OrganizationContract;
import com.zallarix.ccplayer.servicemodules.organization.presenters.OrganizationPresenter;
import com.zallarix.ccplayer.servicemodules.organization.customviews.OrganizationHeaderView;
import com.zallarix.ccplayer.servicemodules.organization.models.Organization;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.AvgTagViewPager;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.zallarix.widget.pullzoom.PullToZoomHeaderViewpager;
import com.zallarix.widget.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrganizationDetailFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback, DetailView, OrganizationContract.OrganizationView {

    HeaderViewPager headerViewPager;
    OrganizationHeaderView headerView;
    AvgTagViewPager tabViewPager;
    PullToZoomHeaderViewpager pullZoomViewPager;
    private View rewardView;
    /**
     * Both helpers are created with the fragment itself as their callback, before any view exists.
     */
    protected TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);
    private OrganizationContract.Presenter presenter = new OrganizationPresenter(this, this);

    public static OrganizationDetailFragment newInstance(int id) {
        OrganizationDetailFragment fragment = new OrganizationDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_organization_detail, container, false);
    }

    @Override
    protected void findView(View rootView) {
        TranslucentHeadTitleBar titleBar = (TranslucentHeadTitleBar) rootView.findViewById(R.id.titleBar);
        // On API 19 and below, the translucent status bar is turned off, which matches the scroll
        // listener only subtracting the status bar height above KITKAT.
        if (Build.VERSION.SDK_INT <= 19) {
            titleBar.disableTranslucentStatusBar();
        }
        mTitleBar = titleBar.getTitleBar();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        pullZoomViewPager = (PullToZoomHeaderViewpager) rootView.findViewById(R.id.header_view_pager);
        // The zoom container's pull root must be the HeaderViewPager, and its first child must be
        // a FrameLayout. The header is added into that FrameLayout in code rather than from the
        // layout.
        headerViewPager = (HeaderViewPager) pullZoomViewPager.getPullRootView();
        FrameLayout contentView = (FrameLayout) headerViewPager.getChildAt(0);
        headerView = new OrganizationHeaderView(rootView.getContext());
        contentView.addView(headerView);
        // The header's own zoom_view is handed to the zoom container, so pulling down scales the
        // header background.
        View zoomView = headerView.findViewById(R.id.zoom_view);
        pullZoomViewPager.setZoomView(zoomView);
        // The tab pager is looked up inside the header pager, so the layout must nest it there.
        tabViewPager = (AvgTagViewPager) headerViewPager.findViewById(R.id.tabViewPager);
        rewardView = rootView.findViewById(R.id.rewardImageView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Posted so it runs after the title bar has been laid out.
        mTitleBar.post(new TitleBarRunnable(this));
        pullZoomViewPager.setGravity(Gravity.TOP);
        pullZoomViewPager.setHeadHeight((int) getResources().getDimension(R.dimen.hero_head_height));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getLeftIv(), R.drawable.top_icon_back,
                AppInfoUtil.getColor(R.color.pure_white), null, null, AppInfoUtil.getColor(R.color.text_grey));
        headerViewPager.setOrientation(LinearLayout.VERTICAL);
        // The helper is bound to the pager and styled before loadTabs adds fragments to it.
        tabHelper.bindViewPager(tabViewPager, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.item_tab_num_view);
        tabHelper.setPadding(ScreenUtils.dp2px(20.0F), 0);
        // init receives the arguments that hold the organization id, so it must run before
        // loadOrganization.
        presenter.init(getArguments());
        presenter.loadOrganization();
        loadTabs();
    }

    public void loadTabs() {
        List<ICategory> tabs = new ArrayList<>();
        tabs.addAll(Organization.initTags());
        tabHelper.initFragmentsByGroup(0, tabs, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        super.setListener();
        // setListener can run more than once, and EventBus throws if the same subscriber registers
        // twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        HeaderScrollListener headerScrollListener = new HeaderScrollListener(this);
        headerViewPager.setOnScrollListener(headerScrollListener);
        // The system touch slop is passed on so small finger movements on the pager are not
        // treated as drags.
        int touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        tabViewPager.getViewPager().setOnTouchListener(new HeaderTouchListener(this, touchSlop));
        // Applies the initial status bar state before any scroll event arrives.
        headerScrollListener.reset();
        headerViewPager.setOnTouchListener(new ViewPagerTouchListener(this));
        // This fragment is the click listener for both the follow button and the reward view, and
        // handleOnClick tells them apart by id.
        headerView.setFollowOnClickListener(this);
        pullZoomViewPager.setOnPullZoomListener(new PullZoomRefreshListener(this));
        rewardView.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.followView) {
            presenter.followOrganization();
        } else if (v.getId() == R.id.rewardImageView) {
            presenter.share();
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        if (tabHelper != null) {
            // The tab helper saves its state here and restores it in onViewStateRestored when a
            // saved bundle exists.
            tabHelper.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && tabHelper != null) {
            tabHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> fragments) {
        // Fragment lookup and creation for each tab category are delegated to the presenter.
        return presenter.findFragment(category, fragments);
    }

    @Override
    public CategoryFragment createFragment(ICategory category) {
        return presenter.createFragment(category);
    }

    @Override
    public void onPageSelected(ICategory category, CategoryFragment fragment, boolean isFirstPage, int listTop) {
        // Pull-to-refresh is disabled on the selected tab. The selected fragment must implement
        // ScrollableContainer, or the cast below throws ClassCastException.
        fragment.setPullRefreshEnable(false);
        headerViewPager.setCurrentScrollableContainer((ScrollableContainer) fragment);
        // While the header is not yet stuck to the top, the new tab's list is reset to its top so
        // it lines up with the header.
        if (!headerViewPager.isStickied()) {
            fragment.listToTop();
        }
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer container) {
        headerViewPager.setCurrentScrollableContainer(container);
    }

    @Override
    public void showOrganization(Organization organization) {
        // Counts are written into the existing tab categories first, then the indicator is redrawn
        // to show them.
        organization.updateCounts(tabHelper.getCategories());
        tabHelper.notifyIndicatorChanged();
        headerView.bindOrganization(organization);
        ((HeadTitleBar) mTitleBar).setHeadImg(organization.getAvatarPicUrl());
        mTitleBar.setTitle(organization.getNickname());
        // Posted so the header-height work runs after the newly bound header has been laid out.
        pullZoomViewPager.post(new HeaderHeightRunnable(this));
    }

    @Override
    public void refreshOrganization(Organization organization) {
        // A follow change updates only the fan count and follow button, without reloading the
        // avatar or background.
        headerView.bindFansAndFollow(organization);
    }

    @Override
    public void showDetailWithCategories(CollectionsDetailModel detailModel, List<ICategory> categories) {

    }

    @Override
    public void showLoadError(String errMsg, int subCode) {

    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showDetail(CollectionsDetailModel detailModel) {

    }

    @Override
    public void showComment(CommentModel comment) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in setListener so EventBus holds no reference to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent event) {
        // Events without a user are ignored; otherwise the presenter decides whether the change
        // concerns this organization.
        if (event != null && event.user != null) {
            presenter.onUserFollowChanged(event.user);
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    /**
     * Turns header scroll position into title bar opacity, and shows the title text and avatar
     * once the header has scrolled past the title bar.
     */
    private static class HeaderScrollListener implements HeaderViewPager.OnScrollListener {

        /**
         * The fragment is held weakly, so this listener does not keep a destroyed fragment alive.
         */
        private WeakReference<OrganizationDetailFragment> fragmentRef;
        private StatusBarAlphaController titleMenu;

        HeaderScrollListener(OrganizationDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.titleMenu = new StatusBarAlphaController(fragment.getTitleBar(), R.drawable.top_icon_more, fragment);
        }

        @Override
        public void onScroll(int scrollY, int appBarOffset) {
            OrganizationDetailFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null)
                return;
            // stickHeight is the scroll distance at which the header's bottom meets the title bar.
            // For example, a header bottom of 600 px with a 120 px title bar and a 60 px status
            // bar gives 600 - 120 - 60 = 420.
            int stickHeight = fragment.headerView.getBottom() - fragment.mTitleBar.getHeight();
            if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                stickHeight -= StatusBarUtil.getStatusBarHeight(AppContext.getInstance());
            }
            // Negative overscroll is clamped to 0. The first branch then needs 0 <= scrollY <
            // stickHeight, so the division never has a zero or negative divisor.
            scrollY = Math.max(0, scrollY);
            if (scrollY < stickHeight) {
                // With stickHeight 420, a scrollY of 210 gives a fraction of 0.5. The title text
                // and avatar stay hidden until the threshold is reached.
                titleMenu.onFractionChanged(scrollY * 1.0f / stickHeight);
                fragment.mTitleBar.getTitleTv().setVisibility(View.INVISIBLE);
                ((HeadTitleBar) fragment.mTitleBar).setHeadImageVisible(View.INVISIBLE);
            } else {
                // At or past the threshold, including when stickHeight is 0 or less, the bar is
                // fully opaque and shows the title and avatar.
                titleMenu.onFractionChanged(1.0f);
                fragment.mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                ((HeadTitleBar) fragment.mTitleBar).setHeadImageVisible(View.VISIBLE);
                fragment.mTitleBar.hideBottomLine();
            }
        }

        void reset() {
            titleMenu.updateStatusBar();
        }
    }
}
