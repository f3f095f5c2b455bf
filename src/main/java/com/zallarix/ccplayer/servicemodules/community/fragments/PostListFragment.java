/*
 * Lists the posts of one community group tab, or the results for a search keyword, using
 * RecommendFragment's list and adapter handling. createFragment packs community, category, search
 * flag and key; getIntentData reads them into mGid, mGName and mSearchKey. getData builds the
 * request on its first call and then reuses it, changing the cache mode, order key, keyword and
 * flag for each load. Results and failures post EBCompleteRefreshGameFragment, and
 * EBRefreshGameFragment events that match this group and tab start a reload. For category key 1,
 * results also fill a top-post list header and post EBCommunityUpdate.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommunityUpdate;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCompleteRefreshGameFragment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostSend;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBRefreshGameFragment;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.GameFragmentNew;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.RecommendFragment;
import com.zallarix.ccplayer.servicemodules.community.widget.TopPostView;
import com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.cyrovel.youxin.R;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 组帖子列表
 */
public class PostListFragment extends RecommendFragment {

    private boolean mIsSearch;

    protected String mSearchKey;

    private TopPostView mTopPostView;

    /**
     * Non-search variant with an empty keyword.
     */
    public static PostListFragment createFragment(Community community, TabViewPagerHelper.ICategory category) {
        return createFragment(community, category, false, "");
    }

    public static PostListFragment createFragment(Community community, TabViewPagerHelper.ICategory category, boolean isSearch, String searchKey) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("community", community);
        bundle.putSerializable("category", category);
        bundle.putBoolean("isSearch", isSearch);
        bundle.putString("searchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getData(final int loadType, String recommenId) {
        // The flag is 8 when a search key is set; otherwise it is 13 for category key 1 and 36 for
        // any other key or a null category. For example, an empty key with category key 2 gives
        // 36.
        int flag = 8;
        if (TextUtils.isEmpty(mSearchKey)) {
            flag = (mCategory != null && mCategory.getKey() == 1) ? 13 : 36;
        }
        int threadType = mCategory != null ? mCategory.getId() : 0;
        // Only the first call builds mRequest, with threadType and page size 20. Later calls
        // change the existing request, and threadType is not updated there.
        if (mCallback == null) {
            mCallback = new MyJsonCallback();
            mCallback.setLoadType(loadType);
            mRequest = ApiRequests
                    .buildSearchRequest(this, mSearchKey, loadType, mGid, recommenId,
                            20, flag, threadType);
        } else {
            updateHttpHeaders();
            // Initial loads read the cache first and then request; all other loads skip the cache.
            mRequest.cacheMode(BaseXListViewActivity.isTypeInit(loadType) ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE);
            // Empty values remove the parameter, so an order key or keyword left from an earlier
            // load is not sent again.
            if (!TextUtils.isEmpty(recommenId)) {
                mRequest.params("orderKey", recommenId);
            } else {
                mRequest.removeParam("orderKey");
            }

            if (!TextUtils.isEmpty(mSearchKey)) {
                mRequest.params("keyword", mSearchKey);
            } else {
                mRequest.removeParam("keyword");
            }
            mRequest.params("flag", flag);

            // The reused callback learns which load type it is now answering.
            mCallback.setLoadType(loadType);
        }
        mRequest.execute(mCallback);
    }

    public void setInitData(Community community) {
    }

    @Override
    public void findView(View layout) {
        super.findView(layout);
    }
    
    /**
     * Created once and hidden until setTopPostView fills it. Because setTopPostView clears
     * mTopPostView when it removes the header, the next call builds and adds a new one.
     */
    public void addHeaderView() {
        if (mTopPostView == null) {
            mTopPostView = new TopPostView(getContext());
            mTopPostView.setVisibility(View.GONE);
            mTopPostView.setEndDividerVisible(View.GONE);
            getXListView().addHeaderView(mTopPostView);
        }
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        if (bundle != null) {
            Community community = (Community) bundle.getSerializable("community");
            if (community != null) {
                mGid = community.getGId();
                mGName = community.getGName();
            }
            mIsSearch = bundle.getBoolean("isSearch");
            mSearchKey = bundle.getString("searchKey");
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Pulling is allowed only at the list end.
        getXListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs how many items were loaded, under "sq_tz_num".
        AnalyticsUtil.onEventWithValue(getActivity(), "sq_tz_num", mDataList.size(),
                new String[]{getString2(R.string.all_posts), "\u6bcf\u6b21\u5e16\u5b50\u52a0\u8f7d\u6761\u6570"});
    }

    public void clickBottomRefresh() {
    }

    @Override
    public void requestParentViewDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestParentViewDisallowInterceptTouchEvent(disallowIntercept);
        // The intercept request is also passed to the pager of a parent GameFragmentNew.
        if (getParentFragment() != null && getParentFragment() instanceof GameFragmentNew) {
            ((GameFragmentNew) getParentFragment()).requestViewPagerDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {}

    /**
     * Returns null unless the parent is a GameFragmentNew.
     */
    public Game getGame() {
        if (getParentFragment() != null && getParentFragment() instanceof GameFragmentNew) {
            return ((GameFragmentNew) getParentFragment()).getGame();
        }
        return null;
    }

    @Override
    public void handleGetDataSuccess(int loadType, RecommendResult result, boolean isCache) {
        // Only network results signal that the parent's refresh has completed; cache results do
        // not.
        if (!isCache) {
            EventBus.getDefault().post(EBCompleteRefreshGameFragment.getInstance());
        }
        super.handleGetDataSuccess(loadType, result, isCache);

        // Tab key 1 posts the result's game as a community update and then updates the top-post
        // header.
        if(mCategory != null && mCategory.getKey() ==1 ){
            EventBus.getDefault().post(EBCommunityUpdate.getInstance(result.getGame(), true));
        }

        if(mCategory != null && mCategory.getKey() == 1){
            setTopPostView(result);
        }
        // Clears the parent's red point for this tab's category after each result.
        hideRedPoint();
    }

    @Override
    public void handleGetDataFail(Exception e) {
        // Every failure signals completion, whatever load it came from.
        EventBus.getDefault().post(EBCompleteRefreshGameFragment.getInstance());
        super.handleGetDataFail(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBRefreshGameFragment model) {
        // A null event is only acknowledged with a completion signal.
        if(model == null) {
            EventBus.getDefault().post(EBCompleteRefreshGameFragment.getInstance());
            return;
        }

        // Acts only for this group and a tab type equal to the category key. If a load is running,
        // it clears isLoading and signals completion instead of starting a second load; otherwise
        // it loads type 1 with no order key.
        if(model.getGid() == mGid && mCategory != null && model.getPostTabModel().getType() == mCategory.getKey()) {
            if (isLoading) {
                isLoading = false;
                EventBus.getDefault().post(EBCompleteRefreshGameFragment.getInstance());
            } else {
                getData(1,"");
            }
        }
    }

    @Override
    protected RecommendAdapter createAdapter() {
        return new RecommendAdapter(getContext(), mDataList, mVRLibManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The key 2 tab logs "sq_hottab" on every resume.
        if(mCategory != null && mCategory.getKey() == 2){
            AnalyticsUtil.onEvent(getActivity(), "sq_hottab");
        }
    }

    /**
     * A non-empty top-post list fills the header, and an empty one removes it and drops the view.
     * A null result leaves the header as it is.
     */
    public void setTopPostView(RecommendResult result){
        if(result != null){
            if(result.getTopPostList().size() > 0 ){
                addHeaderView();
                mTopPostView.setData(result.getTopPostList());
            }else{
                getListView().removeHeaderView(mTopPostView);
                mTopPostView = null;
            }
        }
    }

    @Override
    public boolean isSendPostFragment(Recommend recommend) {
        return mCategory != null && mCategory.getId() == 1 && recommend != null
                && recommend.getGId() == mGid;
    }

    @Override
    public void handleSendCache(){
        List<Integer> sendPostList = PostCacheCleaner.getSendingPostIds(mGid);
        for(Integer postId : sendPostList){
            Recommend recommend = AppCacheStore.getRecommend(postId);
            if(recommend != null){
                EventBus.getDefault().post(EBPostSend.getInstance(recommend));
            }
        }
    }

    @Override
    public void listToTop() {
        super.listToTop();
        if (getListView() != null) {
            // The scroll is queued on the list view, so it runs after the work of super.listToTop
            // has been applied.
            getListView().post(new Runnable() {
                @Override
                public void run() {
                    scrollTop();
                }
            });
        }
    }

    public void hideRedPoint(){
        Fragment fragment= getParentFragment();
        if(fragment != null && fragment instanceof GameFragmentNew){
            ((GameFragmentNew) fragment).hideRePoint(getCategory());
        }
    }
}
