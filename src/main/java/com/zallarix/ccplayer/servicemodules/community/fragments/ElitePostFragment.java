/*
 * Shows the elite posts of one game and label in a pull-to-refresh list, and loads them the first
 * time the fragment becomes visible. Every load goes through getEliteDetail with a load type: 0 on
 * first show, 1 on pull-down and 2 on pull-up. Its callbacks feed handleRequestSuccess or
 * handleRequestFailed, and the initial request may also fill the list from cache. mElitePostList
 * is the backing list handed to the adapter. EventBus subscribers patch the adapter's data when
 * posts are favored, deleted, commented on, voted on or reported missing elsewhere. Child-view
 * clicks trigger report, profile, delete and favor actions, and list glides show or hide a bottom
 * refresh bar on the parent EliteGoodArticleFragment.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.CategoryApi;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseItemAdapter;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.community.adapers.PostBarAdapterNew;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBNotExist;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostFavor;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostRead;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBVote;
import com.zallarix.ccplayer.servicemodules.community.models.EliteDetail;
import com.zallarix.ccplayer.servicemodules.community.models.Label;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.community.models.PostZanModel;
import com.zallarix.ccplayer.servicemodules.dao.PostDao;
import com.zallarix.ccplayer.servicemodules.home.fragments.ListGlideCallback;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.reports.ReportActivity;
import com.zallarix.util.EventStatistics;
import com.zallarix.util.HandlerUtil;
import com.zallarix.util.Logger;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElitePostFragment extends BaseXListViewFragment<Post> implements BaseActivity.ScrollStateCallback, ListGlideCallback,HeaderScrollHelper.HeaderScrollable {

    /**
     * Game id read from the "gId" argument; it is sent with each request and keys this game's
     * entry in the account's read-post map.
     */
    protected int gId;
    /**
     * Source of the category sent with requests: an id of 0 becomes "all", and any other id is
     * sent as its decimal string.
     */
    public Label label;

    /**
     * Rows asked for per request; a response with fewer rows than this turns pull-up loading off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Backing list for the adapter. A refresh clears it and refills it in place, and load-more
     * appends to it.
     */
    private List<Post> mElitePostList = new ArrayList<>();
    /**
     * Set when the cached response of the initial request has at least one post, so a failed
     * refresh ends quietly with complete() and the cached rows stay instead of the fail() state.
     */
    private boolean hasLocalCache = false;
    /**
     * Set only at the end of handleRequestSuccess; until then each time the fragment becomes
     * visible it re-reads the arguments and sends another initial request.
     */
    private boolean mHasLoaded = false; //是否已加载过

    /**
     * Loads data lazily: the first request is sent when the fragment becomes visible, not when it
     * is created. It asks for the first page with lastTid 0 and mode 0. If no label was passed,
     * nothing is requested and only a log line is written.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !mHasLoaded) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                gId = bundle.getInt("gId");
                label = bundle.getParcelable("label");
            }
            if (label != null) {
                // For example, label id 0 gives "all", and label id 7 gives "7".
                String category = label.getId() == 0 ? "all" : String.valueOf(label.getId());
                getEliteDetail(0, gId, category, 0, PAGE_SIZE,0);
            } else {
                Logger.d("ElitePostFragment", "label is null");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in setListener, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        if (mElitePostList != null && mElitePostList.size() > 0) {
            // Records how many elite posts were loaded as the statistic's value, and only when
            // there was at least one.
            EventStatistics.onEventValue(getActivity(), "sq_jh_num", mElitePostList.size(), new String[]{getString2(R.string.elite_post), "精华帖子加载条数"});
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_elite_tiezi, null);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
    }

    @Override
    protected void bindData() {
        getRefreshListView().setDivider(null);
        // The adapter is built on mElitePostList itself, so later changes to that list show up
        // after setData or notifyDataSetChanged; the display mode comes from
        // GameFragment.swiftMode.
        PostBarAdapterNew pban = new PostBarAdapterNew(getActivity(),mElitePostList,GameFragment.swiftMode);
        pban.setListView(getRefreshListView());
        setAdapter(pban);
        super.bindData();
        // Gives a default label only if the arguments supplied none, so later code reading
        // label.getId() has an object to work with.
        if (label == null) {
            label = new Label();
        }
        setEmptyTipsForNoData(promptNoData());
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The guard stops a second registration if setListener runs again, because EventBus throws
        // when one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((PostBarAdapterNew) getAdapter()).setOnItemClickListener(onItemClickListener);
    }

    public void setPullRefreshEnable(boolean enable) {
        getRefreshListView().setPullRefreshEnable(enable);
    }

    /**
     * Starts the same pull-down refresh a user gesture would start, then scrolls back to the first
     * row.
     */
    public void clickBottomRefresh() {
        getRefreshListView().startRefresh();
        getRefreshListView().smoothScrollToPosition(0);
    }

    @Override
    public void listDownGlide() {
        super.listDownGlide();
        // The bar appears once the last visible row reaches position 20 while gliding down. The
        // cast means this fragment must be hosted by an EliteGoodArticleFragment.
        if(getRefreshListView().getLastVisiblePosition()>=20){
            ((EliteGoodArticleFragment)getParentFragment()).showBottomRefreshLy();
        }
    }

    @Override
    public void listUpGlide() {
        super.listUpGlide();
        ((EliteGoodArticleFragment)getParentFragment()).hideBottomRefreshLy();
    }

    public void changeMode(int mode) {
        // Only a PostBarAdapterNew receives the mode change; any other adapter, or none, is left
        // as it is.
        BaseItemAdapter<Post> adapter=(BaseItemAdapter<Post>) getAdapter();
        if(adapter!=null){
            if(adapter instanceof  PostBarAdapterNew){
                ((PostBarAdapterNew)adapter).changeMode(mode);
            }
        }
    }

    /**
     * Marks the post as read before the article opens: tid maps to update time inside a per-game
     * SparseArray in the account. The row is redrawn, and an EBPostRead event lets other lists
     * mark the same post.
     */
    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Post post = getAdapter().getItem(position);
        Account account = AppContext.getInstance().getAccount();
        // The per-game array is created the first time a post from this game is opened.
        if (account.getReadPostsList().get(gId) == null) {
            SparseArray array = new SparseArray<Long>();
            account.getReadPostsList().put(gId, array);
        }
        // Posts that are already read skip the bookkeeping and the event, but they still open
        // below.
        if (!post.isRead()) {
            ((SparseArray) account.getReadPostsList().get(gId)).put(post.getTid(), post.getUpdateTime());
            post.setRead(1);
            getAdapter().notifyDataSetChanged();

            EBPostRead result = new EBPostRead();
            result.tId = post.getTid();
            EventBus.getDefault().post(result);
        }
        WebSubjectArticleActivity.startToMe(getActivity(), post.getTid(), 0, 0, 1, 20002);
      ((EliteGoodArticleFragment)getParentFragment()).hideBottomRefreshLy();
    }

    /**
     * A pull-down refresh asks for the first page again with lastTid 0 and mode 1, and hides the
     * bottom bar first. Without a label no request is sent.
     */
    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        if (label != null) {
            ((EliteGoodArticleFragment)getParentFragment()).hideBottomRefreshLy();
            String category = label.getId() == 0 ? "all" : String.valueOf(label.getId()) ;
            getEliteDetail(1, gId, category, 0, PAGE_SIZE,1);
            EventStatistics.onEvent(getActivity(), "sq_update");
        }
    }

    /**
     * Pages by cursor. The tid of the last loaded post is sent as lastTid, so posts after it come
     * back. Example: if the list ends with tid 5123, the next request uses lastTid 5123. An empty
     * list or a missing label ends the loading state at once through complete().
     */
    @Override
    protected void pullUpToLoadMore() {
        if (label != null && mElitePostList != null && mElitePostList.size() != 0) {
            super.pullUpToLoadMore();
            String category = label.getId() == 0 ? "all" : String.valueOf(label.getId());
            int id = mElitePostList.size() > 0 ? mElitePostList.get(mElitePostList.size() - 1).getTid() : 0;
            getEliteDetail(2, gId, category, id, PAGE_SIZE,0);
        } else {
            complete();
        }
    }

    @Override
    public void listToTop() {
        // Posting to the list's queue makes the selection run after any layout that is still
        // pending, not before it.
        if (getListView() != null) {
            getListView().post(new Runnable() {
                public void run() {
                    getListView().setSelection(0);
                }
            });
        }
    }

    /**
     * A refresh-type load replaces the whole list, while any other load appends only a non-empty
     * page. A page returned by a refresh is also passed on as tab labels to the parent.
     */
    private void handleRequestSuccess(int type, List<Post> postList, final List<Label> labels) {
        if (BaseXListViewActivity.isTypeRefresh(type)) {
            mElitePostList.clear();
            mElitePostList.addAll(postList);
            getAdapter().setData(mElitePostList);
            getRefreshListView().stopRefresh();
            // Pull-up stays on only when a full page arrived: 10 posts leave it on, and 7 turn it
            // off.
            getRefreshListView().setPullLoadEnable(mElitePostList.size() >= PAGE_SIZE);
            Fragment fragment = getParentFragment();
            boolean prompt = false;
            if (fragment != null && fragment instanceof EliteGoodArticleFragment) {
                prompt = ((EliteGoodArticleFragment) fragment).updateEliteTag(labels);
                // If the parent reports true from updateEliteTag, the method returns here, and
                // neither mHasLoaded nor succeed() is reached for this response.
                if (prompt)
                    return;
            }
        } else {
            if (postList != null && !postList.isEmpty()) {
                mElitePostList.addAll(postList);
                getAdapter().setData(mElitePostList);
                // On load-more the check uses the size of this page, not the total, so a short
                // last page ends paging.
                getRefreshListView().setPullLoadEnable(postList.size() >= PAGE_SIZE);
            }
        }
        mHasLoaded = true;
        succeed();
    }

    /**
     * A failed refresh shows the fail state only when no cached rows are on screen; a failed
     * load-more always just ends loading.
     */
    private void handleRequestFailed(int type) {
        if (BaseXListViewActivity.isTypeRefresh(type)) {
            if (!hasLocalCache) {
                fail();
            } else {
                complete();
            }
        } else {
            complete();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostFavor result) {
        // The event handlers below look up the post by tid in the adapter's own data list; an
        // index of -1 means the post is not in this list, and the event is ignored.
        PostBarAdapterNew adapterNew = (PostBarAdapterNew) getAdapter();
        if (adapterNew != null) {
            List<Post> posts = adapterNew.getData();
            int tId = result.tId;
            int favor = result.favor;
            int favorCount = result.favorCount;
            int targetPosition = PostBarControlUtil.getPostIndexByTid(posts, tId);
            if (targetPosition != -1) {
                posts.get(targetPosition).setFavour(favor);
                posts.get(targetPosition).setFavourNum(favorCount);
                // Redraws only that row, with updateView's second argument 0, and does not redraw
                // the whole list.
                adapterNew.updateView(targetPosition, 0);
            }
        }
    }

    //删除帖子
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelPost result) {
        // Removes the matching post from the adapter's data and passes the list back through
        // setData so the row disappears.
        PostBarAdapterNew adapterNew = (PostBarAdapterNew) getAdapter();
        if (adapterNew != null) {
            List<Post> posts = adapterNew.getData();
            int tId = result.tId;
            int targetPosition = PostBarControlUtil.getPostIndexByTid(posts, tId);
            if (targetPosition != -1) {
                posts.remove(targetPosition);
                adapterNew.setData(posts);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelTComment result) {
        PostBarAdapterNew adapterNew = (PostBarAdapterNew) getAdapter();
        if (adapterNew != null) {
            List<Post> posts = adapterNew.getData();
            int tId = result.tId;
            int isMyComment = result.isMyComment;
            int targetPosition = PostBarControlUtil.getPostIndexByTid(posts, tId);
            if (targetPosition != -1) {
                // Lowers the comment count by one and sets the post's commented flag from the
                // event's isMyComment value; the row is then redrawn with updateView's second
                // argument 1.
                posts.get(targetPosition).setCommentNum(posts.get(targetPosition).getCommentNum() - 1);
                posts.get(targetPosition).setCommented(isMyComment);
                adapterNew.updateView(targetPosition, 1);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBNotExist result) {
        PostBarAdapterNew adapterNew = (PostBarAdapterNew) getAdapter();
        if (adapterNew != null) {
            List<Post> posts = adapterNew.getData();
            int type = result.type;
            int id = result.id;
            // Only type 1 is handled: the id is then treated as a post tid, and that post is
            // removed. Other types change nothing here.
            if (type == 1) {
                int position = PostBarControlUtil.getPostIndexByTid(posts, id);
                if (position != -1) {
                    posts.remove(position);
                    adapterNew.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Single entry point for every load. The type is final so the callbacks can pass it on; the
     * API gets whether it is a refresh, the cursor and the mode, and the response is parsed with
     * the shared Gson instance.
     */
    private void getEliteDetail(final int type, int gameId, String category, int lastTid, int rows,int mode) {
        CategoryApi.getEliteDetail(this, BaseXListViewActivity.isTypeRefresh(type), gameId, category, lastTid, rows,mode,
                new com.lzy.okcallback.SimpleFailureCallback<LzyResponse<EliteDetail>>(com.zallarix.util.GsonUtil.getGson()) {
                    @Override
                    public void onFailure(LzyResponse<EliteDetail> response, Call call, Response rawResponse) {
                        handleRequestFailed(type);
                    }

                    @Override
                    public void onSuccess(LzyResponse<EliteDetail> response, Call call, Response rawResponse) {
                            // Success hands over both the posts and the comment labels from the
                            // response body.
                            handleRequestSuccess(type, response.getData().getPosts(), response.getData().getCommentLabels());
                    }

                    @Override
                    public void onCacheSuccess(LzyResponse<EliteDetail> response, Call call) {
                        // Cached data is applied only to the initial load, so a refresh or a
                        // load-more never replaces the rows on screen with a cached first page.
                        if (BaseXListViewActivity.isTypeInit(type)) {
                            mElitePostList.clear();
                            mElitePostList.addAll(response.getData().getPosts());
                            if (mElitePostList != null && mElitePostList.size() > 0) {
                                hasLocalCache = true;
                            }
                            getAdapter().setData(mElitePostList);
                        }
                    }
                });
    }


    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    /**
     * Favors or unfavors one post in this list. Posts not yet in the POSTED status are refused
     * with a toast, and the method also stops when checkUserPan() returns true.
     */
    private void makeFavor(final int position, final Post tdata) {
        if (tdata.getStatus() != Post.Status.POSTED) {
            ToastUtil.show("帖子还未发送成功", getActivity(), R.drawable.icon_alert);
            return;
        }
        if (checkUserPan()) {
            return;
        }

        if (tdata.canZan()) {
            // The click time is stamped before the request and reset to 0 whichever way it ends.
            tdata.setClickZanTime(System.currentTimeMillis());
            CategoryApi.favorPost(this, tdata.getTid(), new com.lzy.okcallback.SimpleFailureCallback<LzyResponse<PostZanModel>>() {
                @Override
                public void onFailure(LzyResponse<PostZanModel> response, Call call, Response rawResponse) {
                    tdata.setClickZanTime(0);
                }

                @Override
                public void onSuccess(LzyResponse<PostZanModel> response, Call call, Response rawResponse) {
                    PostZanModel zanResult = response.getData();
                    tdata.setClickZanTime(0);
                    // The new state comes from the server, and the count moves by one in that
                    // direction: with 12 favors, favored gives 13 and unfavored gives 11.
                    tdata.setFavour(zanResult.isFavored() ? 1 : 0);
                    int factor = zanResult.isFavored() ? 1 : -1;
                    tdata.setFavourNum(tdata.getFavourNum() + (factor));
                    ((PostBarAdapterNew)getAdapter()).updateView(position,0);
                }
            });
        }
    }

    /**
     * Asks for confirmation and then deletes through one of two endpoints. On success both paths
     * show a toast, remove the post from mElitePostList, refresh the list and delete the locally
     * cached copy by tid.
     */
    private void delTieZi(final Post postTmp) {

        showCommonDialog(ResourceStringUtil.getString(R.string.hint_delete_tiezi), ResourceStringUtil.getString(R.string.hint_delete_tiezi_desc), ResourceStringUtil.getString(R.string.cancel), null, ResourceStringUtil.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProcessingDialog2(ResourceStringUtil.getString(R.string.deletting), true);
                if (AppContext.getInstance().getAccount().isTiebaSuperAdmin() && postTmp.getAuthorUid() != AppContext.getInstance().getAccount().getUid()) {
                    //是超级版主，并且不是自己的帖子 使用管理员删除贴子的接口来做
                    CategoryApi.deletePostAsAdmin(getActivity(), postTmp.getAuthorUid(), postTmp.getTid(), 1, new com.lzy.okcallback.SimpleFailureCallback<LzyResponse<String>>() {
                        @Override
                        public void onFailure(LzyResponse<String> response, Call call, Response rawResponse) {
                            hideProcessingDialog();
                            // With no response body the code falls back to -1000000, which shows
                            // the network-off toast; otherwise the server's text from the data
                            // field is shown.
                            int errorCode = response != null ? response.getCode() : -1000000;
                            String msg = response != null ? response.getData() : "";
                            if (errorCode == -1000000) {
                                ToastUtil.show(ResourceStringUtil.getString(R.string.network_off_tips), getActivity(), R.drawable.icon_alert);
                            } else {
                                ToastUtil.show(msg, getActivity(), R.drawable.icon_alert);
                            }
                        }

                        @Override
                        public void onSuccess(LzyResponse<String> response, Call call, Response rawResponse) {
                            hideProcessingDialog();
                            ToastUtil.show("删除帖子成功", getActivity(), R.drawable.tieba_sccg);
                            mElitePostList.remove(postTmp);
                            getAdapter().notifyDataSetChanged();
                            PostDao.deleteCache(postTmp.getTid());
                        }
                    });
                } else {
                    CategoryApi.deletePost(getActivity(), postTmp.getTid(), new com.lzy.okcallback.SimpleFailureCallback<SimpleResponse>() {
                        @Override
                        public void onFailure(SimpleResponse response, Call call, Response rawResponse) {
                            hideProcessingDialog();
                            ToastUtil.show(response != null ? response.getDesc() : "", getActivity(), R.drawable.icon_alert);
                        }

                        @Override
                        public void onSuccess(SimpleResponse response, Call call, Response rawResponse) {
                            hideProcessingDialog();
                            ToastUtil.show("删除帖子成功", getActivity(), R.drawable.tieba_sccg);
                            mElitePostList.remove(postTmp);
                            getAdapter().notifyDataSetChanged();
                            PostDao.deleteCache(postTmp.getTid());
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles clicks on child views inside a row, not the row itself, and chooses the action by
     * the clicked view's id. It returns early if the view, the adapter or the data is null.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view == null || getAdapter() == null) {
                return;
            }
            List<Post> data = getAdapter().getData();
            if (data == null) {
                return;
            }
            int vId = view.getId();
            // The position must index the adapter's data, because the post is looked up there
            // directly.
            final Post post = data.get(position);

            switch (vId) {

                case R.id.jubao_rl:
                    //举报
                    ReportActivity.start(getActivity(), 3, post.getTid(), post.getAuthorUid());
                    break;

                case R.id.head_portrait_iv://头像
                case R.id.user_nickname_tv://昵称
                    // A post whose author uid is 10001 opens no profile page.
                    if (post.getAuthorUid() != 10001) {
                        VisitUserActivity.start(getContext(), post.getAuthorUid(), post.getAuthorNickname(), post.getAuthorAvatar());
                    }
                    break;

                case R.id.delete_rl:
                    delTieZi(post);
                    break;

                case R.id.zan_ll:
                    makeFavor(position,post);
                    break;

            }

        }
    };

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBVote result) {
        PostBarAdapterNew adapter = (PostBarAdapterNew) getAdapter();
        if (adapter != null) {
            List<Post> posts = adapter.getData();
            // The voted post comes from the event; if the event has none, or the post is not in
            // this list, nothing changes.
            Post data = result.getVotePost();
            if (data != null) {
                int targetPosition = PostBarControlUtil.getPostIndexByTid(posts, data.getTid());
                if (targetPosition != -1) {
                    Post post = posts.get(targetPosition);
                    // Swaps in the event's vote object and sorts its items by their natural order
                    // before the list redraws.
                    post.setVote(data.getVote());
                    Collections.sort(post.getVote().getVoteItemList());//排序
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Gives the header-scroll container the list, so it can check the list's scroll position.
     */
    @Override
    public View getScrollableView() {
        return getRefreshListView();
    }
}
