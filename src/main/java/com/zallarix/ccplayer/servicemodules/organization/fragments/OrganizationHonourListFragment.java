/*
 * A tab page that shows an owner's honours in a pull-to-refresh grid and plugs into the
 * organization header pager as a ScrollableContainer. Pages are fetched through ApiRequests with
 * an order key returned by the previous response, and results come back through onHonoursLoaded.
 * That method replaces or appends data, then updateViewState switches between the grid and an
 * empty view. When a further page comes back empty and the owner is the signed-in account, a
 * footer is shown under the grid.
 */
package com.zallarix.ccplayer.servicemodules.organization.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.organization.adapters.HonourAdapter;
import com.zallarix.ccplayer.servicemodules.organization.models.Honour;
import com.zallarix.ccplayer.servicemodules.organization.models.HonourList;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshGridView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class OrganizationHonourListFragment extends BaseTitleBarFragment implements TabViewPagerHelper.CategoryFragment, ScrollableContainer {

    PullToRefreshGridView refreshGridView;
    private EmptyView emptyView;
    private HonourAdapter adapter;
    private TabViewPagerHelper.ICategory category;

    View footerView;
    private List<Honour> honours = new ArrayList<>();
    /**
     * ownerId comes from the "id" argument. orderKey holds the key from the last response for
     * requesting the next page.
     */
    int ownerId;
    String orderKey = "";
    boolean loading = false;

    public static OrganizationHonourListFragment newInstance(int id, TabViewPagerHelper.ICategory category) {
        OrganizationHonourListFragment fragment = new OrganizationHonourListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id); // ownerId
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If no id argument is present, ownerId keeps its default of 0.
            ownerId = arguments.getInt("id", ownerId);
            category = (ICategory) arguments.getSerializable("category");
        }
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createRelativeLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_organization_honour_list;
    }

    @Override
    protected void findView(View rootView) {
        super.findView(rootView);
        refreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.gridView);
        emptyView = (EmptyView) rootView.findViewById(R.id.emptyView);
        refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // The footer is added to the grid while hidden, and only onHonoursLoaded makes it visible.
        footerView = View.inflate(getContext(), R.layout.badge_grid_footer, null);
        refreshGridView.getRefreshableView().addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        super.bindData();
        adapter = new HonourAdapter(getContext(), honours);
        refreshGridView.setAdapter(adapter);
        // Side padding is 18 dp scaled by screen width relative to 375 dp. For example, at density
        // 2 with a 750 px shorter side this is 36 * 750 / 750 = 36 px. Multiplying before dividing
        // keeps integer truncation small.
        int padding = ScreenUtils.dp2px(18.0F) * ScreenUtils.getShorterSide() / ScreenUtils.dp2px(375.0F);
        refreshGridView.getRefreshableView().setPadding(padding, ScreenUtils.dp2px(16.0F), padding, 0);
        refreshGridView.getRefreshableView().setClipToPadding(false);
        refreshGridView.getRefreshableView().setHorizontalSpacing(padding);
        refreshGridView.getRefreshableView().setVerticalSpacing(padding);
        // The first load only happens when no honours are held, so recreating the view does not
        // fetch again.
        if (honours.isEmpty()) {
            loadHonours(0, "");
        }
    }

    public void loadHonours(final int type, String orderKey) {
        // The loading flag set here is what refresh checks before starting another request.
        loading = true;
        ApiRequests.getHonourList(this, type, ownerId, orderKey, new HonourListCallback(this, type));
    }

    void onHonoursLoaded(int type, HonourList honourList) {
        // A null response changes nothing except ending the refresh animation.
        if (honourList != null) {
            // The returned key is stored for the next request, whatever the list holds.
            orderKey = honourList.getOrderKey();
            List<Honour> list = honourList.getHonours();
            // When the type counts as a refresh, the adapter data is replaced. Otherwise the page
            // is appended to the shared honours list.
            if (BaseXListViewActivity.isTypeRefresh(type)) {
                adapter.setData(list);
            } else {
                // An empty further page means there is nothing more to load. The footer appears
                // only when the owner is the current account.
                if (list.isEmpty()) {
                    if (ownerId == AppContext.getInstance().getAccountUid())
                        footerView.setVisibility(View.VISIBLE);
                } else {
                    honours.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
            updateViewState();
        } else {
            refreshGridView.onRefreshComplete();
        }
    }

    /**
     * Always ends the refresh animation. It then shows the empty view when the adapter has no
     * items, and the grid otherwise.
     */
    final void updateViewState() {
        refreshGridView.onRefreshComplete();
        if (adapter.getCount() == 0) {
            refreshGridView.setVisibility(View.GONE);
            emptyView.showEmpty(2, 0, null);
        } else {
            refreshGridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshGridView.setOnRefreshListener(new HonourPullListener(this));
    }

    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if (refreshGridView != null) {
            // Enabling allows pulling from both ends, and disabling keeps only pulling from the
            // end for loading more.
            refreshGridView.setMode(enable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_END);
        }
    }

    @Override
    public void refresh(int index, TabViewPagerHelper.ICategory categoryId, boolean scrollToTop, boolean markTop) {
        // Nothing happens while a request is marked as loading or before the grid exists.
        // Otherwise a scroll-to-top request or an empty list triggers a type 1 load with an empty
        // order key.
        if (!loading && refreshGridView != null) {
            if (scrollToTop || honours.isEmpty())
                loadHonours(1, "");
        }
    }

    @Override
    public void initData(int index, TabViewPagerHelper.ICategory category, boolean isLogin) {
        this.category = category;
    }

    @Override
    public ICategory getCategory() {
        return category;
    }

    @Override
    public View getScrollableView() {
        // Returns null until findView has created the grid.
        return refreshGridView == null ? null : refreshGridView.getRefreshableView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

}
