/*
 * Shows a paged list of posts for one gId and label in a pull-to-refresh list. The list is seeded
 * from fragment arguments or loaded over HTTP. bindData either fetches with opType 0 or
 * auto-refreshes a list that was passed in; pull-down refetches with opType 1, and pull-up asks
 * with opType 2 for PAGE_SIZE posts after the last post's tId. Results from getEliteDetail's
 * callback go to handleRequestSuccess or handleRequestFailed. Cached data for the initial load
 * fills the adapter and sets hasLocalCache. EventBus handlers, registered in setListener and
 * unregistered in onDestroy, patch the adapter's list in place when a post is liked, deleted,
 * loses a comment or is reported missing.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.TiebaAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTiezi;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNotExist;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBTieziReaded;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBZanTiezi;
import com.zallarix.ccplayer.servicemodules.community.models.EliteDetail;
import com.zallarix.ccplayer.servicemodules.community.models.Label;
import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;
import com.zallarix.ccplayer.servicemodules.home.fragments.HomeFragmentListener;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

public class EliteTieziFragment extends BaseXListViewFragment<Tiezi> implements BaseActivity.ActivityCallback, HomeFragmentListener {
    /**
     * Read from the "gId" argument; keys both the server request and the account's per-gId map of
     * read posts.
     */
    protected int gId;
    public static final String KEY_INIT_ELITE_TIEZI_LIST = "elite_tiezi_list";
    private static final int PAGE_SIZE = 10;
    private static final int MSG_GET_LOCAL_ELITE_TIEZI_LIST = 13;
    public Label label;
    private String oldLabelName, labelName;
    /**
     * Shared with the adapter through setData. It is replaced by the argument (which may be null)
     * or by a refresh result, and load-more pages are appended to it.
     */
    List<Tiezi> eliteTieziList = new ArrayList<Tiezi>();
    /**
     * Set only when a cached initial response held at least one post; it lets a failed refresh end
     * with complete() and keep showing that cache instead of calling fail().
     */
    boolean hasLocalCache = false;
    private boolean isLatest = false;
    /**
     * Set on load-more when a page comes back empty or short, e.g. 7 posts against a PAGE_SIZE of
     * 10.
     */
    private boolean noMoreData = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            gId = args.getInt("gId");
            label = (Label) args.getParcelable("label");
            oldLabelName = args.getString("old_label_name");
            labelName = args.getString("label_name");
            // The cast is unchecked; if the key is absent the field becomes null, and bindData
            // then fetches from the server.
            eliteTieziList = (List<Tiezi>) args.getSerializable(KEY_INIT_ELITE_TIEZI_LIST);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_elite_tiezi, null);
    }

    @Override
    public void findView(View v) {
        super.findView(v);
    }


    @Override
    protected void bindData() {
        getRefreshListView().setDivider(null);
        // The adapter is built over whatever eliteTieziList holds at this point, including null.
        TiebaAdapter adapter = new TiebaAdapter(getActivity(), eliteTieziList, GameFragment.swiftMode);
        setAdapter(adapter);
        super.bindData();

        // Defaulting the label keeps getLabelId and the later label checks from working on null.
        if (label == null)
            label = new Label();
        // With no seeded posts the first page is requested; otherwise the supplied list is shown
        // and a refresh is triggered 100 ms later on the UI thread.
        if (eliteTieziList == null || eliteTieziList.isEmpty())
            getEliteDetail(0, gId, getLabelId(), 0, PAGE_SIZE, 0);
        else {
            TaskManager.runUIDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            getRefreshListView().autoRefresh();
                        }
                    }, 100
            );
        }
    }

    private String getLabelId() {
        // Integer.MAX_VALUE stands for every label and is sent as "all"; any other id is sent as
        // its number, e.g. 5 becomes "5".
        return label.getId() == Integer.MAX_VALUE ? "all" : String.valueOf(label.getId());
    }

    @Override
    protected void setListener() {
        super.setListener();
        // setListener can run more than once, and EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((TiebaAdapter) getAdapter()).setOnItemClickListener(onItemClickListener);
    }

    public void clickBottomRefresh() {
        getRefreshListView().autoRefresh();
        getRefreshListView().smoothScrollToPosition(0);
    }

    @Override
    public void listDownGlide() {
        super.listDownGlide();
        // Once the last visible row index reaches 20, the parent's bottom refresh bar is shown;
        // the cast assumes the parent is an EliteGoodArticleFragment.
        if (getRefreshListView().getLastVisiblePosition() >= 20)
            ((EliteGoodArticleFragment) getParentFragment()).showBottomRefreshLy();
    }

    @Override
    public void listUpGlide() {
        super.listUpGlide();
        ((EliteGoodArticleFragment) getParentFragment()).hideBottomRefreshLy();
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    public void changeMode(int eventId) {
        BaseListAdapter<Tiezi> adapter = getAdapter();
        if (adapter != null && adapter instanceof TiebaAdapter) {
            TiebaAdapter tadapter = (TiebaAdapter) adapter;
            tadapter.changeMode(eventId);
        }
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Tiezi tiezi = getAdapter().getItem(position);
        Account account = AppContext.getInstance().getAccount();

        // The per-gId map from tId to update time is created lazily on the first click for that
        // gId.
        if (account.getReadTieziList().get(gId) == null) {
            SparseArray<Long> array = new SparseArray<Long>();
            account.getReadTieziList().put(gId, array);
        }

        // Only unread posts are recorded and broadcast; EBTieziReaded lets other lists that show
        // the same tId mark it read too.
        if (!tiezi.isRead()) {
            account.getReadTieziList().get(gId).put(tiezi.gettId(), tiezi.getUpdateTime());
            tiezi.setRead(1);
            getAdapter().notifyDataSetChanged();

            EBTieziReaded tieziReaded = new EBTieziReaded();
            tieziReaded.tId = tiezi.gettId();
            EventBus.getDefault().post(tieziReaded);
        }

        WebSubjectArticleActivity.startToMe(getActivity(), tiezi.gettId(), 0, 0, 1, 20002);
        ((EliteGoodArticleFragment) getParentFragment()).hideBottomRefreshLy();
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // Pull-down is ignored until a label exists; the bottom bar is hidden because the list
        // returns to the first page.
        if (label != null) {
            ((EliteGoodArticleFragment) getParentFragment()).hideBottomRefreshLy();
            getEliteDetail(1, gId, getLabelId(), 0, PAGE_SIZE, 0);
        }
    }

    @Override
    protected void pullUpToLoadMore() {
        // Load-more needs an existing list to take a cursor from; otherwise complete() just ends
        // the footer state.
        if (label != null && eliteTieziList != null && eliteTieziList.size() != 0) {
            super.pullUpToLoadMore();
            // The cursor is the tId of the last shown post, e.g. a list ending in tId 812 requests
            // the 10 posts after 812.
            int lastTiezi = eliteTieziList.size() > 0 ? eliteTieziList.get(eliteTieziList.size() - 1).gettId() : 0;
            getEliteDetail(2, gId, getLabelId(), lastTiezi, PAGE_SIZE, 0);
        } else
            complete();
    }

    @Override
    public void listToTop() {
        if (getListView() != null) {
            // Posting the selection defers it until the list view has processed pending layout.
            getListView().post(
                    new Runnable() {

                        @Override
                        public void run() {
                            getListView().setSelection(0);
                        }
                    }
            );
        }
    }

    final void handleRequestSuccess(int opType, List<Tiezi> eliteList) {
        if (BaseXListViewActivity.isTypeRefresh(opType)) {
            // A refresh replaces the list with the server's list, which becomes the adapter's data
            // even when it is null.
            this.eliteTieziList = eliteList;
            getAdapter().setData(eliteList);
            getRefreshListView().stopRefresh();
        } else {
            // Load-more: an empty page only sets noMoreData; a short page is appended and sets it;
            // a full page is appended and clears it.
            if (eliteList == null || eliteList.isEmpty()) {
                noMoreData = true;
            } else if (eliteList.size() < PAGE_SIZE) {
                noMoreData = true;
                this.eliteTieziList.addAll(eliteList);
                getAdapter().setData(this.eliteTieziList);
            } else {
                noMoreData = false;
                this.eliteTieziList.addAll(eliteList);
                getAdapter().setData(this.eliteTieziList);
            }
        }
        succeed();
        isLatest = true;
    }

    final void handleRequestFailed(int opType) {
        // Only a refresh with no cached posts on screen is reported as a failure; a failed
        // load-more always just completes.
        if (BaseXListViewActivity.isTypeRefresh(opType)) {
            if (!hasLocalCache)
                fail();
            else
                complete();
        } else
            complete();
    }

    public void onEventMainThread(EBZanTiezi event) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            List<Tiezi> datas = adapter.getData();
            int tid = event.tId;
            int favor = event.favor;
            int favournum = event.favorCount;
            // Rows are located by tId in the adapter's own data, so a post that is not loaded here
            // is skipped.
            int index = TiebaControlUtil.getTieziIndexByTid(datas, tid);
            if (index != -1) {
                datas.get(index).setFavour(favor);
                datas.get(index).setFavourNum(favournum);
                // Only the like state and count of that row are changed before it is redrawn
                // through the adapter.
                adapter.updateView(index, 0);
            }
        }
    }

    public void onEventMainThread(EBDelTiezi gsEvent) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            List<Tiezi> list = adapter.getData();
            int index = TiebaControlUtil.getTieziIndexByTid(list, gsEvent.tId);
            if (index != -1) {
                // The post is removed from the adapter's list, and setData then pushes that same
                // list back to the adapter.
                list.remove(index);
                adapter.setData(list);
            }
        }
    }

    public void onEventMainThread(EBDelTComment event) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {
            List<Tiezi> datas = adapter.getData();
            int tid = event.tId;
            int isComment = event.isMyComment;
            int index = TiebaControlUtil.getTieziIndexByTid(datas, tid);
            if (index != -1) {
                // Decrements the comment count by one and sets the commented flag from the event's
                // isMyComment.
                datas.get(index).setCommentNum(datas.get(index).getCommentNum() - 1);
                datas.get(index).setCommneted(isComment);
                adapter.updateView(index, 1);
            }
        }
    }

    public void onEventMainThread(EBNotExist notExist) {
        TiebaAdapter adapter = (TiebaAdapter) getAdapter();
        if (adapter != null) {

            List<Tiezi> list = adapter.getData();
            int type = notExist.type;
            int id = notExist.id;
            // Only type 1 carries a post id; other types leave the list untouched.
            if (type == 1) {
                int index = TiebaControlUtil.getTieziIndexByTid(list, id);
                if (index != -1) {
                    list.remove(index);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }


    private void getEliteDetail(final int opType, int gId, String labelid, int lastTiezi, int offSet, int eliteType) {
        // Passes PAGE_SIZE as the offSet argument and lastTiezi as the cursor, with a flag telling
        // the request whether this is a refresh.
        HttpRequests.requestEliteDetail(this, BaseXListViewActivity.isTypeRefresh(opType), gId, labelid, lastTiezi, offSet, eliteType,
                new SimpleFailureCallback<LzyResponse<EliteDetail>>(com.zallarix.util.GsonUtil.getGson()) {
                    @Override
                    public void onFailure(LzyResponse<EliteDetail> response, Call call, Response rawResponse) {
                        handleRequestFailed(opType);
                    }

                    @Override
                    public void onSuccess(LzyResponse<EliteDetail> response, Call call, Response rawResponse) {
                        // The tiezis from the response, null included, go through the same success
                        // path as every opType.
                        handleRequestSuccess(opType, response.getData().getTiezis());
                    }

                    @Override
                    public void onCacheSuccess(LzyResponse<EliteDetail> response, Call call) {
                        // Cached responses are applied only for the initial opType, so they cannot
                        // overwrite a list being refreshed or extended.
                        if (BaseXListViewActivity.isTypeInit(opType))
                        {
                            eliteTieziList = response.getData().getTiezis();
                            if (eliteTieziList != null && eliteTieziList.size() > 0)
                                hasLocalCache = true;
                            getAdapter().setData(eliteTieziList);
                        }
                    }
                });
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view != null && getAdapter() != null) {
                List<Tiezi> list = getAdapter().getData();

                if (list != null) {
                    // The position indexes the adapter's data list directly.
                    final Tiezi tiezi = list.get(position);
                    switch (view.getId()) {
                        case R.id.head_portrait_iv:
                        case R.id.user_nickname_tv:
                            // Avatar and nickname taps open the author's profile with the name and
                            // avatar already known, except for author uid 10001.
                            if (tiezi.getAuthorUid() != 10001)
                                VisitUserActivity.startWithInfo(getContext(), tiezi.getAuthorUid(), tiezi.getAuthorNickname(), tiezi.getAuthorAvatar());
                            break;
                    }
                }
            }
        }
    };
}
