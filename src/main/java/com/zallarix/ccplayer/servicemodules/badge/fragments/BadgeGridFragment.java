/*
 * Shows one category of a user's badges in a grid that pages on pull-up. The arguments carry the
 * uid, the category and optionally a first page of UserBadges. readArguments seeds the list and
 * orderKey from that page, so bindData skips the first request. Otherwise bindData calls
 * loadBadges(0, ""), and BadgeGridCallback hands each response to onBadgesLoaded, which updates
 * orderKey for BadgeGridRefreshListener's next pull-up. Tapping a cell fetches that badge's detail
 * through BadgeDetailCallback and opens the detail dialog. getScrollableView exposes the inner
 * grid to the enclosing header pager.
 */
package com.zallarix.ccplayer.servicemodules.badge.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.badge.adapter.BadgeGridAdapter;
import com.zallarix.ccplayer.servicemodules.badge.activities.BadgeDetailDialogActivity;
import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.ccplayer.servicemodules.badge.models.UserBadges;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshGridView;
import com.zallarix.widget.GridViewWithHeaderAndFooter;
import com.zallarix.widget.headerViewPager.ScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示某个分类中的勋章.
 */
public class BadgeGridFragment extends BaseFragment implements TabViewPagerHelper.CategoryFragment
        , ScrollableContainer {

    /**
     * Argument keys shared by newInstance and readArguments; renaming one without the other loses
     * that value.
     */
    private static final String UID = "uid";
    private static final String CATEGORY = "category";
    private static final String USER_BADGES = "userBadges";
    /**
     * Package-visible so BadgeGridCallback can stop the refresh indicator on failure.
     */
    PullToRefreshGridView refreshView;
    int uid;
    private BadgeGridAdapter adapter;
    private TabViewPagerHelper.ICategory category;
    /**
     * Same list instance the adapter is built on, so appending here plus notifyDataSetChanged
     * shows new pages.
     */
    private List<Badge> badges = new ArrayList<>();
    /**
     * Continuation key from the latest response; it starts empty and is replaced by every non-null
     * result.
     */
    String orderKey = "";
    /**
     * Footer shown only when the logged-in user's own list has reached its end.
     */
    View footerView;

    public BadgeGridFragment() {
    }

    public static BadgeGridFragment newInstance(int uid, TabViewPagerHelper.ICategory category) {
        // Without a preloaded page the fragment requests its first page itself in bindData.
        return newInstance(uid, category, null);
    }

    public static BadgeGridFragment newInstance(int uid, TabViewPagerHelper.ICategory category
            , UserBadges userBadges) {
        BadgeGridFragment fragment = new BadgeGridFragment();
        Bundle args = new Bundle();
        args.putInt(UID, uid);
        args.putSerializable(CATEGORY, category);
        // A null userBadges is stored as a null entry, which readArguments skips.
        args.putSerializable(USER_BADGES, userBadges);
        fragment.setArguments(args);
        return fragment;
    }

    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            uid = arguments.getInt(UID);
            category = (TabViewPagerHelper.ICategory) arguments.getSerializable(CATEGORY);
            UserBadges userBadges = (UserBadges) arguments.getSerializable(USER_BADGES);
            if (userBadges != null) {
                // Preloaded badges go into the shared list before the adapter exists, so bindData
                // sees a non-empty list and issues no request.
                badges.addAll(userBadges.getBadgeList());
                orderKey = userBadges.getOrderKey();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reading the arguments first means uid, category, badges and orderKey are set before any
        // code in BaseFragment.onCreate runs.
        readArguments(getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_badge_grid, container, false);
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        refreshView = (PullToRefreshGridView) view.findViewById(R.id.gridView);
        // Only pull-up from the end is enabled, since new data is only ever appended.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshView.setCircleImageViewBgColor(R.color.badge_bg_color);
        // 添加footer view
        footerView = View.inflate(getContext(), R.layout.badge_grid_footer, null);
        GridViewWithHeaderAndFooter gridView = refreshView.getRefreshableView();
        gridView.addFooterView(footerView);
        refreshView.setPullToRefreshOverScrollEnabled(false);
        // Added to the grid while hidden; onBadgesLoaded reveals it when paging ends on the user's
        // own badges.
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void bindData() {
        super.bindData();
        adapter = new BadgeGridAdapter(getContext(), badges);
        refreshView.setAdapter(adapter);
        // A preloaded first page suppresses the initial request; an empty one triggers loadBadges
        // with request type 0 and no continuation key.
        if (badges.isEmpty()) {
            loadBadges(0, "");
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshView.setOnItemClickListener(this);
        refreshView.setOnRefreshListener(new BadgeGridRefreshListener(this));
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);
        // Positions outside 0 to getCount() - 1 are ignored, so only real badge cells start a
        // detail fetch.
        if (position >= 0 && position < adapter.getCount()) {
            Badge badge = adapter.getItem(position);
            fetchBadgeDetail(badge);
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public void refresh(int index, TabViewPagerHelper.ICategory category, boolean isAlways, boolean isCache) {

    }

    @Override
    public void listToTop() {
    }

    @Override
    public void setPullRefreshEnable(boolean canRefresh) {

    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return null;
    }

    @Override
    public void initData(int index, TabViewPagerHelper.ICategory category, boolean isAlways) {

    }

    /**
     * 获取用户指定分类下的勋章
     *
     * @param requestType 请求类型, 0 为首次加载
     * @param lastId      继续加载的起点, 首次加载为空
     */
    public void loadBadges(int requestType, String lastId) {
        // The category id selects the category, lastId continues after the previous page, and the
        // callback carries requestType back to onBadgesLoaded.
        ApiRequests.fetchUserBadges(this, uid, 4
                , lastId, 0, category.getId(), new BadgeGridCallback(this, requestType));
    }

    /**
     * A null result changes nothing. Otherwise the new orderKey is stored first, then a refresh
     * type replaces the adapter data, an empty page ends paging, and any other page is appended.
     * Example: a later page of 8 badges grows a 12-item list to 20, while an empty page disables
     * pull-up and, when uid is the logged-in account, shows the footer.
     */
    public void onBadgesLoaded(int requestType, UserBadges userBadges) {
        if (userBadges != null) {
            orderKey = userBadges.getOrderKey();
            List<Badge> badgeList = userBadges.getBadgeList();
            if (BaseXListViewActivity.isTypeRefresh(requestType)) {
                adapter.setData(badgeList);
            } else if (badgeList.isEmpty()) {
                if (uid == AppContext.getInstance().getAccountUid()) {
                    footerView.setVisibility(View.VISIBLE);
                }
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                badges.addAll(badgeList);
                adapter.notifyDataSetChanged();
            }
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public View getScrollableView() {
        // The inner grid, not the pull-to-refresh wrapper, is what the header pager checks for its
        // scroll position.
        return refreshView.getRefreshableView();
    }

    public void openBadgeDetail(Badge badge) {
        // Null badges are ignored, which covers a successful detail response with no data.
        if (badge != null) {
            BadgeDetailDialogActivity.show(getContext(), 0, 0, badge);
        }
    }

    public void fetchBadgeDetail(Badge badge) {
        if (badge != null) {
            // The detail is requested for the viewed uid; the tapped badge goes into the callback
            // as the fallback to show on failure.
            ApiRequests.fetchUserBadge(this, badge.getId(), uid, new BadgeDetailCallback(this, badge));
        }
    }
}
