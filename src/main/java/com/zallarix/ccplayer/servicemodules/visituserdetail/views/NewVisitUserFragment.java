/*
 * Profile screen for a visited user: a pull-to-zoom header holding the user head view above a tab
 * pager, under a title bar that fades in as the header scrolls. onCreate builds a
 * VisitUserPresenter over a fresh VisitUserModelImpl and hands it the arguments. bindData asks it
 * to show the user and stats and to send the first request, and the presenter calls back through
 * VisitUserView to bind the user and tabs. Tab fragments are created and looked up by the
 * presenter through TabViewPagerHelper callbacks. findView must run before bindData and
 * setListener, since both use the views it stores.
 */
package com.zallarix.ccplayer.servicemodules.visituserdetail.views;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zallarix.ccplayer.servicemodules.StatusBarAlphaController;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserModelImpl;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.zallarix.ccplayer.servicemodules.visituserdetail.presenter.VisitUserPresenter;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.AvgTagViewPager;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.NewUserHeadView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.headerViewPager.ScrollableHelper;
import com.zallarix.widget.pullzoom.PullToZoomHeaderViewpager;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewVisitUserFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback, VisitUserView
{
    private VisitUserPresenter presenter;

    PullToZoomHeaderViewpager headerPager;
    private NewUserHeadView headView;
    HeaderViewPager headerViewPager;
    AvgTagViewPager tagViewPager;
    private View rootView;

    protected TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadFromBundle, which reads the arguments that
        // VisitUserDetailActivity.bindArguments set; getArguments returns null if none were set.
        presenter = new VisitUserPresenter(this, new VisitUserModelImpl());
        Bundle bundle = getArguments();
        presenter.loadFromBundle(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_visit_user, container,false);
    }

    @Override
    protected void findView(View view)
    {
        TranslucentHeadTitleBar titleBar = (TranslucentHeadTitleBar) view.findViewById(R.id.titleBar);
        // API 19 is the same cut-off that CutOffRunnable and ScrollListener use when they add the
        // status bar height, so the heights stay consistent.
        if (Build.VERSION.SDK_INT <= 19)
        {
            titleBar.hideStatusBarSpace();
        }
        mTitleBar = titleBar.getTitleBar();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        headerPager = (PullToZoomHeaderViewpager) view.findViewById(R.id.header_view_pager);
        // The casts require the pull root to be a HeaderViewPager whose first child is a
        // FrameLayout; the head view is added into that FrameLayout at runtime.
        headerViewPager = (HeaderViewPager) headerPager.getPullRootView();

        FrameLayout container = (FrameLayout) headerViewPager.getChildAt(0);
        headView = new NewUserHeadView(getActivity());
        container.addView(headView);

        View zoomView = headView.findViewById(R.id.zoom_view);
        headerPager.setZoomView(zoomView);

        // Looked up under headerViewPager rather than the root view.
        tagViewPager = (AvgTagViewPager) headerViewPager.findViewById(R.id.tabViewPager);
        rootView = view.findViewById(R.id.rootView);
    }

    @Override
    protected void bindData()
    {
        super.bindData();
        // Posted so that CutOffRunnable reads the title bar's height later, not during bindData.
        mTitleBar.post(new CutOffRunnable(this));

        headerPager.setGravity(Gravity.TOP);
        headerPager.setHeadHeight((int) getResources().getDimension(R.dimen.hero_head_height));

        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getLeftIv(),
                R.drawable.top_icon_back, AppInfoUtil.getColor(R.color.pure_white), null, null, AppInfoUtil.getColor(R.color.text_grey));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getRightImage(),
                R.drawable.top_icon_more, AppInfoUtil.getColor(R.color.pure_white), null, null, AppInfoUtil.getColor(R.color.text_grey));

        headerViewPager.setOrientation(LinearLayout.VERTICAL);

        // The tab pager is bound before the presenter calls below, so tags the presenter pushes
        // through showTags find a bound pager.
        tabHelper.bindViewPager(tagViewPager, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.item_tab_num_view);
        tabHelper.setPadding(DensityUtil.dpToPx(20.0F),0);

        presenter.showUserInfo();
        presenter.showUserStats();
        presenter.sendVisitRequest(this, 0);
    }

    /**
     * Fades the title bar in as the header scrolls. The fragment is held weakly, so a scroll event
     * after the fragment or its activity is gone does nothing.
     */
    private static class ScrollListener implements HeaderViewPager.OnScrollListener
    {
        private WeakReference<NewVisitUserFragment> fragmentRef;
        private StatusBarAlphaController menuHelper;

        ScrollListener(NewVisitUserFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
            menuHelper = new StatusBarAlphaController(fragment.getTitleBar(), R.drawable.top_icon_more, fragment);
        }

        @Override
        public void onScroll(int currentY, int maxY)
        {
            NewVisitUserFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null)
            {
                return;
            }
            // fromY is the scroll distance at which the head view's bottom meets the title bar,
            // less the status bar above API 19. Example: head bottom 600, bar 144 and status bar
            // 72 give fromY 384; currentY 192 gives fraction 0.5, and any currentY of 384 or more
            // takes the else branch with fraction 1.
            int fromY = fragment.headView.getBottom() - fragment.mTitleBar.getHeight();
            if (Build.VERSION.SDK_INT > 19)
            {
                fromY -= StatusBarUtil.getStatusBarHeight(AppContext.getInstance());
            }
            // Negative currentY is clamped to 0, so the fraction never drops below 0.
            currentY = Math.max(0, currentY);
            // If fromY is 0 or negative, the clamped currentY is never below it, so the division
            // is skipped and the bar shows fully.
            if(currentY < fromY)
            {
                menuHelper.onFractionChanged(currentY * 1f / fromY);
                // The HeadTitleBar cast requires mTitleBar to be a HeadTitleBar; the title and
                // head image stay hidden until the bar is fully shown.
                fragment.mTitleBar.getTitleTv().setVisibility(View.INVISIBLE);
                ((HeadTitleBar) fragment.mTitleBar).setHeadImageVisible(View.INVISIBLE);
            }
            else
            {
                menuHelper.onFractionChanged(1.0F);
                fragment.mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                ((HeadTitleBar) fragment.mTitleBar).setHeadImageVisible(View.VISIBLE);
                fragment.mTitleBar.hideBottomLine();
            }
        }

        /**
         * Delegates to the controller's updateStatusBar; it does not unregister the listener.
         */
        void release()
        {
            menuHelper.updateStatusBar();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener()
    {
        super.setListener();
        // Built after super.setListener, and its constructor reads the title bar, so findView must
        // already have set mTitleBar.
        ScrollListener listener = new ScrollListener(this);
        headerViewPager.setOnScrollListener(listener);
        // Touch slop is the system's scaled distance a touch must move before it counts as a drag;
        // the pager's touch listener gets it.
        int touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        tagViewPager.getViewPager().setOnTouchListener(new ViewPagerTouchListener(this, touchSlop));
        // Called once right after registration, giving one status bar update at setup; the
        // listener stays registered.
        listener.release();
        headerViewPager.setOnTouchListener(new HeaderTouchListener(this));
        // Head view clicks come back to this fragment, and handleOnClick hands them to the
        // presenter.
        headView.setClick(this);
    }

    @Override
    public Activity getHostActivity()
    {
        return getActivity();
    }

    @Override
    public void bindUser(User user)
    {
        headView.setUser(user);
        ((HeadTitleBar) mTitleBar).setHeadImg(user.getAvatarPicUrl());
        mTitleBar.setTitle(user.getUserName());
        // The more button shows only for other ordinary users; it is hidden for the current user,
        // system users and special accounts.
        if (!user.isMe() && !user.isSysUser() && !user.isSpecialAccount())
        {
            mTitleBar.showRightImage();
        }else
        {
            mTitleBar.hideRightImage();
        }
    }

    @Override
    public void showTags(List<VisitUserTag> tags)
    {
        // Copied because a List<VisitUserTag> is not a List<ICategory> in Java generics; addAll
        // requires VisitUserTag to implement ICategory.
        List<TabViewPagerHelper.ICategory> categories = new ArrayList<>();
        categories.addAll(tags);
        tabHelper.initFragmentsByGroup(0, categories, true);
        tabHelper.refreshIfReady();
    }

    @Override
    public void refreshTabs()
    {
        tabHelper.notifyIndicatorChanged();
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState)
    {
        super.handleOnSaveInstanceState(outState);
        if (tabHelper != null)
        {
            tabHelper.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // State is restored only when a saved bundle exists.
        if (savedInstanceState != null && tabHelper != null)
        {
            tabHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category,
        List<Fragment> fragmentList)
    {
        return presenter.findTabFragment(category, fragmentList);
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category)
    {
        return presenter.createTabFragment(category);
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment,
        boolean lazyLoad, int position)
    {
        // On each tab switch, pull refresh is turned off on that tab and it becomes the header's
        // scroll container. Its list goes back to the top only while the header is not stuck.
        fragment.setPullRefreshEnable(false);
        headerViewPager.setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragment);
        if (!headerViewPager.isStickied())
        {
            fragment.listToTop();
        }
    }

    @Override
    public void setCurrentScrollableContainer(com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer container)
    {
        headerViewPager.setCurrentScrollableContainer(container);
    }

    @Override
    public void handleRightButtonClicked()
    {
        showMoreMenu();
    }

    private void showMoreMenu()
    {
        presenter.buildMoreMenu().show(mTitleBar.getRightView(),-DensityUtil.dpToPx(7.0F), 0);
    }

    @Override
    protected void handleOnClick(View v)
    {
        // The presenter sees the click before the base class handles it.
        presenter.onClick(v);
        super.handleOnClick(v);
    }

    @Override
    public void onDestroy()
    {
        // Unregisters the presenter and releases the head view after the base teardown.
        super.onDestroy();
        if (presenter != null)
        {
            presenter.unregister();
        }
        headView.release();
    }

    @Override
    protected void startTrace()
    {

    }

    @Override
    protected void pauseTrace()
    {

    }
}
