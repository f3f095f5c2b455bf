/*
 * Shows a pull-to-refresh list of posts for one group id taken from the launching intent, loaded
 * in pages of 20 through CategoryApi.getTieba. The initial load, pull-down refresh and pull-up
 * load-more all go through getTieba, whose callback sends the data to the refresh or load-more
 * handlers, which replace or extend the adapter's list. EventBus events posted elsewhere (elite
 * changes, favours, deletions, comment counts, renamed elite labels) find the matching post by tid
 * and patch it in place, so the list stays current without a refetch. Subscriptions run from
 * onCreate to onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.CategoryApi;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.adapers.PostBarAdapterNew;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBCommentCount;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelPost;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBDelTComment;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostElite;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostFavor;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBUpdateET;
import com.zallarix.ccplayer.servicemodules.community.models.Post;
import com.zallarix.ccplayer.servicemodules.community.models.PostBar;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.util.ResourceStringUtil;
import com.zallarix.util.DialogUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuxiliaryToolPostActivity extends BaseXListViewActivity<Post> {
    private final String TAG = "AuxiliaryToolPostActivity";
    /**
     * Group id from the "gId" extra, 0 when absent; sent with every fetch and with read marking.
     */
    private int gId;
    /**
     * Backs the list; rows are read from and patched in its data list by every handler below.
     */
    private PostBarAdapterNew adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auxiliary_tool);

        // Initial load: type 0, lastTid 0 so paging starts from the beginning, page size 20.
        getTieba(0, gId, null, 0, 20, 1, 0);

        // Registered after the first request is sent; events are patched into whatever list the
        // adapter holds when they arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep this destroyed
        // activity and still call its handlers.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only "gId" is read back in this class; "gName" and "title" are carried in the intent but not
     * used here.
     */
    public static void startToMe(Context context, int gId, String gName, String title) {
        Intent intent = new Intent(context, AuxiliaryToolPostActivity.class);
        intent.putExtra("gId", gId);
        intent.putExtra("gName", gName);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startToMe(Context context, int gId, String gName) {
        // Overload for callers with no title; passes an empty string.
        startToMe(context, gId, gName, "");
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        this.gId = intent.getIntExtra("gId", 0);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setTitleBarViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        setTitleBarTitle(ResourceStringUtil.getString(R.string.auxiliary_tools));
        mTitleBar.setRightImage(R.drawable.top_icon_help);
    }

    @Override
    protected void bindData() {
        // Built here because setListener dereferences the adapter, so bindData must run first.
        adapter = new PostBarAdapterNew(getContext(), null, 0);
        adapter.setListView(getRefreshListView());
        setAdapter(adapter);
        super.bindData();
        // Removes the row separators set up by the base list.
        getRefreshListView().setDivider(null);
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void handleRightButtonClicked() {
        // The right title-bar help icon opens a one-button dialog with the scan hint.
        showCommonDialog(ResourceStringUtil.getString(R.string.hint_scan), ResourceStringUtil.getString(R.string.know), null);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        Post item = adapter.getItem(position);
        // Redraws only when setPostRead reports a change, so re-opening an already read post costs
        // no list refresh.
        if(PostBarControlUtil.setPostRead(item, gId)){
            getAdapter().notifyDataSetChanged();
        }
        // Opens the post by its tid; the four trailing zeros are passed unchanged.
        WebSubjectArticleActivity.startToMe(getContext(), item.getTid(), 0, 0, 0, 0);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();

        int type = 1;
        // A refresh restarts paging: lastTid is 0 again, so the result replaces the list instead
        // of extending it.
        getTieba(type, gId, null, 0, 20, 1, 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        // With nothing loaded there is no last tid to page from, so the loading state is ended and
        // no request is made.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            complete();
            return;
        }

        super.pullUpToLoadMore();

        int type = 2;
        int len = adapter.getData().size();
        // Cursor for the next page is the tid of the last row shown; with 20 rows whose last tid
        // is 345, the request passes lastTid 345.
        int lastId = adapter.getData().get(len - 1).getTid();
        getTieba(type, gId, null, lastId, 20, 1, 0);
    }

    // type: 0 = initial load, 1 = pull-down refresh, 2 = load more
    private void getTieba(final int type, final int gid, final String postTitle, final int lastTid, final int maxPage, final int isHeat, final int fetchBanner) {
        // The boolean from isTypeRefresh picks the request mode; the same test on type later
        // decides which handler receives the result.
        CategoryApi.getTieba(this, isTypeRefresh(type), gid, postTitle, lastTid, maxPage, isHeat, fetchBanner,
                new com.lzy.okcallback.SimpleFailureCallback<LzyResponse<PostBar>>(DialogUtil.getDefault()) {
                    @Override
                    public void onFailure(LzyResponse<PostBar> lzyResponse, Call call, Response response) {
                        if (isTypeRefresh(type)) {
                            fail();
                        } else {
                            // The response can be null on a network failure, so the generic
                            // network-error text is shown instead of the server description.
                            String msg = lzyResponse != null ? lzyResponse.getDesc() : ResourceStringUtil.getString(R.string.net_error_tips);
                            handleLoadMoreTiebaFail(msg);
                        }
                    }

                    @Override
                    public void onSuccess(LzyResponse<PostBar> lzyResponse, Call call, Response response) {
                        if (isTypeRefresh(type)) {
                            handleRefreshTiebaSuccess(lzyResponse.getData());
                        } else {
                            handleLoadMoreTiebaSuccess(lzyResponse.getData());
                        }
                    }

                    @Override
                    public void onCacheSuccess(LzyResponse<PostBar> lzyResponse, Call call) {
                        // Cached data is shown only for the first load, so a refresh or load-more
                        // never swaps in stale cache over rows already on screen.
                        if (isTypeInit(type)) {
                            adapter.setData(lzyResponse.getData().getPostList());
                            getRefreshListView().updateFooter();
                        }
                    }

                });
    }

    public void handleRefreshTiebaSuccess(PostBar content) {
        // Replaces the whole list, dropping any pages added by earlier load-more calls.
        adapter.setData(content.getPostList());
        getRefreshListView().updateFooter();
        succeed();
    }

    @Override
    protected String promptNoData() {
        // Text shown when the list is empty.
        return "暂无辅助工具";
    }

    public void handleLoadMoreTiebaSuccess(PostBar content) {
        // Appends the new page to the adapter's list in place, then redraws.
        adapter.getData().addAll(content.getPostList());
        adapter.notifyDataSetChanged();
        // A short page means the end: 13 new posts is below 20, so the footer switches to "no
        // more"; a full page of 20 leaves it on, and the next call, if it returns 0 posts, sets it
        // then.
        if (content.getPostList().size() < 20) {
            getRefreshListView().setFooterNoMoreText(true);
        }
        succeed();
    }

    public void handleLoadMoreTiebaFail(String errorMsg) {
        // Ends the loading indicator before the toast so the list can be pulled again.
        complete();
        ToastUtil.show(getContext(), errorMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostElite event) {
        int tId = event.tId;
        String elite = event.elite;
        int eliteId = event.id;
        List<Post> datas = adapter.getData();
        int index = PostBarControlUtil.getPostIndexByTid(datas, tId);
        if (index != -1) {
            datas.get(index).setElite(elite);
            datas.get(index).setEliteId(eliteId);
            // Redraws only the changed row, passing 2 unchanged to updateView; the other handlers
            // redraw the whole list.
            adapter.updateView(index, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostFavor event) {
        List<Post> datas = getAdapter().getData();
        int tId = event.tId;
        int favorState = event.favor;
        int count = event.favorCount;
        int position = PostBarControlUtil.getPostIndexByTid(datas, tId);
        if (position != -1) {
            // Both the favour state and the total come from the event, so the row shows the same
            // values as the screen that changed them.
            datas.get(position).setFavour(favorState);
            datas.get(position).setFavourNum(count);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelPost event) {
        List<Post> datas = getAdapter().getData();
        int position = PostBarControlUtil.getPostIndexByTid(datas, event.tId);
        if (position != -1) {
            // Removes the row so its index no longer points at a post that was deleted.
            datas.remove(position);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDelTComment event) {
        List<Post> postList = getAdapter().getData();
        int tId = event.tId;
        int isMyComment = event.isMyComment;

        int position = PostBarControlUtil.getPostIndexByTid(postList, tId);
        if (position != -1) {
            // Decrements relative to the shown count: a post showing 5 comments goes to 4.
            int commentNum = postList.get(position).getCommentNum() - 1;
            postList.get(position).setCommentNum(commentNum);
            postList.get(position).setCommented(isMyComment);
            getAdapter().notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBCommentCount event) {
        List<Post> datas = getAdapter().getData();
        int index = PostBarControlUtil.getPostIndexByTid(datas, event.tId);
        if (index != -1) {
            int count = event.count;
            int isMyComment = event.isMyComment;
            datas.get(index).setCommented(isMyComment);
            // Unlike the delete handler, this sets the absolute count from the event, so it also
            // corrects a count that had drifted.
            datas.get(index).setCommentNum(count);
            getAdapter().notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUpdateET event) {
        String name = event.name;
        String oldName = event.oldName;
        List<Post> datas = adapter.getData();
        int len = datas.size();
        int index = -1;
        // Every post carrying the old name is renamed. index keeps only the last match, and any
        // match redraws the whole list.
        for (int i = 0; i < len; i++) {
            Post post = datas.get(i);
            // Compares the stored elite label with the old name by value, so equal labels on many
            // posts are all renamed.
            if (post.getElite().equals(oldName)) {
                post.setElite(name);
                index = i;
            }
        }
        if (index != -1) {
            adapter.notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Post post = adapter.getItem(position);
            switch (view.getId()) {
                case R.id.head_portrait_iv:
                case R.id.user_nickname_tv:
                    // Only the avatar and nickname views open the author's profile, and an author
                    // uid of 10001 opens nothing.
                    if (post.getAuthorUid() != 10001) {
                        VisitUserActivity.startToMe(getContext(), post.getAuthorUid(), post.getAuthorNickname(), post.getAuthorAvatar());
                    }
                    break;
            }
        }
    };

    @Override
    public String getAnalyticsTitle() {
        // Page title reported to analytics, separate from the title-bar text set in findView.
        return ResourceStringUtil.getString(R.string.community_game_auxiliary_tool_page);
    }
}
