/*
 * Lists the comments for one target id and serves as a tab page and as the scrollable view for
 * header scrolling. requestData loads the first page through CommentPresenter. Pulling up loads
 * the next page, keyed by the last comment's id. showComments merges the results into the adapter,
 * and showError fails the load. From setListener until onDestroy the fragment is registered on
 * EventBus, so comments posted for the same target are appended locally once the first page has
 * arrived.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.collections.adapter.PwCommentAdapter;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.PwCommentView;
import com.zallarix.ccplayer.servicemodules.collections.holders.CommentHolder;
import com.zallarix.ccplayer.servicemodules.collections.models.CommentModel;
import com.zallarix.ccplayer.servicemodules.collections.presenters.CommentPresenter;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwCommentWrapper;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionCommentListFragment extends BaseXListViewFragment<PwComment> implements CategoryFragment, PwCommentView, ScrollableContainer {

    private ICategory category;
    private int targetId;
    private CommentPresenter presenter = new CommentPresenter(this);

    /**
     * Set by the first successful showComments; CommentHolder events are ignored until then.
     */
    private boolean dataLoaded = false;

    public static CollectionCommentListFragment newInstance(ICategory category, int targetId) {
        CollectionCommentListFragment fragment = new CollectionCommentListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putInt("id", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, category stays null and targetId stays 0.
        if (args != null) {
            category = (ICategory) args.getSerializable("category");
            targetId = args.getInt("id");
        }
    }

    @Override
    protected void bindData() {
        // The adapter starts with an empty list that showComments fills in place.
        setAdapter(new PwCommentAdapter(getContext(), R.layout.item_collection_comment, new ArrayList<PwComment>()));
        super.bindData();
        getListView().setDivider(null);

        // Only pulling from the end is enabled, so the pull gesture loads more and never
        // refreshes.
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // The guard prevents a second registration, which EventBus rejects with an exception when
        // setListener runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collection_comment_list;
    }

    @Override
    public void requestData() {
        super.requestData();
        // The first page is requested with indicator 0 and a cursor id of 0.
        presenter.loadComments(this, 0, targetId, 4, 0);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // The last loaded comment's id is the paging cursor. For example, a last id of 120 calls
        // loadComments(this, 2, targetId, 4, 120). An empty list calls complete() to end the pull
        // instead.
        PwComment lastComment = ListUtil.getLast(getAdapter().getData());
        if (lastComment != null) {
            presenter.loadComments(this, 2, targetId, 4, lastComment.getId());
        } else {
            complete();
        }
    }

    @Override
    public void listToTop() {
        getListView().smoothScrollToPosition(0);
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int categoryType, ICategory category, boolean isParent, boolean fromUser) {

    }

    @Override
    public void initData(int i, ICategory iCategory, boolean b) {

    }

    @Override
    public ICategory getCategory() {
        return category;
    }

    @Override
    public View getScrollableView() {
        return getListView();
    }


    @Override
    public void showComments(PwCommentWrapper wrapper, int indicate, boolean hasMore) {
        List<PwComment> comments = getAdapter().getData();
        // Refresh-type results replace the list; every other indicator appends to it.
        if (BaseXListViewActivity.isTypeRefresh(indicate)) {
            comments.clear();
        }
        comments.addAll(wrapper.getComments());
        getAdapter().notifyDataSetChanged();

        succeed();
        handleFooterView(hasMore);
        dataLoaded = true;
    }

    @Override
    public void showError(String apiUrl, int errorState, Exception volleyError) {
        fail(volleyError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentHolder holder) {
        if (holder != null && dataLoaded) {
            CommentModel comment = holder.getComment();
            // Only comments whose rid equals this list's targetId are appended, at the end of the
            // list.
            if (comment.getRid() == targetId) {
                getAdapter().getData().add(comment.convertToPwComment());
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }
}
