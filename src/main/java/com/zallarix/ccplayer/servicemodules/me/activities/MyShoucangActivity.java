/*
 * Lists the current user's saved collections in a pull-to-refresh list. On bind it first hands a
 * LoadCollectionsTask to the app executor, then pages through the server method "getMyCollection"
 * ten items at a time. Tapping a row opens a detail screen chosen by the item's type, and a long
 * press opens a delete dialog. A delete removes the row and posts a CollectEvent on EventBus, and
 * this activity also receives that event; the isLocalChange flag stops the event handler from
 * removing the same row a second time. The in-memory list is written to CollectionDao in onStop.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.RecommendDetailActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.dao.CollectionDao;
import com.zallarix.ccplayer.servicemodules.home.events.CollectEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.adapters.MyCollectionAdapter;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.ccplayer.servicemodules.videos.activities.VideoDetailActivity;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class
MyShoucangActivity extends BaseXListViewActivity<ArrayList<HashMap<String, Object>>> {

    /**
     * The same list object is handed to the adapter and is changed in place by the load callbacks,
     * the event handler and the adapter calls, so every path reads and writes one list.
     */
    ArrayList<MyCollection> collections = new ArrayList<>();
    MyCollectionAdapter collectionAdapter;
    private Account account = AppContext.getInstance().getAccount();
    private final int pageSize = 10;
    /**
     * This is the next page to request. It starts at 1, is increased after each delivered page and
     * is reset to 1 by a pull-down refresh.
     */
    private int pageIndex = 1;
    /**
     * Set just before this screen posts its own delete event, so the event handler only clears it
     * for that event instead of searching the list again.
     */
    private boolean isLocalChange;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyShoucangActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shoucang);
        // Must stay paired with the unregister call in onDestroy, or the bus keeps a reference to
        // a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
    }

    @Override
    protected void handleTitleClicked() {
        super.handleTitleClicked();
    }

    @Override
    protected void bindData() {
        super.bindData();

        mTitleBar.setTitle(getString(R.string.my_collections));
        mTitleBar.setRightImage(R.drawable.top_icon_help);

        collectionAdapter = new MyCollectionAdapter(this, collections);
        getRefreshListView().setAdapter(collectionAdapter);
        getRefreshListView().setDivider(new ColorDrawable(ContextCompat.getColor(this, R.color.bg_color)));
        getRefreshListView().setDividerHeight(DisplayUtil.dpToPx(5.0F));
        getRefreshListView().setNoPageCountLimit(true);
        getRefreshListView().setSelector(R.color.transparent);
        // The adapter gets the list view, which removeItem in onDeleteItem may use when it removes
        // a row by view and position.
        collectionAdapter.setListView(getXListView());

        // Local data is requested as soon as the views are bound, so the list can show content
        // before any network page arrives.
        loadCollectionsFromDb();
    }

    @Override
    protected void setListener() {
        super.setListener();

    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        super.handleOnItemClickListener(parent, view, position, id);

        // Returns early when ListUtil.getItem yields null for this position, so the switch below
        // only reads an item that exists.
        MyCollection collection = ListUtil.getItem(collections, position);
        if (collection == null) {
            return;
        }

        // Only types 2, 3 and 5 open a screen; a tap on any other type does nothing.
        switch (collections.get(position).getType()) {
            case 2:
                String youxinUrl = collection.getYouxinUrl();
                // Both branches open the same detail screen; a user who is not signed in gets the
                // extra trailing false argument.
                if (AccountUtils.isLoggedIn()) {
                    RecommendDetailActivity.startToMe(this, collection.getCid(), collection.getTitle(), collection.getImg(), youxinUrl, collection.getCollectid());
                } else {
                    RecommendDetailActivity.startToMe(this, collection.getCid(), collection.getTitle(), collection.getImg(), youxinUrl, collection.getCollectid(), false);
                }
                break;
            case 3:
                VideoDetailActivity.launch(this, collection.getPlayLink(), collection.getCid(),
                        collection.getTitle(), collection.getImg(), collection.getVideoUrl(), collection.getCollectid(), collection.getImgPicUrl().getCacheKey());
                break;
            case 5: // 专题
                // Hides the red marker in the tapped row right away, before the article screen
                // opens.
                view.findViewById(R.id.red_point).setVisibility(View.GONE);
                // Integer.valueOf throws NumberFormatException if the tid string is not a decimal
                // integer.
                WebSubjectArticleActivity.startToMe(this, Integer.valueOf(collection.getTid()), 0, 0, 0, 0);
                break;
        }
    }

    @Override
    protected boolean handleOnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        // Returns true to mark the long press as handled once the delete dialog is shown.
        showDeleteDialog(view, position);
        return true;
    }

    private void showDeleteDialog(View view, int position) {
        // Menu entries come from the array_collection resource; the choice is handled by
        // DeleteDialogListener, which keeps this activity, the position and the row view.
        showMiddleDialog(getStringArray(R.array.array_collection), new DeleteDialogListener(this,position,view));
    }

    private void loadCollectionsFromDb() {
        AppContext.getInstance().executeTask(new LoadCollectionsTask(this));
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Re-enables load-more, because an earlier short page may have switched it off.
        getRefreshListView().setPullLoadEnable(true);
        pageIndex = 1;
        requestCollections(1);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // Requests the page at the current pageIndex; type 2 tells isTypeRefresh that this is an
        // append, not a refresh.
        requestCollections(2);
    }

    private void requestCollections(int type) {
        HttpRequests.getPagedData(this, isTypeRefresh(type), "getMyCollection", pageIndex, pageSize, new CollectionsLoadCallback(this, type));
    }

    /**
     * Every delivered response bumps pageIndex, even an empty one. A null or empty result keeps
     * the current rows, such as the locally loaded ones. A page of 7 items, which is under
     * pageSize 10, replaces the list and turns off load-more.
     */
    public void onCollectionsLoaded(Object bean) {
        pageIndex++;
        // Unchecked cast; a bean that is not a list throws ClassCastException here.
        ArrayList<MyCollection> collections = (ArrayList<MyCollection>) bean;
        if (collections != null && collections.size() > 0) {
            this.collections.clear();
            this.collections.addAll(collections);
            collectionAdapter.setData(this.collections);

            if (collections.size() < pageSize) {
                getRefreshListView().setPullLoadEnable(false);
            }
        }

        succeed();
    }

    /**
     * Adds one more page to the end of the list, and the argument must not be null. After a full
     * page of 10 and a page of 3 the list holds 13 rows and load-more is turned off.
     */
    public void appendCollections(ArrayList<MyCollection> collections) {
        pageIndex++;
        this.collections.addAll(collections);
        collectionAdapter.setData(this.collections);

        if (collections.size() < pageSize) {
            getRefreshListView().setPullLoadEnable(false);
        }
        succeed();
    }

    public void onLoadFailed(String message) {
        // Ends the refresh or load state first, then shows the server or network message.
        fail(null);
        ToastUtil.showToast(getContext(), message);
    }

    final void onDeleteItem(View view,int position) {
        hideProcessingDialog();
        // The item is read before removeItem runs, because after removal this position may hold a
        // different row or none.
        MyCollection collection = collectionAdapter.getData().get(position);
        CollectEvent event = new CollectEvent();
        // refresh false makes receivers remove one entry by collectId instead of reloading
        // everything.
        event.refresh = false;
        event.collectId = collection.getCollectid();
        event.type = collection.getType();
        event.cid = collection.getCid();

        if (collectionAdapter != null) {
            // The flag is raised before the post so that this activity's own handler sees it when
            // the event comes back.
            isLocalChange = true;
            collectionAdapter.removeItem(view, position);
        }
        EventBus.getDefault().post(event);
    }

    /**
     * 更新本地数据
     */
    public void onEventMainThread(CollectEvent event) {
        // A refresh event, whichever screen posted it, reloads from page 1.
        if (event.refresh) {
            pullDownToRefresh();
            return;
        }

        if (!isLocalChange) { // 判断如果不是本地删除
            int collectId = event.collectId;
            // Removes every entry whose collectid matches and refreshes the adapter after each
            // removal.
            for (int i = 0; i < collections.size(); i++) {
                if (collectId == collections.get(i).getCollectid()) {
                    collections.remove(i);
                    collectionAdapter.setData(collections);
                }
            }
        } else {
            isLocalChange = false;
        }
    }

    @Override
    protected String promptNoData() {
        // Empty-state text shown by the base list screen when there is nothing to display.
        return "你还没有收藏过任何内容";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves whatever is in memory at this moment, including rows removed by local deletes.
        CollectionDao.saveCollections(collections);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkType type) {
        // When the network comes back, a refresh runs only if the adapter has no data (null or
        // empty), so a filled list is left as it is.
        if (collectionAdapter != null && (collectionAdapter.getData() == null || collectionAdapter.getData().isEmpty())) {
            pullDownToRefresh();
        }
    }
}
