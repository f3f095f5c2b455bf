/*
 * Shows a list of recommended users fetched over HTTP, with the first load started automatically
 * once the list view is laid out. Pull-down refresh and pull-up loading both request page 1. A
 * successful load replaces the whole list and then disables the pull mode. Tapping a row opens
 * that user's page using the uid at the tapped position.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.session.adapters.RecommendUserAdapter;
import com.zallarix.ccplayer.servicemodules.session.models.RecommendUser;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 *  推荐好友界面
 */

public class RecommendFriendActivity extends BaseXListViewActivity<RecommendUser> {

    /**
     * Backing list shared with the adapter, which click handling indexes by position, so it must
     * stay in step with the adapter's data.
     */
    ArrayList<RecommendUser>recommendUsers=new ArrayList<>();
    Account account=AppContext.getInstance().getAccount();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_friend);
    }
    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE,TitleBar.TitleBarViewType.RIGHT_EMPTY);
        getXListView().setDirection(SwipeRefreshLayoutDirection.NONE); //不允许滑动刷新
    }



    @Override
    protected void bindData() {
        mTitleBar.setTitle(getString(R.string.recommend_friends));
        setAdapter(new RecommendUserAdapter(this,recommendUsers));
        super.bindData();
        getRefreshListView().setCircleImageViewBgColor(R.color.pure_white);
    }


    @Override
    protected void setListener() {
        super.setListener();

        //界面显示后自动加载数据
        getRefreshListView().post(new Runnable() {
            @Override
            public void run() {
                pullDownToRefresh();
            }
        });


    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent,View view,int position,long id){
              // Only the uid is passed, with an empty nickname and nulls, so the visited page has
              // just the id to work from.
              VisitUserActivity.startGroupMember(RecommendFriendActivity.this, recommendUsers.get(position).getUid(), "", null, null, null, null, null, null);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        loadPage(1);
    }

    @Override
    protected void pullUpToLoadMore() {
        loadPage(1);
    }



    private void loadPage(int page) {
        // The request is sent with page as the page number and a RecommendFriendCallback bound to
        // this activity.
        HttpRequests.get(this, ApiUrls.getRecommendFriendUrl(), 60, 1, page, new RecommendFriendCallback(this));
    }

    public void onRecommendUsersLoaded(List<RecommendUser> list) {
        // The list is cleared before refilling, so each load replaces rather than appends, and
        // click positions line up with the adapter's new data.
        recommendUsers.clear();
        recommendUsers.addAll(list);
        getAdapter().setData(list);
        // After a successful load the pull mode is set to DISABLED, so the list cannot be pulled
        // again.
        getRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);
        succeed();
    }

    public void onLoadFailed() {
        // Failure passes null to fail().
        fail(null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
