/*
 * Shows the post list for the group id passed in the fragment arguments, and republishes that
 * group's posts that failed to send. bindData builds the adapter and then does two things at once:
 * it reads the cached community on a background task, which handleMessage receives, and it starts
 * a network refresh. The network pages come back through EBGetTieziListResult and go to the
 * refresh or load-more handlers. publishTiezi records each post in the account's posting map and
 * hands it to PublishManager; the weak-referenced listener then updates TieziCacheDao and
 * broadcasts an EBTieziPosted result, which postedTiezi applies to the list. mCommunity is written
 * back to the cache when the fragment is destroyed.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebTiebaPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.TiebaAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTiezi;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetTieziListResult;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNotExist;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTieziElite;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTieziPosted;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTieziReaded;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTopTieziListRefresh;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBZanTiezi;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;
import com.zallarix.ccplayer.servicemodules.community.models.TieziCache;
import com.zallarix.ccplayer.servicemodules.dao.TieziCacheDao;
import com.zallarix.ccplayer.servicemodules.home.fragments.HomeFragmentListener;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.util.sendsystem.PublishListener;
import com.zallarix.util.sendsystem.PublishManager;
import com.zallarix.util.sendsystem.UploadImageItem;
import com.zallarix.widget.headerViewPager.scroll.ScrollableListener;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.SimpleResponse;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllTieziFragment extends BaseXListViewFragment<Tiezi> implements BaseActivity.ActivityCallback, HomeFragmentListener, ScrollableListener {

    /**
     * Last-visible-position threshold in listDownGlide: at 20 or beyond the parent's bottom
     * refresh bar is shown, at 19 it is not.
     */
    public static final int REFRESH_LOAD_MAX_NUM = 20;
    /**
     * Read from the "gId" argument. It keys the cache, the read-state map, the TieziCacheDao
     * queries and every list request.
     */
    protected int gId;
    protected String gName;
    /**
     * Local posts not yet confirmed by the server. addPostFailTiezi replaces this list wholesale
     * from the DAO, and postedTiezi adds or removes entries as results arrive.
     */
    private List<Tiezi> postFailTiezis = new ArrayList<>();

    /**
     * Passed to the TiebaAdapter constructor in bindData, so it only takes effect if set before
     * bindData runs.
     */
    protected int swiftMode;
    /**
     * List most recently given to the adapter by the cache load, a refresh or createTiezi.
     */
    private List<Tiezi> mTieziList = new ArrayList<>();
    /**
     * Last community from the cache or a refresh. onDestroy saves it back to the cache.
     */
    Community mCommunity;


    /**
     * Holds the fragment weakly, so pending publish callbacks do not keep it reachable.
     */
    private PublishTieziListener publishTieziListener = new PublishTieziListener(this);

    /**
     * Handles taps on child views inside a row, dispatched by view id. It is registered on the
     * TiebaAdapter in setListener.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view != null && getAdapter() != null) {
                List<Tiezi> data = getAdapter().getData();
                if (data != null) {
                    Tiezi tiezi = data.get(position);
                    switch (view.getId()) {
                        case R.id.head_portrait_iv:
                        case R.id.user_nickname_tv:
                            // Authors with uid 10001 do not open a profile page.
                            if (tiezi.getAuthorUid() != 10001) {
                                VisitUserActivity.startToMe(getContext(), tiezi.getAuthorUid(), tiezi.getAuthorNickname(),
                                        tiezi.getAuthorAvatar());
                            }
                            break;
                        case R.id.send_state_tv:
                        case R.id.repeat_send_iv:
                            // A failed post is switched to POSTING, its row is redrawn with update
                            // code 3 and it is republished. The break inside this block means the
                            // sensitive check below is skipped.
                            if (tiezi.getStatus() == Tiezi.Status.FAILED) {
                                tiezi.setStatus(Tiezi.Status.POSTING);
                                if (getAdapter() != null) {
                                    ((TiebaAdapter) getAdapter()).updateView(position, 3);
                                    publishTiezi(tiezi);
                                }
                                break;
                            }
                            // A post rejected as sensitive opens the publish page with its local
                            // db id so it can be edited again.
                            if (tiezi.getStatus() == Tiezi.Status.SENSITIVE) {
                                WebTiebaPublishActivity.startToMe(getContext(), gId, gName,
                                        tiezi.getDbId(), 0, 0, 0, 0);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, gId stays 0 and gName stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gId = bundle.getInt("gId");
            gName = bundle.getString("gName");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The save runs on the app executor, and mCommunity is read when the task runs rather than
        // when it is queued.
        AppContext.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                if (mCommunity!=null){
                    CacheManager.saveCommunityCache(gId, mCommunity.toJsonString(8));
                }
            }
        });

        // Pairs with the registration in setListener.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_elite_tiezi, null);
    }

    @Override
    public void findView(View rootView) {
        super.findView(rootView);
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    protected void bindData() {
        // With auto-load enabled, reaching the end of the list leads to pullUpToLoadMore.
        getRefreshListView().setAutoLoadEnable(true);
        getRefreshListView().setDivider(null);
        // The adapter starts on mTieziList, which is empty until the cache or the network fills
        // it.
        TiebaAdapter adapter = new TiebaAdapter(getActivity(), mTieziList, swiftMode);
        adapter.setListView(getRefreshListView());
        setAdapter(adapter);
        super.bindData();
        // GetData is built with type 0. handleMessage's case 0 takes its List result.
        AppContext.getInstance().executeTask(new GetData(0, this));
        // The network refresh starts right away and does not wait for the cache read.
        pullDownToRefresh();
    }


    @Override
    protected void setListener() {
        super.setListener();

        // setListener may run more than once, and greenrobot EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((TiebaAdapter) getAdapter()).setOnItemClickListener(onItemClickListener);
    }

    /**
     * Switches the group id and reloads only from the cache. No network request is made here.
     */
    public void refreshData(int gId) {
        this.gId = gId;
        AppContext.getInstance().executeTask(new GetData(0, this));
    }


    /**
     * 模式改变
     *
     * @param mode
     */
    public void changeMode(int mode) {
        // Adapters that are not a TiebaAdapter are ignored.
        BaseListAdapter<Tiezi> baseListAdapter = getAdapter();
        if (baseListAdapter != null && (baseListAdapter instanceof TiebaAdapter)) {
            ((TiebaAdapter) baseListAdapter).changeMode(mode);
        }
    }


    /**
     * 点击下拉刷新 、回顶部
     */
    public void clickBottomRefresh() {
        // Starts the list's auto refresh, then scrolls smoothly back to the first row.
        getRefreshListView().autoRefresh();
        getRefreshListView().smoothScrollToPosition(0);
    }

    @Override
    public void listDownGlide() {
        super.listDownGlide();
        // The parent fragment must be a GameFragment, otherwise the cast fails.
        if (getRefreshListView().getLastVisiblePosition() >= REFRESH_LOAD_MAX_NUM) {
            ((GameFragment) getParentFragment()).showBottomRefreshLy();
        }
    }

    @Override
    public void listUpGlide() {
        super.listUpGlide();
        ((GameFragment) getParentFragment()).hideBottomRefreshLy();
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Posts marked sensitive do nothing on a row tap. Posts that are not yet posted open by
        // local db id. Posted posts are opened by server tId after being marked read.
        Tiezi tiezi = getAdapter().getItem(position);
        if (tiezi.getStatus() != Tiezi.Status.SENSITIVE) {
            if (tiezi.getStatus() != Tiezi.Status.POSTED) {
                WebSubjectArticleActivity.startToMe(getContext(), tiezi.getDbId());

            } else {
                Account account = AppContext.getInstance().getAccount();
                // Read state is a map from gId to a SparseArray of tId to update time, created the
                // first time a post in that group is opened.
                SparseArray<Long> readTieziList = account.getReadTieziList().get(gId);
                if (readTieziList == null) {
                    readTieziList = new SparseArray<>();
                    account.getReadTieziList().put(gId, readTieziList);
                }
                // Only the first open records the post, redraws the list and broadcasts
                // EBTieziReaded so other lists can mark it too.
                if (!tiezi.isRead()) {
                    readTieziList.put(tiezi.gettId(), tiezi.getUpdateTime());
                    tiezi.setRead(1);
                    getAdapter().notifyDataSetChanged();

                    EBTieziReaded tieziReaded = new EBTieziReaded();
                    tieziReaded.tId = tiezi.gettId();
                    EventBus.getDefault().post(tieziReaded);
                }
                WebSubjectArticleActivity.startToMe(getActivity(), tiezi.gettId(), 0, 0, 1, 20002);
                GameFragment fragment = (GameFragment) getParentFragment();
                fragment.hideBottomRefreshLy();
            }
        }

    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        GameFragment fragment = (GameFragment) getParentFragment();
        fragment.hideBottomRefreshLy();

        // The first page starts at 0 and asks for 20 posts. The fifth argument is 2 when the
        // account's getShowPlugin() is 0, and 0 otherwise.
        HttpRequests.getTieziList(this, gId, null, 0, 20, AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0, 12);
    }

    @Override
    protected void pullUpToLoadMore() {
        BaseListAdapter<Tiezi> adapter = getAdapter();
        // With no rows there is no cursor to page from, so the load finishes via complete()
        // without a request.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
            super.pullUpToLoadMore();
            // The cursor is the tId of the last row. With 20 rows, index 19 supplies it.
            int position = (adapter.getData().size());
            Tiezi firstTiezi = adapter.getData().get(position - 1);
            int createTime = firstTiezi.gettId();
            HttpRequests.getTieziList(this, gId, null, createTime, 20, AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0, 12);

        } else {
            complete();
        }
    }

    @Override
    public View getScrollableView() {
        return getRefreshListView();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // The cached list replaces mTieziList, is wrapped into mCommunity (created if
                // needed) and shown, then the list view is asked to refresh automatically.
                if (msg.obj instanceof List) {
                    if (mCommunity == null) {
                        mCommunity = new Community();
                    }
                    mTieziList = (List<Tiezi>) msg.obj;
                    mCommunity.setTieziList(mTieziList);
                    getAdapter().setData(mTieziList);
                    getRefreshListView().autoRefresh();
                }
                break;
        }
    }

    @Override
    public void listToTop() {
        // Without a list view there is nothing to scroll. The selection is posted so that it runs
        // after pending layout.
        if (getListView() == null) {
            return;
        }

        getListView().post(new Runnable() {
            @Override
            public void run() {
                getListView().setSelection(0);
            }
        });
    }


    /**
     * 处理刷新加载成功后数据的结果
     *
     * @param community
     */
    public void handleRefreshSuccess(Community community) {
        // A null community is ignored, leaving the refresh state as it was.
        if (community != null) {

            mCommunity = community;
            mTieziList = mCommunity.getTieziList();
            getAdapter().setData(mTieziList);

            // Runs after the server data is set, because addPostFailTiezi compares cached posts
            // against the adapter's rows to drop those already on the server.
            addPostFailTiezi();
            getRefreshListView().stopRefresh();
            succeed();
            // The top posts from the same response are broadcast separately.
            EventBus.getDefault().post(EBTopTieziListRefresh.getInstance(mCommunity.getTopTieziList()));
        }
    }

    /**
     * 处理刷新加载失败的结果
     */
    public void handleRefreshFail() {
        fail();
    }

    /**
     * 处理加载更多成功后数据的结果
     * @param community
     */
    public void handleLoadMoreSuccess(Community community) {
        if (community != null) {
            // The next page is appended in place to the adapter's current data list.
            getAdapter().getData().addAll(community.getTieziList());
            getAdapter().notifyDataSetChanged();
            succeed();
        }
    }

    /**
     * 处理加载更多失败的结果
     */
    public void handleLoadMoreFail() {
        fail();
    }

    /**
     * 处理帖子 发送成功或失败的结果
     *
     * @param event
     */
    public void postedTiezi(EBTieziPosted event) {
        // The first row whose local db id matches gets the result. A success of 1 marks it posted
        // and stores the server tId, 0 marks it failed, and -1 marks it sensitive. Failed and
        // sensitive posts are kept in postFailTiezis without duplicates.
        if (mTieziList != null) {
            int id = event.id;
            int tId = event.tId;
            int success = event.success;
            int count = mTieziList.size();
            for (int i = 0; i < count; i++) {
                Tiezi tiezi = mTieziList.get(i);
                if (tiezi.getDbId() == id) {
                    if (success == 1) {
                        tiezi.setStatus(Tiezi.Status.POSTED);
                        tiezi.settId(tId);
                        if (postFailTiezis.contains(tiezi)) {
                            postFailTiezis.remove(tiezi);
                        }

                        //发帖失败
                    } else if (success == 0) {
                        tiezi.setStatus(Tiezi.Status.FAILED);
                        if (!postFailTiezis.contains(tiezi)) {
                            postFailTiezis.add(tiezi);
                        }
                        //审核失败
                    } else if (success == -1) {
                        tiezi.setStatus(Tiezi.Status.SENSITIVE);
                        if (!postFailTiezis.contains(tiezi)) {
                            postFailTiezis.add(tiezi);
                        }
                    }

                    break;
                }
            }
        }

        // The adapter is notified even when no row matched.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * 把 DB中 未发送 的贴子 再次发送
     */
    private void sendPostFailTiezi() {
        // Each cached post is resent unless the account's posting map already holds its db id. A
        // post found there is only shown as POSTING, which avoids a second upload of the same
        // post.
        int count = postFailTiezis.size();
        for (int i = 0; i < count; i++) {
            if (AppContext.getInstance().getAccount().getPostingTiezi().indexOfKey(postFailTiezis.get(i).getDbId())>=0) {
                // 仍在发送中的帖子只修改状态
                postFailTiezis.get(i).setStatus(Tiezi.Status.POSTING);
            } else {
                publishTiezi(postFailTiezis.get(i));
            }
        }


    }

    /**
     * 检测列表  添加 本地缓存中 的提交失败帖
     */
    public void addPostFailTiezi() {
        // Loads this group's locally cached posts. A cached post whose sendKey matches a server
        // row is marked POSTED in the DAO with that row's tId, and its index is recorded for
        // removal.
        postFailTiezis = TieziCache.getTieziFromCache(TieziCacheDao.queryByGid(gId));
        if (postFailTiezis != null && getAdapter() != null) {
            List<Tiezi> adapterList = getAdapter().getData();
            if (adapterList == null) {
                adapterList = new ArrayList<>();
                getAdapter().setData(adapterList);
            }
            List<Integer> deleteIndex = new ArrayList<>();
            for (int i = 0; i < postFailTiezis.size(); i++) {
                for (int j = 0; j < adapterList.size(); j++) {
                    if (postFailTiezis.get(i).getSendKey().equals(adapterList.get(j).getSendKey())) {

                        TieziCacheDao.updateStatus(postFailTiezis.get(i).getDbId(), Tiezi.Status.POSTED, adapterList.get(j).gettId());
                        deleteIndex.add(i);
                    }
                }
            }

            // Indices are removed from the highest down so earlier ones stay valid. For recorded
            // indices [1, 3], index 3 goes first and then 1. The value is unboxed to int, so
            // remove works by index and not by object.
            for (int i = deleteIndex.size() - 1; i >= 0; i--) {
                int index = deleteIndex.get(i);
                int dbId = postFailTiezis.get(index).getDbId();
                postFailTiezis.remove(index);
                if (AppContext.getInstance().getAccount().getPostingTiezi().indexOfKey(dbId) >= 0) {
                    AppContext.getInstance().getAccount().getPostingTiezi().remove(dbId);
                }
            }

            // The remaining cached posts are resent first and then prepended, so they appear above
            // the server posts.
            sendPostFailTiezi();
            getAdapter().getData().addAll(0, postFailTiezis);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A null post or a null list is ignored. A re-edit first drops the sensitive entry with the
     * same db id. The break after the remove ends the for-each loop, which would otherwise throw
     * ConcurrentModificationException.
     */
    public void createTiezi(Tiezi temp) {
        if (temp == null || mTieziList == null) {
            return;
        }

        if (temp.isReEdit()) {
            for (Tiezi tiezi : mTieziList) {
                if (tiezi.getStatus() == Tiezi.Status.SENSITIVE) {
                    if (tiezi.getDbId() == temp.getDbId()) {
                        mTieziList.remove(tiezi);
                        break;
                    }
                }
            }
        }

        // The new post goes to the top of the list before it is published.
        mTieziList.add(0, temp);
        getAdapter().setData(mTieziList);
        publishTiezi(temp);
    }

    public void publishTiezi(Tiezi tiezi) {
        // getPictures() must be non-null. The post enters the account's posting map before upload,
        // which is what sendPostFailTiezi checks.
        int size = tiezi.getPictures().size();
        AppContext.getInstance().getAccount().getPostingTiezi().append(tiezi.getDbId(), tiezi);
        List<UploadImageItem> imageItemList = null;
        if (size > 0) {
            imageItemList = new ArrayList<>(size);
            // Each picture becomes an upload item indexed by its position, carrying its origin
            // flag, image type and HTML key.
            for (int i = 0; i < size; i++) {
                PicUrl b = tiezi.getPictures().get(i);
                UploadImageItem item = new UploadImageItem(i, 0, 0, b.getUrl());
                item.setOrigin(b.getIsOrigin());
                item.initCacheKey();
                item.setImageType(b.getImageType());
                item.setHtmlKey(b.getHtmlKey());
                imageItemList.add(item);
            }
        }
        // imageItemList stays null when the post has no pictures.
        PublishManager.publish(tiezi, imageItemList, publishTieziListener);
    }

    /**
     * Forwards publish results to the fragment if it is still reachable. Once the fragment is
     * collected, results are dropped.
     */
    private static class PublishTieziListener implements PublishListener<Tiezi> {

        WeakReference<AllTieziFragment> ref;

        public PublishTieziListener(AllTieziFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(Tiezi uObj, List<UploadImageItem> imageItems, String ids) {
            if (ref.get() != null) {
                int tId = 0;
                try {
                    // Reads "postId" from the response JSON. optInt gives 0 when the key is
                    // absent, and a parse error also leaves tId at 0; either way the success is
                    // still reported.
                    tId = new JSONObject(ids).optInt("postId");
                } catch (JSONException e) {
                    if (Logger2.isEnabled()) {
                        Logger2.error("HomeActivity", e);
                    }
                }
                ref.get().handlePublishTieziSuccess(uObj, tId);
            }
        }

        @Override
        public void onFailure(int errorCode, Tiezi uObj, String ids) {
            if (ref.get() != null) {
                SimpleResponse simpleResponse = new SimpleResponse();
                // The failure body is parsed into a SimpleResponse so its code can choose between
                // sensitive and failed.
                simpleResponse.init(ids);
                ref.get().handlePublishTieziFail(uObj, simpleResponse);
            }
        }

    }

    /**
     * Removes the post from the posting map, marks it POSTED in the DAO with the server tId and
     * broadcasts an EBTieziPosted event with success 1.
     */
    public void handlePublishTieziSuccess(Tiezi tiezi, int tId) {
        ToastUtil.show(getContext(), "帖子发布成功");
        AppContext.getInstance().getAccount().getPostingTiezi().remove(tiezi.getDbId());
        TieziCacheDao.updateStatus(tiezi.getDbId(), Tiezi.Status.POSTED, tId);
        EBTieziPosted etiezi = new EBTieziPosted();
        etiezi.success = 1;
        etiezi.tId = tId;
        etiezi.id = tiezi.getDbId();
        EventBus.getDefault().post(etiezi);
    }

    public void handlePublishTieziFail(Tiezi tiezi, SimpleResponse simpleResponse) {
        ToastUtil.show(getContext(), "帖子发布失败");
        AppContext.getInstance().getAccount().getPostingTiezi().remove(tiezi.getDbId());
        EBTieziPosted etiezi = new EBTieziPosted();
        // Code 45200 marks the post sensitive (success -1). Any other code marks it failed
        // (success 0). Both store tId -1 in the DAO.
        if (simpleResponse.getCode() == 45200) {
            etiezi.success = -1;
            TieziCacheDao.updateStatus(tiezi.getDbId(), Tiezi.Status.SENSITIVE, -1);
        } else {
            etiezi.success = 0;
            TieziCacheDao.updateStatus(tiezi.getDbId(), Tiezi.Status.FAILED, -1);
        }

        // There is no server id on failure, so the event's tId carries the local db id.
        etiezi.tId = tiezi.getDbId();
        etiezi.id = tiezi.getDbId();
        EventBus.getDefault().post(etiezi);
    }

    /**
     * Finds the row by server tId and sets its elite value and id, redrawing it with update code
     * 2. A tId not in the list is ignored.
     */
    public void onEventMainThread(EBTieziElite event) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            int tId = event.tId;
            String elite = event.elite;
            int eliteId = event.id;

            List<Tiezi> tieziList = adapter.getData();

            int tieziIndex = TiebaControlUtil.getTieziIndexByTid(tieziList, tId);
            if (tieziIndex != -1) {
                tieziList.get(tieziIndex).setElite(elite);
                tieziList.get(tieziIndex).setEliteId(eliteId);
                adapter.updateView(tieziIndex, 2);
            }
        }
    }


    /**
     * 处理赞帖子事件
     *
     * @param event
     */
    public void onEventMainThread(EBZanTiezi event) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            List<Tiezi> tieziList = adapter.getData();
            int tId = event.tId;
            int favor = event.favor;
            int favorCount = event.favorCount;
            int tieziIndex = TiebaControlUtil.getTieziIndexByTid(tieziList, tId);
            if (tieziIndex != -1) {
                tieziList.get(tieziIndex).setFavour(favor);
                tieziList.get(tieziIndex).setFavourNum(favorCount);
                adapter.updateView(tieziIndex, 0);
            }
        }
    }


    /**
     * 处理删除帖子事件
     *
     * @param event
     */
    public void onEventMainThread(EBDelTiezi event) {
        // The index is looked up in the adapter's data and removed from mTieziList, which is then
        // set as the adapter data again.
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            List<Tiezi> tieziList = adapter.getData();
            int tieziIndex = TiebaControlUtil.getTieziIndexByTid(tieziList, event.tId);
            if (tieziIndex != -1) {
                mTieziList.remove(tieziIndex);
                adapter.setData(mTieziList);
            }
        }
    }


    /**
     * 处理评论的的事件
     *
     * @param event
     */
    public void onEventMainThread(EBDelTComment event) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            List<Tiezi> tieziList = adapter.getData();
            int tId = event.tId;
            int isMyComment = event.isMyComment;
            int tieziIndex = TiebaControlUtil.getTieziIndexByTid(tieziList, tId);
            if (tieziIndex != -1) {
                // Lowers the comment count by exactly one, sets the commented flag from the event
                // and redraws the row with update code 1.
                tieziList.get(tieziIndex).setCommentNum(tieziList.get(tieziIndex).getCommentNum() - 1);
                tieziList.get(tieziIndex).setCommneted(isMyComment);
                adapter.updateView(tieziIndex, 1);
            }
        }
    }


    /**
     * 处理帖子 不存在事件
     *
     * @param event
     */
    public void onEventMainThread(EBNotExist event) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            List<Tiezi> tieziList = adapter.getData();
            int type = event.type;
            int id = event.id;
            // Only type 1 carries a post tId. Other types leave the list unchanged.
            if (type == 1) {
                int tieziIndex = TiebaControlUtil.getTieziIndexByTid(tieziList, id);
                if (tieziIndex != -1) {
                    tieziList.remove(tieziIndex);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 处理获取帖子列表的结果
     *
     * @param event
     */
    public void onEventMainThread(EBGetTieziListResult event) {
        // Load type 0 is a refresh and 1 is a load-more. Any other type is ignored.
        if (event.getLoadType() == 0) {
            if (event.isSuccess()) {
                handleRefreshSuccess(event.getResult());
            } else {
                handleRefreshFail();
            }
        } else if (event.getLoadType() == 1) {
            if (event.isSuccess()) {
                handleLoadMoreSuccess(event.getResult());
            } else {
                handleLoadMoreFail();
            }
        }
    }

    /**
     * Background task that rebuilds this group's community from the cache and returns its post
     * list.
     */
    private static class GetData extends BaseActivity.BaseTask<AllTieziFragment, List<Tiezi>> {

        public GetData(int type, AllTieziFragment uObj) {
            super(type, uObj);
        }

        @Override
        protected List<Tiezi> executeTask() {
            // gId is read from the fragment on the worker thread when the task runs.
            return Community.getCommunity(CacheManager.getCommunityCache(getRef().gId)).getTieziList();
        }
    }

}
