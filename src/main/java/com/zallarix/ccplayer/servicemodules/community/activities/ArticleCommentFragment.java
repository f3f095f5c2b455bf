/*
 * Lists the comments of the user passed to createFragment, fetched page by page from the
 * user-comments endpoint, and serves as one tab of the tab pager. requestData, pull-down and the
 * tab helper's refresh all reload from page 1, while pull-up asks for mPage. handleComments merges
 * each reply into mComments and moves mPage forward. Taps and long presses arrive through the
 * adapter's OnClickCallBack, and a delete goes through ApiRequests.postItemRequest.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.adapers.ArticleCommentAdapter;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBArticleComment;
import com.zallarix.ccplayer.servicemodules.community.models.CommentList;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.ClipboardUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The article comments a user wrote, page by page (/comment/user). A tap on the article opens
 * it; a long press on one's own comment deletes it, on another's copies it.
 */
public class ArticleCommentFragment extends BaseXListViewFragment<CommentList.Comment> implements
        TabViewPagerHelper.CategoryFragment, ArticleCommentAdapter.OnClickCallBack {

    static final String PATH_USER_COMMENTS = "/comment/user";
    /**
     * Sent as "num" and also used to decide whether more pages may follow: a page of exactly 20
     * counts as possibly followed by more.
     */
    static final int PAGE_SIZE = 20;

    int mUid;
    String mName;
    /** The page the next request asks for, 1 after a refresh. */
    int mPage = 1;
    /**
     * Passed to the adapter in bindData; after each change the code calls notifyDataSetChanged.
     */
    final ArrayList<CommentList.Comment> mComments = new ArrayList<CommentList.Comment>();
    private TabViewPagerHelper.ICategory mCategory;

    public static ArticleCommentFragment createFragment(int uid, String name) {
        ArticleCommentFragment fragment = new ArticleCommentFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so mUid and mName are already set when the
        // base fragment's creation runs.
        Bundle args = getArguments();
        if (args != null) {
            mUid = args.getInt("uid");
            mName = args.getString("name");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_base;
    }

    @Override
    protected void bindData() {
        // The adapter and its click callback are set before super.bindData, so the base class
        // already has them when it binds.
        ArticleCommentAdapter adapter = new ArticleCommentAdapter(getContext(), mComments);
        adapter.setOnClickCallBack(this);
        setAdapter(adapter);
        super.bindData();
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void requestData() {
        loadComments(true);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        loadComments(true);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        loadComments(false);
    }

    /**
     * refresh: from the first page, replacing the list; else the next page, added to it.
     */
    void loadComments(final boolean refresh) {
        // A refresh always asks for page 1, whatever mPage holds. The page number is captured as
        // final so the callback knows which page came back.
        final int page = refresh ? 1 : mPage;
        OkGo.get(ApiUrls.getBaseUrl() + PATH_USER_COMMENTS).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("uid", mUid).params("page", page).params("num", PAGE_SIZE).execute(new ModelCallback<LzyResponse<CommentList>>() {
            @Override
            public void onSuccess(LzyResponse<CommentList> response, Call call, Response httpResponse) {
                // A reply without data is handled as an empty page, so a refresh still clears the
                // list.
                ArrayList<CommentList.Comment> comments = response.getData() == null
                        ? new ArrayList<CommentList.Comment>() : response.getData().getComments();
                handleComments(refresh, page, comments);
            }

            @Override
            public void onFailure(LzyResponse<CommentList> response, Call call, Response httpResponse, Exception e) {
                fail(e);
            }
        });
    }

    void handleComments(boolean refresh, int page, ArrayList<CommentList.Comment> comments) {
        if (refresh) {
            mComments.clear();
        }
        if (comments != null) {
            mComments.addAll(comments);
        }
        // mPage moves to the page after the one received, even when that page was empty. For
        // example, after a refresh (page 1) the next pull-up asks for page 2.
        mPage = page + 1;
        succeed();
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        // A null or short list, for example 7 comments against a size of 20, tells the footer that
        // no more pages follow.
        handleFooterView(comments != null && comments.size() >= PAGE_SIZE);
    }

    boolean isMine() {
        return mUid == AppContext.getInstance().getAccountUid();
    }

    @Override
    public void onClick(View v, CommentList.Comment comment) {
        // The article opens only when its source is not marked deleted (getSourceDelete() != 1)
        // and it has a URL.
        if (v.getId() == R.id.arical_ly && comment.getSourceDelete() != 1 && !TextUtils.isEmpty(comment.getSourceUrl())) {
            WebActivity.start(getContext(), comment.getSourceUrl());
        }
    }

    @Override
    public void onLongClick(View v, final CommentList.Comment comment, String content, int uid) {
        // Deleting needs both conditions: the list must be the user's own and the press must land
        // on the comment text. Any other long press copies the given content.
        if (isMine() && v.getId() == R.id.comment_tv) {
            showCommonDialog(getString(R.string.delete_comment_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteComment(comment);
                }
            });
        } else {
            ClipboardUtil.copyText(getContext(), content, getString(R.string.copy_success));
        }
    }

    void deleteComment(final CommentList.Comment comment) {
        // The row is removed only after the server confirms, so a failed delete leaves it in place
        // and shows the server's message.
        ApiRequests.postItemRequest(this, comment.getId(), new ModelCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response, Call call, Response httpResponse) {
                mComments.remove(comment);
                if (getAdapter() != null) {
                    getAdapter().notifyDataSetChanged();
                }
                // Posted after the row is removed, so subscribers receive it once the list is
                // already updated.
                EventBus.getDefault().post(EBArticleComment.getInstance(1));
            }

            @Override
            public void onFailure(SimpleResponse response, Call call, Response httpResponse, Exception e) {
                ToastUtil.show(ApiRequests.getResponseDesc(response));
            }
        });
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData(int gId, TabViewPagerHelper.ICategory category, boolean restored) {
        mCategory = category;
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if (getListView() != null) {
            getListView().setPullRefreshEnable(enable);
        }
    }

    @Override
    public void refresh(int gId, TabViewPagerHelper.ICategory category, boolean forceRefresh, boolean isVisibleToUser) {
        // Loads only when the list view exists. Without forceRefresh it reloads only an empty
        // list, so returning to a loaded tab keeps its rows.
        if (getListView() != null && (forceRefresh || mComments.isEmpty())) {
            loadComments(true);
        }
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }

    @Override
    public void listToTop() {
        if (getListView() != null) {
            getListView().setSelection(0);
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return "评论";
    }
}
