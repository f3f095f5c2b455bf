/*
 * Shows one category's recommendation feed in a pull-to-refresh, auto-load-more list, with an
 * optional banner header. The category and an optional prefetched result arrive as arguments.
 * requestData either shows that prefetched list or calls getData, which sends a recommend-list
 * request whose single shared callback passes results to handleGetDataSuccess.
 * handleGetDataSuccess merges them into mDataList, the list the adapter is built on, and lifts out
 * the banner item. Once registered in setListener, EventBus handlers on the main thread patch
 * items in mDataList after likes, comments, deletions, votes, follows and posting. Lifecycle
 * callbacks drive the panorama helper and the banner's auto-scroll.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.CommunityActionHelper;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentCount;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBMovePostCommunity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNotExist;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostCandy;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateSendPostUI;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBVote;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityInfo;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.RecommendAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.recommend.model.RecommendResult;
import com.zallarix.ccplayer.servicemodules.recommend.view.BannerRecommendView;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoPagerActivity;
import com.zallarix.util.HtmlUtils;
import com.zallarix.util.ListUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.headerViewPager.ScrollHelper;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okgo.cache.CacheMode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseXListViewFragment<Recommend> implements TabViewPagerHelper.PausableFragment ,ScrollHelper.ScrollableContainer{
    /**
     * The list handed to the adapter in createAdapter; every change here is followed by
     * notifyDataSetChanged or updateView so the list view shows it.
     */
    protected List<Recommend> mDataList = new ArrayList<>();
    protected TabViewPagerHelper.ICategory mCategory;//目录类，一般是服务器返回的集合中的一个实体
    /**
     * Built once by the first getData call and then reused: later loads only reset headers, cache
     * mode and parameters on it and execute it again.
     */
    protected com.lzy.okgo.request.BaseRequest mRequest;
    protected MyJsonCallback mCallback;
    protected RecommendAdapter mRecommendAdapter;
    protected RecommendResult mRecommendResult;//缓存数据
    protected String mOrderKey;//关键key，来自服务器；通过该键可以获得下一分页
    protected PanoramaHelper mVRLibManager;
    protected String mGName;
    protected int mGid;

    /**
     * Stores only the category, so the first requestData always goes to the network.
     */
    public static RecommendFragment createFragment(TabViewPagerHelper.ICategory category) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores a prefetched result, which getIntentData copies into mDataList so the first
     * requestData can show it without a request.
     */
    public static RecommendFragment createFragment(TabViewPagerHelper.ICategory category,RecommendResult result) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("recommendResult", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ViewGroup createWrapperView() {
        return super.createFrameLayoutWrapperView();
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        super.getIntentData(savedInstanceState);
        // Reads the same keys that the createFragment factories put into the bundle.
        mCategory = (TabViewPagerHelper.ICategory) savedInstanceState.getSerializable("category");
        mRecommendResult = (RecommendResult) savedInstanceState.getSerializable("recommendResult");
        if (mRecommendResult != null) {
            mDataList.clear();
            mDataList.addAll(mRecommendResult.getRecommendList());
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void findView(View view) {
        super.findView(view);
    }

    @Override
    protected void bindData() {
        LoadMoreListView listView = getListView();
        // The panorama helper must exist before createAdapter, which passes it to the adapter, and
        // before fireResumed, which skips a null helper.
        mVRLibManager = new PanoramaHelper(getContext());
        mRecommendAdapter = createAdapter();
        mRecommendAdapter.setListView(listView);
        if(mCategory!=null)
            mRecommendAdapter.setHomePageId(mCategory.getId());
        setAdapter(mRecommendAdapter);
        super.bindData();
        listView.setDivider(null);
        listView.setFooterDividersEnabled(false);
        listView.setAutoLoadEnable(true);
        fireResumed();
        // Takes the banner item out of any prefetched data before the header is built, so the
        // banner shows as a header and not as a list row.
        getBannerRecommend(mDataList);
        addHeaderView(mBannerRecommend);
    }

    protected RecommendAdapter createAdapter() {
        return new RecommendAdapter(getContext(), mDataList, mVRLibManager);
    }

    @Override
    protected void setStayView(View view) {
        super.setStayView(view);
        if (stayView != null) {
            // Inside HomeFragment the stay view is always hidden; in any other parent it keeps
            // whatever the base class set.
            if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
                stayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // The prefetched-result path runs at most once: mIsInit is cleared here, so every later
        // call reloads with type 0 and an empty key.
        if(this.mIsInit&&mRecommendResult!=null&&mDataList.size()>0){//首次加载且已有缓存数据
            this.mIsInit = false;
            handleSendCache();
        }else{
            getData(0, "");
        }
    }
    @Override
    protected void setListener() {
        super.setListener();
        // The guard stops a second registration when setListener runs again for the same instance,
        // since EventBus rejects registering a subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRecommendAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Recommend recommend = ListUtil.getItem(mDataList, position);
                if(recommend!=null){
                    boolean isHomeFragment = getParentFragment() != null && getParentFragment() instanceof HomeFragment;
                    mRecommendAdapter.handleOnAdapterItemClickListener(recommend,view,position, mCategory==null?0:mCategory.getId(), isHomeFragment);
                }
            }
        });
        // The two true flags make Universal Image Loader pause loading while the list is dragged
        // and while it flings; the inner listener still receives every scroll callback.
        PauseOnScrollListener pscroller = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Player change notifications are turned off during a fling and turned back on
                // only when scrolling stops; a touch scroll leaves the last setting as it is.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        mRecommendAdapter.setCanNotifyPlayerChanged(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        mRecommendAdapter.setCanNotifyPlayerChanged(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                // Banner auto-scroll is updated only when there is a header and this fragment is
                // the page HomeFragment currently shows, so hidden tabs do not drive their
                // banners.
                if(mHeaderView==null)
                    return;
                Fragment parent=getParentFragment();
                if(parent instanceof HomeFragment){
                    HomeFragment homeFragment= (HomeFragment) parent;
                    if(homeFragment.isCurrentPageInRecommendFragments(RecommendFragment.this))
                        mHeaderView.updateAutoScroll();
                }
            }
        });
        getListView().setOnScrollListener(pscroller);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check ignores positions outside mDataList.
        if(position>=0&&position<mDataList.size()){
            Recommend recommend=mDataList.get(position);
            // Type 10 opens the video pager only if an activity is attached and the item has a
            // video picture; otherwise the click does nothing.
            if(recommend.getType()==10){//类型是视频
                PicUrl videoPicUrl= recommend.getVideoPicUrl();
                if(getActivity()!=null&&videoPicUrl!=null)
                    VideoPagerActivity.startToMe(getActivity(),recommend);
            }else{
                // Type 1 items with a nonzero code open the subject-article page; every other item
                // opens its URL in the web page and is reported to analytics.
                if(recommend.getType() == 1&&recommend.getCode()!=0){
                    WebSubjectArticleActivity.startToMe(getContext(),recommend);
                }else{
                    WebActivity.start(getContext(), recommend.getUrl(), "", 0, true,true,false,true);
                    // Without a category the click is reported under plate 1; with one, under the
                    // category id, for example plate 5 for category 5.
                    int plate = 1;//默认1为推荐
                    if(mCategory!=null)
                        plate = mCategory.getId();
                    AnalyticsManager.trackRecommendClick(plate,recommend.getUrl(),recommend.getType());
                }
            }
        }
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Load type 1 with an empty key asks for the first page again.
        getData(1, "");
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // Load type 2 passes the order key saved from the last response so the server returns the
        // next page.
        getData(2, mOrderKey);
    }

    /**
     * One instance serves every load; the load type is read from mLoadType when a response
     * arrives, so it belongs to whichever getData call ran last.
     */
    public class MyJsonCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<RecommendResult>> {
        private int mLoadType;
        public void setLoadType(int loadType) {
            this.mLoadType = loadType;
        }
        @Override
        public void onFailure(LzyResponse<RecommendResult> recommendResponseData, Call call, Response response, Exception e) {
            handleGetDataFail(e);
        }
        @Override
        public void onCacheSuccess(LzyResponse<RecommendResult> response, Call call) {
            super.onCacheSuccess(response, call);
            // Cached data is shown only for an initial load, the case in which getData asks for
            // cache-then-network; the true flag marks it as coming from cache.
            if(BaseXListViewActivity.isTypeInit(mLoadType))
                handleGetDataSuccess(mLoadType,response.getData(),true);
        }
        @Override
        public void onSuccess(LzyResponse<RecommendResult> response, Call call, Response response2) {
            // A null payload gives an empty list here, so the loop does nothing and
            // handleGetDataSuccess only marks the load as succeeded.
            List<Recommend> recommends=response.getData()!=null?response.getData().getRecommendList():new ArrayList<Recommend>();
            // The index advances only when nothing is removed, so adjacent matches are all
            // dropped: for canRecommend values [1, 1, 0], index 0 is removed twice and the loop
            // ends with one item.
            for (int i = 0; i < recommends.size(); ) {
                if (recommends.get(i).getCanRecommend()==1) {
                    recommends.remove(i);
                } else {
                    i++;
                }
            }
            // The full payload is passed on, including its order key.
            handleGetDataSuccess(mLoadType,response.getData(),false);
        }
    }

    public void getData(int type, String key) {
        // Reads the category id unconditionally, so getData needs mCategory to be set.
        int categoryId=mCategory.getId();
        if(mCallback==null){
            mCallback=new MyJsonCallback();
            mCallback.setLoadType(type);
            mRequest=ApiRequests.getRecommendList(this, type, categoryId, key, mCallback);
        }else{
            updateHttpHeaders();
            // Initial loads show cached data first and then request; refreshes and next-page loads
            // skip the cache.
            mRequest.cacheMode(BaseXListViewActivity.isTypeInit(type)? CacheMode.FIRST_CACHE_THEN_REQUEST:CacheMode.NO_CACHE);
            // Ids of zero or less send no id parameter, and an empty key sends no orderKey, so a
            // parameter from an earlier call is not carried into this one.
            if(categoryId>0){
                mRequest.params("id",categoryId);
            }else{
                mRequest.removeParam("id");
            }
            if(!TextUtils.isEmpty(key)){
                mRequest.params("orderKey",key);
            }else{
                mRequest.removeParam("orderKey");
            }
            mCallback.setLoadType(type);
            mRequest.execute(mCallback);
        }
    }

    /**
     * Runs only after an EBLogin event: it swaps the request's headers for the current ones so the
     * reused request carries the new login state.
     */
    protected void updateHttpHeaders() {
        if(mIsLogin){
            isLoading = false;
            mRequest.getHeaders().clear();
            mRequest.getHeaders().put(ApiRequests.getCurrentHeaders());
        }
    }

    public void handleGetDataFail(Exception e) {
        fail(e);
    }

    public void handleGetDataSuccess(int type, RecommendResult result,boolean isOnCacheSuccess) {
        succeed();
        // A null result only ends the loading state; the list, the order key and the footer stay
        // unchanged.
        if (result != null) {
            mOrderKey = result.getOrderKey();
            final List<Recommend> newDataList = result.getRecommendList();
            // A refresh replaces the list and rebuilds the banner; any other type appends the page
            // to the end.
            if (BaseXListViewActivity.isTypeRefresh(type)) {
                // Refresh keeps type-1 items with a nonzero code and drops the rest before the new
                // page is added.
                clearDataList();
                mDataList.addAll(newDataList);
                getBannerRecommend(mDataList);
                mRecommendAdapter.notifyDataSetChanged();
                // On the first successful load handleSendCache runs once, the same hook
                // requestData calls when it uses prefetched data.
                if(mIsInit){
                    this.mIsInit=false;
                    handleSendCache();
                }
                // Must run after getBannerRecommend so the header reflects the banner found in
                // this page, or is removed when there is none.
                addHeaderView(mBannerRecommend);
            } else{
                mDataList.addAll(newDataList);
                mRecommendAdapter.notifyDataSetChanged();
            }
            // The load-more footer stays only while the server returns a non-empty order key; an
            // empty key means there are no more pages.
            handleFooterView(!TextUtils.isEmpty(mOrderKey));
        }
    }
    protected void clearDataList() {//清除原有内容，保留type为1且code不为0的项
        // Walks from the end so removing an item does not shift the indexes still to be checked.
        for(int i=mDataList.size()-1;i>=0;i--){
            Recommend recommend=mDataList.get(i);
            if(recommend.getType() != 1 || recommend.getCode()==0)
                mDataList.remove(i);
        }
    }

    /**
     * Empty hook, called once after the first data is shown; subclasses can override it.
     */
    protected void handleSendCache(){
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(this.getClassSimpleName(), "setUserVisibleHint " + isVisibleToUser);
        }
        analyticsTask(isVisibleToUser);
    }

    /**
     * Only category id 1 times visibility: it starts the recommend-page timer when the page
     * becomes visible and pauses it when the page is hidden.
     */
    protected void analyticsTask(boolean isVisibleToUser){
        if(mCategory!=null&&mCategory.getId() == 1){
            if (isVisibleToUser) {
                AnalyticsManager.startTask("event_recommendpage_time");
            } else {
                AnalyticsManager.pauseTask("event_recommendpage_time");
            }
        }
    }

    /**
     * True until the first data is shown, either from prefetched data in requestData or from the
     * first successful refresh.
     */
    private boolean mIsInit = true;
    @Override
    public void listToTop() {

    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int scene, TabViewPagerHelper.ICategory category, boolean isRefresh, boolean is) {
        if (getXListView()==null) {
            return;
        }
        // Loads only when the list view exists, the adapter is set and the list is empty; a filled
        // list is left as it is.
        if (mDataList.isEmpty() && getAdapter() != null) {
            getData(0, "");
        }
    }

    @Override
    public void initData(int scene, TabViewPagerHelper.ICategory category, boolean isVisibleToUser) {
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }

    /**
     * Also called from bindData and onResume; the null check covers calls made before bindData has
     * built the helper.
     */
    @Override
    public void fireResumed() {
        if (mVRLibManager != null) {
            mVRLibManager.resume();
        }
    }

    @Override
    public void firePaused() {
        if (mVRLibManager != null) {
            mVRLibManager.pause();
        }
    }

    public void fireDestroy() {
        if (mVRLibManager != null){
            mVRLibManager.destroy();
        }
    }

    /**
     * Set by the first EBLogin event and never cleared; from then on every reuse of mRequest
     * reloads its headers.
     */
    private boolean mIsLogin;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin event) {
        // The adapter receives its own data as community models so it can update them for the
        // logged-in user.
        mIsLogin = true;
        RecommendAdapter adapter = (RecommendAdapter) getAdapter();
        List<CommunityActionHelper.ICommunityModel> models = convert();
        adapter.onEventMainThread(event, models);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostCandy event) {
        if (event != null) {
            // Only the first item whose id matches the event's thread id gets the new candy count
            // and state.
            for (Recommend recommend : mDataList) {
                if (recommend.getId() == event.tId) {
                    recommend.setCandyNum(event.candyCount);
                    recommend.setIsMyCandy(event.isSendCandy);
                    mRecommendAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommentCount event) {
        updateCommentCount(event.tId, event.isMyComment, event.count, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelTComment event) {
        updateCommentCount(event.tId, event.isMyComment, 0, true);
    }

    /**
     * Updates the first item with the matching id and stops.
     */
    public void updateCommentCount(int tId, int myComment, int count, boolean isDel) {
        for (Recommend recommend : mDataList) {
            if (recommend.getId() == tId) {
                // A deletion lowers the stored count by one, for example 5 to 4, while other
                // events set the count the event carries.
                recommend.setCommentNum(isDel ? recommend.getCommentNum() - 1 : count);
                recommend.setCommented(myComment);
                mRecommendAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelPost event) {
        if(mRecommendAdapter!=null){
            // Removes only the first item whose id or sId equals the event id, then stops before
            // the index shift could matter.
            for(int i=0;i<mDataList.size();i++){
                Recommend recommend=mDataList.get(i);
                if(recommend.getId()==event.getId()||recommend.getSId() == event.getId()){
                    mDataList.remove(i);
                    mRecommendAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUpdateSendPostUI event) {
        Recommend post = event.getPost();
        // Only community posts are handled, and only in a fragment where isSendPostFragment is
        // true.
        if (!post.isCommunityPost())
            return;
        if (isSendPostFragment(post)) {
            // Code 0 fills in the server id, code, plain-text content and post URL on the item
            // with the same sId; if no item matches, nothing is added.
            if (post.getCode() == 0) {
                for (Recommend recommend : mDataList) {
                    if (recommend.getSId() == post.getSId()) {
                        recommend.setId(post.getId());
                        recommend.setCode(post.getCode());
                        recommend.setContent(HtmlUtils.toPlainText(HtmlUtils.parse(post.getContent())));
                        recommend.setUrl(ApiUrls.getPostUrl(post.getId()));
                        mRecommendAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // Any nonzero code updates the item with the same sId, or inserts the post at the
                // top of the list when no such item exists.
                boolean isExist = false;
                for (Recommend recommend : mDataList) {
                    if (recommend.getSId() == post.getSId()) {
                        recommend.update(post);
                        isExist = true;
                        mRecommendAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (!isExist) {
                    mDataList.add(0, post);
                    mRecommendAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only the category with id 1 shows posts the user sends; the post argument is not checked
     * here, and subclasses can override this.
     */
    protected boolean isSendPostFragment(Recommend post) {
        return mCategory!=null&&mCategory.getId() == 1;
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 with RESULT_OK carries the picked images; they are opened in the publish
        // page together with the game last posted to.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            ArrayList photos = data.getParcelableArrayListExtra("selectedImages");
            BaseGame game = GlobalGame.getInstance().getLastPostGame();
            WebCommunityPublishActivity.startToMe(getActivity() , game , photos);
        }
    }

    @Override
    public void scrollToTopAndRefresh(int scene) {
        // Jumps to the first row and then starts a refresh through the list view's own
        // auto-refresh.
        getRefreshListView().setSelection(0);
        getRefreshListView().autoRefresh(true);
    }

    /**
     * Shows the list from its first row, without refreshing.
     */
    protected void scrollTop() {
        if (getRefreshListView() != null) {
            getRefreshListView().setSelection(0);
        }
    }

    /**
     * Copies the adapter's data into a new list typed as community models; the list is new, the
     * items are the same objects.
     */
    protected List<CommunityActionHelper.ICommunityModel> convert() {
        List<Recommend> recommendList = getAdapter().getData();
        List<CommunityActionHelper.ICommunityModel> models = new ArrayList<CommunityActionHelper.ICommunityModel>(recommendList.size());
        models.addAll(recommendList);
        return models;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBNotExist event) {
        RecommendAdapter adapter = (RecommendAdapter) getAdapter();
        if (adapter == null)
            return;
        List<Recommend> recommendList = adapter.getData();
        List<CommunityActionHelper.ICommunityModel> models = new ArrayList<CommunityActionHelper.ICommunityModel>(recommendList.size());
        models.addAll(recommendList);
        // Only type 1 removes an item; the index found in the copy matches the adapter list
        // because both hold the same items in the same order.
        int type = event.type;
        int id = event.id;
        if (type == 1) {
            int index = PostBarControlUtil.getPostIndexByTid(models, id);
            if (index != -1) {
                recommendList.remove(index);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the panorama helper and starts banner auto-scroll, the latter only when this
        // fragment is HomeFragment's current page.
        fireResumed();
        startOrStopAutoScrollViewLifeCycle(true);//生命周期关联
    }

    @Override
    public void onPause() {
        super.onPause();
        firePaused();
        // Pauses the helper and stops the banner in the same way, so a hidden screen does not keep
        // animating.
        startOrStopAutoScrollViewLifeCycle(false);//生命周期关联
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fireDestroy();
        // Unregistering here matches the registration in setListener, so no events reach the
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVRLibManager != null) {
            mVRLibManager.configurationChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent event){
        if(mRecommendAdapter!=null){
            // Goes through every adapter item without stopping at the first match, since one user
            // can appear in many items.
            for(int i=0;i<mRecommendAdapter.getCount();i++){
                Recommend recommend=mRecommendAdapter.getItem(i);
                if(recommend.getUserInfo().getUid() == event.info.getUid()){
                    recommend.setIsFollow(event.info.getRelation());
                    mRecommendAdapter.updateView(i, 100, null);
                }
                // A type-8 item holds a list of users; a match there refreshes the row with code
                // 101, while a match on the item's author uses code 100.
                if(recommend.getType() == 8){
                    for(User userInfo : recommend.getVPlusUserList())
                        if(userInfo.getUid() == event.info.getUid()){
                            recommend.setIsFollow(event.info.getRelation());
                            mRecommendAdapter.updateView(i, 101, null);
                        }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBMovePostCommunity event){
        if(mRecommendAdapter!=null){
            for(int i = 0;i<mDataList.size();i++) {
                Recommend recommend = mDataList.get(i);
                // Only type-1 items can match; the first match gets the new game, its row is
                // redrawn with code 102, and the search stops.
                if(recommend.getType() == 1&&recommend.getId()==event.getTid()){
                    recommend.setGame(event.getGame());
                    mRecommendAdapter.updateView(i, 102, null);
                    return;
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBVote event) {
        RecommendAdapter adapter = (RecommendAdapter) getAdapter();
        if (adapter == null)
            return;
        List<CommunityActionHelper.ICommunityModel> models = convert();
        Vote vote = event.getVote();
        if (vote != null) {
            // Looks the item up by thread id in the converted list; the cast back to Recommend
            // holds because that list holds the adapter's Recommend items.
            int index = PostBarControlUtil.getPostIndexByTid(models, event.getTid());
            if (index != -1) {
                Recommend recommend = (Recommend) models.get(index);
                recommend.setVote(vote);
                // Sorts the vote items by their natural order after the new vote is set.
                Collections.sort(recommend.getVote().getVoteItemList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getScrollableView() {
        return getRefreshListView();
    }

    /**
     * Non-null only while a banner header is attached; addHeaderView creates it and clears it back
     * to null.
     */
    BannerRecommendView mHeaderView;
    //广告
    private Recommend mBannerRecommend;
    /**
     * Takes the first type-11 item out of the list and keeps it as the banner; it is reset to null
     * first, so a list without one removes the banner.
     */
    private void getBannerRecommend(List<Recommend> dataList){
        mBannerRecommend=null;
        if(dataList!=null){
            for(int i=0;i<dataList.size();i++){
                Recommend recommend=dataList.get(i);
                if(recommend.getType()==11){
                    // Stops at the first banner, so any later type-11 item stays in the list as a
                    // row.
                    mBannerRecommend=dataList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * A null banner, or one with an empty banner list, removes the header and stops its
     * auto-scroll; otherwise the header is created once and its banners replaced.
     */
    private void addHeaderView(Recommend banner) {
        if(banner==null){
             if (mHeaderView != null) {
                mHeaderView.stopAutoScroll();
                getRefreshListView().removeHeaderView(mHeaderView);
                mHeaderView = null;
            }
        }else {
            ArrayList<CommunityInfo.Banner> list = banner.getBannerList();
            if (list != null && list.size() > 0) {
                if (mHeaderView == null) {
                    mHeaderView = new BannerRecommendView(getActivity());
                    getRefreshListView().addHeaderView(mHeaderView);
                }
                mHeaderView.setBanner(list);
            } else {
                if (mHeaderView != null) {
                    mHeaderView.stopAutoScroll();
                    getRefreshListView().removeHeaderView(mHeaderView);
                    mHeaderView = null;
                }
            }
        }
    }

    /**
     * True stops the banner's auto-scroll and false starts it; nothing happens when there is no
     * header.
     */
    public void startOrStopAutoScrollPager(boolean isTop) {
        if (mHeaderView != null) {
            if (isTop) {
                mHeaderView.stopAutoScroll();
            } else {
                mHeaderView.startAutoScroll();
            }
        }
    }

    /**
     * Here true starts auto-scroll and false stops it, and only when this fragment is
     * HomeFragment's current page.
     */
    private void startOrStopAutoScrollViewLifeCycle(boolean isTop) {
        if (mHeaderView != null) {
            Fragment parent=getParentFragment();
            if(parent instanceof HomeFragment){
                HomeFragment homeFragment= (HomeFragment) parent;
                if(homeFragment.isCurrentPageInRecommendFragments(RecommendFragment.this)){
                    if (isTop) {
                        mHeaderView.startAutoScroll();
                    } else {
                        mHeaderView.stopAutoScroll();
                    }
                }
            }
        }
    }
}
