/*
 * Shows a paged list of recommended users loaded from the server, 20 per page, and opens a user
 * page or a web page on tap. requestPage sends type 0 for the first load, 1 for pull-down refresh
 * and 2 for loading more. The callback passes the type back to onDataLoaded, which clears items
 * for refresh types, appends the page and keeps the returned orderKey as the cursor for the next
 * page. Follow changes from EventBus update the rows currently on screen.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.session.adapter.RecommendUserAdapter;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUser;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendFollowUsers;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendUserFragment extends BaseXListViewFragment<RecommendFollowUser> {

    /**
     * Handed to the adapter. Also maps list positions to users for item clicks and follow updates.
     */
    protected List<RecommendFollowUser> items = new ArrayList<>();
    /**
     * Cursor from the last response; empty or null turns off load-more.
     */
    protected String orderKey;

    private String title;


    public static RecommendUserFragment newInstance(String title, TabViewPagerHelper.ICategory category) {
        RecommendUserFragment fragment = new RecommendUserFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // Category is stored in the arguments, but readArguments reads back only the title.
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        readArguments();
    }


    protected Bundle readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
        }
        return args;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void findView(View rootView) {
        super.findView(rootView);
        // A non-empty title shows a bar with only the left image; otherwise the bar is hidden.
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE,TitleBar.TitleBarViewType.RIGHT_EMPTY);
        }else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData() {
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setTitle(title);
        }
        final LoadMoreListView mListView = getListView();
        // The adapter is built over items, the same list that onDataLoaded fills.
        setAdapter(new RecommendUserAdapter(getContext(), items));

        super.bindData();
        mListView.setFooterDividersEnabled(false);
        mListView.setAutoLoadEnable(true);
        mListView.setDivider(null);
        ((RecommendUserAdapter) getAdapter()).setShowFollowButton(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        getRefreshListView().setRefreshing(true);
    }


    @Override
    public void requestData() {
        super.requestData();
        // The first load sends type 0 with an empty cursor.
        requestPage(0, "");
    }

    @Override
    public void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly. An empty url opens the user detail page; otherwise
        // the url opens in a web page.
        RecommendFollowUser recommendFollowUsers = items.get(position);
        if (TextUtils.isEmpty(recommendFollowUsers.getUrl())){
            VisitUserDetailActivity.startVisitUserDetail(getContext(), recommendFollowUsers);
        }else {
            WebActivity.start(getContext(),recommendFollowUsers.getUrl());
        }
    }

    @Override
    public void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Refresh restarts from the first page by sending an empty cursor.
        requestPage(1, "");
    }

    @Override
    public void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // Load-more sends the cursor from the last response. For example, after a page that
        // returned key k, the next request asks for the page after k.
        requestPage(2, orderKey);
    }

    protected void requestPage(int type, String orderKey) {
        int size = 20;
        // The type goes to the callback so onDataLoaded knows whether to clear before appending.
        ApiRequests.getRecommendFollowUsers(this, getRequestUrl(), type, size, orderKey, new RecommendUserCallback(this, type));
    }

    /**
     * 获取url
     */
    protected String getRequestUrl() {
        return ApiUrls.getRecommendUsersUrl();
    }

    public void onDataLoaded(int type, RecommendFollowUsers result) {
        // Reported as success even when the result is null; nothing else changes in that case.
        succeed();
        if (result != null) {
            List<RecommendFollowUser> mList = result.getFollowUsers();
            orderKey = result.getOrderKey();

            // Only types that isTypeRefresh accepts clear the list; others append. A first page of
            // 20 followed by a second page of 20 gives 40 items.
            if (BaseXListViewActivity.isTypeRefresh(type)) {
                items.clear();
            }
            items.addAll(mList);
            getAdapter().setData(items);

            // The footer offers load-more only while the server returns a non-empty orderKey.
            boolean bEnableLoadMore = !TextUtils.isEmpty(orderKey);
            handleFooterView(bEnableLoadMore);
        }
    }

    public void onDataError(Exception exception) {
        fail(exception);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent event) {
        if (event == null || getListView() == null) {
            return;
        }
        User user = event.user;
        // Only rows attached to the list view are visited. Users in rows scrolled out of view keep
        // their old relation.
        int count = getListView().getChildCount();

        for (int i = 0; i < count; i++) {
            View itemView = getListView().getChildAt(i);

            View headView = itemView.findViewById(R.id.userHeadIv);
            // The head view's tag must hold the row's data position as an Integer; positions past
            // the end of items are skipped.
            if (headView != null) {
                // Handle header icon
                int dataPosition = (Integer) headView.getTag();
                if (dataPosition < items.size()) {
                    RecommendFollowUser model = items.get(dataPosition);
                    // Only the model's relation changes here; the row shows it the next time it is
                    // bound.
                    if (model.getUid() == user.getUid()) {
                        model.setRelation(user.getRelation());
                    }
                }
            }

            // Handle follow button
            StateTextView followPtv = itemView.findViewById(R.id.followPtv);
            if (followPtv == null)
                continue;

            // The follow button's tag holds a uid; rows for other users are skipped.
            if (((int) followPtv.getTag()) != user.getUid())
                continue;

            followPtv.setState(0);
            // A followed user gets the followed label and false as the second argument; otherwise
            // the follow label and true.
            followPtv.setTextAndState(user.isFollowed() ? "已关注" : "+关注", !user.isFollowed());
            // Stops at the first row whose button matches, so later rows are not checked.
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate and runs after super.onDestroy.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Checks items, the same list the adapter shows.
     */
    protected boolean isListEmpty() {
        return items.isEmpty();
    }
}
