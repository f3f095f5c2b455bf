/*
 * Hosts a pager of recommendation tabs. It fetches the tab list with ApiRequests.getUnifyList and
 * keeps it in list. It then either rebuilds the pager's fragments, when the set of tab ids
 * changed, or refreshes the existing ones, and afterwards updates the guide and the empty view.
 * Each tab is a NewRecommendFragment that loads /unify/list for its own tab id. EventBus events
 * from session, push, post-bar, sign-in and scroll-lock sources update red-point counts, pager
 * swiping and selection of the tab with id 2. The EventBus registration made in bindData is
 * removed in onDestroy, where the send-post proxy is also destroyed.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseActivity.HandlerProvider;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.ScrollLockEvent;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.base.TabViewPagerHelper.PagerCallback;
import com.zallarix.ccplayer.push.PushNews;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBInitSendPostFragment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostBarMsgRead;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.UnifyListResult;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUnreadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.SessionUpdateEvent;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.zallarix.ccplayer.servicemodules.yxintegrationsystem.events.SignSuccessEvent;
import com.zallarix.ccplayer.settings.AppSettings;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.GuideUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.ReminderAlarm;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseTitleBarFragment implements HandlerProvider, PagerCallback, IHome, SendPostViewProxy.ISendPostProxy
{
	/**
	 * Drives the tab strip and the child tab fragments; this fragment is passed in as its
	 * callback, so createFragment, getFragmentFromCache and onPageSelected below are reached
	 * through it.
	 */
	protected TabViewPagerHelper mTabViewPagerHelper = new TabViewPagerHelper(this, 1);
	protected HomePagerView mTabPagerView;
    View mTitleTabView;
    private EmptyView mEmptyView;
	/**
	 * Tabs from the last successful load, empty until then. Its size decides whether the empty
	 * view shows and whether becoming visible triggers a reload.
	 */
	private ArrayList<ICategory> list = new ArrayList<>();
	/**
	 * Latest response; isDiff compares its tab list against list before list is overwritten.
	 */
	private UnifyListResult mUnifyListResult;
	private SendPostViewProxy mSendPostViewProxy = new SendPostViewProxy();
	private SendPostProxy mSendPostProxy = new SendPostProxy();

	public View getTitleTabView(){
        return this.mTitleTabView;
    }

    public SendPostViewProxy getSendPostViewProxy()
    {
        return mSendPostViewProxy;
    }

	public static HomeFragment getInstance()
	{
		HomeFragment newInstance = new HomeFragment();
		return newInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected ViewGroup createWrapperView()
	{
		return createFrameLayoutWrapperView();
	}

	@Override
	protected int getFragmentLayout()
	{
		return R.layout.fragment_home;
	}

	@Override
	protected void findView(View view)
	{
		super.findView(view);
        mEmptyView = (EmptyView) view.findViewById(R.id.emptyView);
        // The empty view is pushed below the title bar. Above API 19 the status bar height is
        // added as well, so the view starts below both bars.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)mEmptyView.getLayoutParams();
        if(Build.VERSION.SDK_INT <= 19) {
            layoutParams.topMargin = (int)getResources().getDimension(R.dimen.title_bar_height);
        }else {
            layoutParams.topMargin = (int)getResources().getDimension(R.dimen.title_bar_height)
                    + ScreenUtils.getStatusBarHeight(getActivity());
        }
        mTitleTabView = view.findViewById(R.id.tabStripView);
		mTabPagerView = (HomePagerView) view.findViewById(R.id.tabPagerView);
        // The view proxy is attached, found and given listeners here; setListener calls its
        // setListener again later.
        mSendPostViewProxy.attach(this, true);
        mSendPostViewProxy.findView(view);
        mSendPostViewProxy.setListener();
        mSendPostViewProxy.setPostBtnTopMargin(false);
    }

	@Override
	protected void bindData()
	{
		super.bindData();
        // Uses the child fragment manager, so the tab fragments are nested inside this fragment.
        mTabViewPagerHelper.bindViewPager(mTabPagerView, getChildFragmentManager());
        mTabViewPagerHelper.setLayoutRes(R.layout.item_home_tab_bar);
        mTabViewPagerHelper.setPadding(ScreenUtils.dp2px(10.0F), 0);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // bindData from failing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSendPostProxy.attach((BaseActivity)getActivity());
        mSendPostProxy.onCreate();
	}

	@Override
	protected void handleOnClick(View v)
	{
		super.handleOnClick(v);
		mTabPagerView.handleOnClick(v);
	}

	/**
	 * Each red-point handler ignores the event payload except this read flag and the null checks.
	 * It recomputes the total with RedPoint.getAllRedPointCount.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EBPostBarMsgRead event)
	{
		if(event.isRead())
		{
			mTabPagerView.updateRedPointCount(RedPoint.getAllRedPointCount());
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SessionUnreadEvent event)
	{
		if(event != null)
		{
			mTabPagerView.updateRedPointCount(RedPoint.getAllRedPointCount());
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionUpdateEvent event)
    {
        if(event != null) {
            mTabPagerView.updateRedPointCount(RedPoint.getAllRedPointCount());
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PushNews event)
	{
		if (event != null) {
			mTabPagerView.updateRedPointCount(RedPoint.getAllRedPointCount());
        }
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ScrollLockEvent event)
	{
		if(event != null)
		{
			// Only scroll-lock events for page type 0 apply here. The null check covers events
			// that arrive before findView has run.
			if(event.getPageType() == 0)
			{
				boolean enable = event.canScroll();
				if(mTabPagerView != null) {
					mTabPagerView.setViewPagerCanScroll(enable);
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SignSuccessEvent event) {
		if (event != null && event.isSigned()) {
			if (mTabPagerView != null) {
				// Clears the sign-in dot, then posts SessionUnreadEvent. This class also receives
				// that event, so the total count is recomputed by the handler above.
				mTabPagerView.setSignRedPointTv(false);
				EventBus.getDefault().post(SessionUnreadEvent.create());
			}
		}
	}
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUpdateSendPostUI event)
    {
       scrollToSendPostFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBInitSendPostFragment event)
    {
        // Records the helper's index and jumps to the tab with id 2. If the recorded index has
        // changed, it returns to the old one, so the tab on screen stays the same.
        int index = mTabViewPagerHelper.getCurrentIndex();
        scrollToSendPostFragment();
        if(index != mTabViewPagerHelper.getCurrentIndex()) {
            setCurrentItem(index);
        }
    }

    protected void scrollToSendPostFragment() {
        // Selects the first category whose id is 2. It does nothing when that tab is already
        // current, when no tab has id 2, or when categories is null.
        TabViewPagerHelper.ICategory current = mTabViewPagerHelper.getCurrentCategory();
        if(current == null || current.getId() != 2) {
            List<TabViewPagerHelper.ICategory> categories = mTabViewPagerHelper.getCategories();
            if(categories != null) {
                for (int i = 0; i < categories.size(); i++) {
                    if(categories.get(i).getId() == 2) {
                        setCurrentItem(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
        if(mSendPostProxy != null) {
            mSendPostProxy.onDestroy();
        }
	}

	@Override
	public void requestData()
	{
		// Always loads tabs with request type 0.
		getTabs(0);
	}

	@Override
	protected void setListener() {
		super.setListener();
        mSendPostViewProxy.setListener();
		mTabPagerView.setListener(this);
	}

	@Override
	public void scrollToTopAndRefresh(int id)
    {
        // Forwards to whichever tab fragment is current; the cast requires it to be a
        // BaseFragment.
        BaseFragment fragment = (BaseFragment) mTabViewPagerHelper.getCurrentFragment();
        if(fragment != null) {
            fragment.scrollToTopAndRefresh(id);
        }
	}

	@Override
	protected void handleOnSaveInstanceState(Bundle outState)
	{
		super.handleOnSaveInstanceState(outState);
		if(mTabPagerView != null) {
			int index = mTabPagerView.getCurrentItem();
            // Stored under "currentIndex"; onViewStateRestored hands the bundle to the helper.
            outState.putInt("currentIndex", index);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		if(savedInstanceState != null) {
			mTabViewPagerHelper.restoreState(savedInstanceState);
		}
	}

	@Override
	public String getAnalyticsTitle()
	{
		return AppConfigManager.getInstance().getTabTypeOf(HomeFragment.this);
	}

	@Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer delegate)
    {
    }

	@Override
	public CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> fragments)
	{
		// Reuses the first cached fragment whatever the category is. The list must not be empty,
		// or remove(0) throws IndexOutOfBoundsException.
		return (CategoryFragment) fragments.remove(0);
	}

	@Override
	public CategoryFragment createFragment(ICategory category)
	{
		// Each tab requests /unify/list with target=recommend and tabId set to the category id.
		// For example, a category with id 5 sends tabId "5".
		LinkModel linkModel = new LinkModel();
		linkModel.setApi("/unify/list");
		HashMap<String, String> params = new HashMap<>();
        params.put("target", "recommend");
		params.put("tabId", String.valueOf(category.getId()));
		linkModel.setParams(params);

		return NewRecommendFragment.createFragment(category, linkModel);
	}

	@Override
    public void updateGameTabBar(BaseGame game, boolean isDefaultGame)
    {
    }

    @Override
    public void changeArrowView(boolean opend)
    {
    }

    @Override
    public void onPageSelected(ICategory category, CategoryFragment fragment, boolean isCancelRequest, int position)
    {
        // Refreshes the newly selected tab first. It then compares the fragment at the helper's
        // old index with the one at position: the old one gets true and the new one false.
        // setCurrentIndex must run last, because the lookup above reads the old index.
        fragment.refresh(0, category, isCancelRequest, true);

        NewRecommendFragment recommendFragment = (NewRecommendFragment) mTabViewPagerHelper.getFragment(mTabViewPagerHelper.getCurrentIndex());
        NewRecommendFragment newRecommendFragment = (NewRecommendFragment) mTabViewPagerHelper.getFragment(position);
        if(recommendFragment != newRecommendFragment) {
            if(recommendFragment != null) {
                recommendFragment.startOrStopAutoScrollPager(true);
            }
            if(newRecommendFragment != null) {
                newRecommendFragment.startOrStopAutoScrollPager(false);
            }
        }
        mTabViewPagerHelper.setCurrentIndex(position);
    }

	@Override
    public void setCurrentItem(int item)
    {
        mTabPagerView.setCurrentItem(item);
    }

    @Override
    public BaseGame getGame() {
        return GlobalGame.getInstance().getLastPostGame();
    }

    @Override
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.handleOnActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK is forwarded, and always to the fragment at position
		// 1.
		if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
			NewRecommendFragment fragment = (NewRecommendFragment) mTabViewPagerHelper.getFragment(1);
			if(fragment != null) {
				fragment.handleOnActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page timer starts or pauses only when the host is HomeActivity showing page index 0.
		if((getActivity() instanceof HomeActivity) && (((HomeActivity)getActivity()).getCurrentPageIndex() == 0)) {
			AnalyticsManager.startTask("event_recommendpage_time");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if((getActivity() instanceof HomeActivity) && (((HomeActivity)getActivity()).getCurrentPageIndex() == 0)) {
			AnalyticsManager.pauseTask("event_recommendpage_time");
		}
	}

	/**
	 * Set when tabs load while this fragment is not the current page; the next time it becomes
	 * visible, the guide is shown and the flag is cleared.
	 */
	boolean isNeedShowGuide = false;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reloads when the fragment turns visible after a load attempt has finished but left no
		// tabs, for example after a failed request.
		if(isVisibleToUser && isDataLoaded && list.size() == 0) {
			requestData();
		}
		if(isVisibleToUser && isNeedShowGuide) {
			isNeedShowGuide = false;
			showGuide();
		}
		super.setUserVisibleHint(isVisibleToUser);
		// Runs after super.setUserVisibleHint, and moves the timer only while
		// isCurrentRecommendFragment is true.
		if(!isVisibleToUser && isCurrentRecommendFragment()) {
			AnalyticsManager.pauseTask("event_recommendpage_time");
		}else if(isVisibleToUser && isCurrentRecommendFragment()) {
			AnalyticsManager.startTask("event_recommendpage_time");
		}
	}

	private boolean isCurrentRecommendFragment() {
		// True only when all of these hold: the pager exists, the current category id is 1, and
		// the current fragment is a NewRecommendFragment whose user-visible hint is true.
		if(mTabViewPagerHelper != null && mTabViewPagerHelper.getViewPager() != null && mTabViewPagerHelper.getCurrentCategory() != null &&
				mTabViewPagerHelper.getCurrentCategory().getId() == 1 &&
				mTabViewPagerHelper.getCurrentFragment() != null && mTabViewPagerHelper.getCurrentFragment() instanceof NewRecommendFragment
				&& ((NewRecommendFragment)mTabViewPagerHelper.getCurrentFragment()).getUserVisibleHint()) {
			return true;
		}
		return false;
	}

	protected void getTabs(int requestType)
	{
		// The loading state is shown only for the initial request type.
		if(BaseXListViewActivity.isTypeInit(requestType)) {
            mEmptyView.showEmpty(1,0,null);
		}
        ApiRequests.getUnifyList(this, "recommend", 1, 0, "",requestType, new ModelCallback<LzyResponse<UnifyListResult>>()
		{
			@Override
			public void onSuccess(LzyResponse<UnifyListResult> response, Call call, Response httpResponse)
			{
				// Cached and network responses both go through handleGetDataSuccess, so every
				// delivery replaces list and updates the pager again.
				handleGetDataSuccess(response.getData());
			}

			@Override
			public void onCacheSuccess(LzyResponse<UnifyListResult> response, Call call)
			{
				handleGetDataSuccess(response.getData());
			}

			@Override
			public void onFailure(LzyResponse<UnifyListResult> response, Call call, Response httpResponse, Exception e)
			{
				handleGetDataFail();
			}
		});
	}

	protected void handleGetDataFail() {
		handleEmptyView();
	}

	protected void handleGetDataSuccess(UnifyListResult result) {
        mUnifyListResult = result;
		// isDiff must run before list.clear, because it compares the old tabs with the new result.
		boolean isRefresh = isDiff();//结构发生变化了切需要重新刷新
        list.clear();
        list.addAll(mUnifyListResult.getTabList());
        // The server's scroll id is set as the current index before the pager is rebuilt or
        // refreshed, so the helper starts on that tab.
        int scrollIndex = getScrollIndex(mUnifyListResult.getTabList(),mUnifyListResult.getScrollId());
        mTabViewPagerHelper.setCurrentIndex(scrollIndex);
        // Rebuilds all fragments when the helper has none or the tab ids changed; otherwise it
        // only refreshes the existing ones.
        if(mTabViewPagerHelper.isEmpty2() || isRefresh) {
            mTabViewPagerHelper.initFragmentsByGroup(0,list, true);
            mTabViewPagerHelper.syncIndicator();
        }else{
            mTabViewPagerHelper.refresh2(0, true);
        }
		// Posted to the pager's message queue, so the guide check runs after this method and the
		// pager update have finished.
		mTabPagerView.post(new Runnable() {
			@Override
			public void run()
			{
				// 显示关注二级菜单的点击事件提示
				if (!isCurrentPage()) {
					isNeedShowGuide = true;
				}else {
					showGuide();
				}
			}
		});
        handleEmptyView();
	}

	final void showGuide() {
		// Guide index 2 records whether the follow guide was shown. If it was not, the follow
		// guide is anchored on the tab named "关注", and tapping it chains to the message guide. If
		// that tab or its view is missing, no guide appears.
		int showMessageGuideIndex = 2;
		if(!AppSettings.isGuideShown(showMessageGuideIndex)){
			for (int i = 0; i < list.size(); i++) {
				if ("关注".equals(list.get(i).getName())) {
					View tabView = mTabPagerView.getPagerSlidingTabStrip().getItemView(i);
					if (tabView != null) {
						GuideUtil.showFollowGuide(getActivity(), tabView, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								GuideUtil.showMessageGuide(getActivity(), mTitleTabView.findViewById(R.id.message_fl));
							}
						});
					}
					break;
				}
			}
		}else {
			// Once the follow guide has been shown, only the message guide is requested.
			GuideUtil.showMessageGuide(getActivity(), mTitleTabView.findViewById(R.id.message_fl));
		}
	}

	public void handleEmptyView() {
        // Always hides the loading state first. Only when list is empty is the retry state (mode
        // 2) shown, whose click calls requestData again.
        mEmptyView.showEmpty(1,View.GONE,null);
        if(list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmpty(2, View.VISIBLE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestData();
                }
            });
        }else{
            mEmptyView.setVisibility(View.GONE);
        }
	}
	
	private boolean isDiff() {
		// The tab sets differ if their sizes differ or if any old id is missing from the new list.
		// Example: old [1,2,3] and new [1,2,4] have equal sizes, but id 3 is not found, so the
		// result is true. A pure reorder such as [3,1,2] gives false, which leads to refresh2
		// rather than a rebuild.
		boolean isRefresh = (list.size() != mUnifyListResult.getTabList().size()?true:false);
		if (!isRefresh) {
			List<ICategory> clist = list;
			List<? extends ICategory>  slist = mUnifyListResult.getTabList();
			label:for (int j = 0; j < clist.size(); j++) {
				ICategory category = clist.get(j);
				for (int i = 0; i < slist.size(); i++) {
					if(category.getId() == slist.get(i).getId()) {
						continue label;
					}
				}
				isRefresh = true;
				break;
			}
		}
		return isRefresh;
	}

	@Override
    public RedPoint handleRedPoint()
	{
		// If the total count is positive, the parent's red point shows it in mode 2.
		RedPoint redPoint = super.handleRedPoint();
        if(mTabPagerView != null) {
            int redHint = RedPoint.getAllRedPointCount();
			if(LogUtil.isDebug()) LogUtil.logDebug(getClassSimpleName(), "handleRedPoint count = " + redHint);
			if(redHint > 0)
			{
				redPoint.setDisplayMode(2);
				redPoint.setRedPointCount(redHint);
			}
			else
			{
				//签到的小红点
				redPoint = mTabPagerView.getRedPointMode(0);
				if(redPoint.getDisplayMode() == 0 && AppConfigManager.getInstance().isIntegrationEnabled()) {
					boolean isSign = ReminderAlarm.isRedPointToday();
					if (LogUtil.isDebug()) {
						LogUtil.logDebug(getClassSimpleName(), "handleRedPoint isSign = " + isSign);
					}
					if (isSign) {
						redPoint.setRedPointCount(0);
						redPoint.setDisplayMode(0);
					} else {
						redPoint.setRedPointCount(1);
						redPoint.setDisplayMode(1);
					}
				}
			}
		}
		return redPoint;
    }

	/**
	 * 通过跳转指定的tab获得列表指定的tabIndex
	 */
	public int getScrollIndex(List<ICategory> list, int scrollTabId) {
		// Returns the index of the first tab whose id matches, or 0 if none does or the list is
		// null or empty. Example: ids [3,7,9] with scroll id 7 give 1; scroll id 8 gives 0.
		int result = 0;
		if(list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				ICategory category = list.get(i);
				if(category.getId() == scrollTabId) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	@Override
	protected boolean isCurrentPage() {
		boolean isCurrent;
		if((getActivity() instanceof HomeActivity)) {
			HomeActivity homeActivity = (HomeActivity) getActivity();
			// Inside HomeActivity, this fragment is current only if the fragment at the activity's
			// current page index is this same instance.
			isCurrent = homeActivity != null && homeActivity.getFragmentAt(homeActivity.getCurrentPageIndex()) == this;
		}else {
			isCurrent = super.isCurrentPage();
		}
		return isCurrent;
	}

	public void startOrStopAutoScrollPager(boolean isRunningSrollPager) {
		if(mTabPagerView != null) {
			// The cast assumes the current tab is a NewRecommendFragment, which createFragment
			// always produces.
			NewRecommendFragment fragment = (NewRecommendFragment) mTabViewPagerHelper.getCurrentFragment();
			if (fragment != null) {
				fragment.startOrStopAutoScrollPager(isRunningSrollPager);
			}
		}
	}

    public boolean isCurrentPageInRecommendFragments(BaseFragment fragment)
    {
        // Compares by identity against the helper's current tab fragment.
        return mTabViewPagerHelper.getCurrentFragment() == fragment;
    }
}
