/*
 * Hosts a title bar and a tabbed view pager whose tabs are comic categories, each backed by a
 * ComicListFragment. requestData loads the categories through ComicPresenter, and the result
 * either builds tabs through TabViewPagerHelper or shows the empty view with this fragment's retry
 * listener. As the helper's PagerCallback, this fragment creates, reuses and refreshes page
 * fragments, and each child fragment is handed to the helper as it attaches. The current page
 * index is saved with the instance state and passed back to the helper on restore.
 */
package com.zallarix.ccplayer.servicemodules.comic.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.HomeActivity;
import com.zallarix.ccplayer.servicemodules.comic.ComicContract;
import com.zallarix.ccplayer.servicemodules.comic.ComicPresenter;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicList;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicModel;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.me.activities.MeActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.headerViewPager.ScrollableHelper;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.List;

public class ComicFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback, ComicContract.ComicListView {

    private ComicPresenter presenter;
    private boolean showRightImage = true;
    private boolean showBackView;

    protected TabViewPagerHelper tabViewPagerHelper = new TabViewPagerHelper(this);

    protected PagerSlidingTabStripViewPager viewPager;
    private EmptyView emptyView;

    private View.OnClickListener emptyRetryListener = new EmptyRetryClickListener(this);

    public static ComicFragment newInstance(boolean showRightImage) {
        ComicFragment comicFragment = new ComicFragment();
        Bundle args = new Bundle();
        args.putBoolean("showRightImage", showRightImage);
        comicFragment.setArguments(args);
        return comicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Absent keys read as false, so a bundle without "showRightImage" turns the right
            // image off while no bundle at all keeps it on; newInstance never sets showBackView,
            // so the back image stays hidden.
            this.showBackView = bundle.getBoolean("showBackView");
            this.showRightImage = bundle.getBoolean("showRightImage");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_comic;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        viewPager = (PagerSlidingTabStripViewPager) view.findViewById(R.id.tabViewPager);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
        bindEmptyView();
    }

    private void bindEmptyView() {
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
    }

    @Override
    protected void bindData() {
        super.bindData();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setLeftImageVisible(showBackView ? View.VISIBLE : View.GONE);
        mTitleBar.setRightImageVisiable(showRightImage ? View.VISIBLE : View.GONE);
        mTitleBar.setTitle(getString2(R.string.comic));
        mTitleBar.setRightImage(R.drawable.top_icon_me);
        // presenter is created here, so loadPage does nothing if it is called before bindData.
        presenter = new ComicPresenter(this, new ComicModel());
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onComicTabReady();
        }
        tabViewPagerHelper.setPadding(ScreenUtils.dp2px(5.0F), 0);
        // The pager uses the child fragment manager, so its page fragments are nested in this
        // fragment.
        tabViewPagerHelper.bindViewPager(viewPager, getChildFragmentManager());
    }

    @Override
    public void requestData() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadData() {
        loadPage(0);
    }

    /**
     * type is handed to the presenter unchanged; loadData always uses 0.
     */
    public void loadPage(int type) {
        if (presenter != null) {
            presenter.loadComicList(this, 1, 0, type, 0L);
        }
    }

    public void showCategories(ComicList comicList, int type) {
        // When there are categories, the empty view is hidden and group 0's tabs are built; the
        // last argument is false for loads that BaseXListViewActivity counts as refreshes.
        if (!comicList.getCategoryList().isEmpty()) {
            showEmptyView(2, View.GONE);
            tabViewPagerHelper.initFragmentsByGroup(0, comicList.getCategoryList2(), !BaseXListViewActivity.isTypeRefresh(type));
        } else {
            showEmptyView(2, View.VISIBLE);
        }
    }

    public void showError(String error) {
        // The empty view is shown only while no tabs exist, so a failed reload keeps the current
        // pages; the toast is skipped once the fragment has no activity.
        if (tabViewPagerHelper.isEmpty2()) {
            showEmptyView(2, View.VISIBLE);
        } else {
            showEmptyView(2, View.GONE);
        }
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), error);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void handleRightButtonClicked() {
        MeActivity.start(getActivity());
    }

    /**
     * Every call passes list view type 2 and the shared retry listener.
     */
    private void showEmptyView(int listViewType, int visibility) {
        emptyView.showEmpty(listViewType, visibility, emptyRetryListener);
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Saved under "currentIndex" only when the pager exists; onViewStateRestored hands the
        // whole bundle to the helper.
        if (viewPager != null) {
            outState.putInt("currentIndex", viewPager.getCurrentItem());
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            tabViewPagerHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onComicListLoaded(ComicList comicList, int pageIndex, int type, boolean notifyItemChanged) {
        showCategories(comicList, type);
    }

    @Override
    public void onLoadFailed(String error, int code, Exception e) {
        showError(error);
    }

    public String getAnalyticsEventKey() {
        return "dm_home_page";
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> cachedFragments) {
        // Reuses the first cached fragment whatever the category is; an empty list makes remove(0)
        // throw IndexOutOfBoundsException, and a cached fragment that is not a CategoryFragment
        // makes the cast fail.
        return (TabViewPagerHelper.CategoryFragment) cachedFragments.remove(0);
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        return ComicListFragment.newInstance(category, null);
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment, boolean changed, int position) {
        // Each selection refreshes the page with 0 and true, along with whether the category
        // changed.
        fragment.refresh(0, category, changed, true);
    }

    /**
     * Left empty: scroll containers reported through the helper are ignored.
     */
    @Override
    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer container) {}

    @Override
    protected void handleOnAttachFragment(Fragment fragment) {
        super.handleOnAttachFragment(fragment);
        // Every attached child fragment is handed to the helper, not only pager pages.
        tabViewPagerHelper.setHostFragment(fragment);
    }
}
