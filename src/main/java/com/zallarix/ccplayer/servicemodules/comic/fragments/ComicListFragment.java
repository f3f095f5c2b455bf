/*
 * Shows the comics of one category or tag as a pull-to-refresh list, loading pages through a
 * ComicPresenter built on a ComicListModel for the tag. Every reply carries the comics of all
 * pages loaded so far, so the fragment replaces its list each time instead of appending. As a
 * pager page, it takes its category through initData or refresh. It reloads page 1 when refreshed
 * with force or while its list is empty.
 */
package com.zallarix.ccplayer.servicemodules.comic.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.comic.ComicContract;
import com.zallarix.ccplayer.servicemodules.comic.ComicPresenter;
import com.zallarix.ccplayer.servicemodules.comic.adapter.BaseComicAdapter;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicList;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicListModel;
import com.zallarix.ccplayer.servicemodules.prcommunity.PrComicAdapter;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The comics of one category (a tab of the comic home) or of one tag, page by page: pull down
 * loads page 1 again, pull up the next page.
 */
public class ComicListFragment extends BaseXListViewFragment<Comic>
        implements TabViewPagerHelper.CategoryFragment, ComicContract.ComicListView {

    /**
     * Starts as the category from the arguments and is replaced when initData or refresh hands in
     * another one.
     */
    private TabViewPagerHelper.ICategory category;
    private TagView.Tag tag;
    private ComicPresenter presenter;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private final List<Comic> comics = new ArrayList<>();
    private BaseComicAdapter comicAdapter;

    public static ComicListFragment newInstance(TabViewPagerHelper.ICategory category, TagView.Tag tag) {
        ComicListFragment fragment = new ComicListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (TabViewPagerHelper.ICategory) bundle.getSerializable("category");
            tag = (TagView.Tag) bundle.getSerializable("tag");
        }
        // The model is keyed by the tag's id, or 0 without a tag, and exists before any load is
        // requested.
        presenter = new ComicPresenter(this, new ComicListModel(tag == null ? 0 : tag.getId()));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_comic_list;
    }

    @Override
    protected void bindData() {
        // The PR community build gets the PR row adapter. Both adapters get the same list and no
        // top row layout.
        comicAdapter = AppConfig.isPrCommunity()
                ? new PrComicAdapter(getActivity(), comics, 0)
                : new BaseComicAdapter(getActivity(), comics, 0);
        setAdapter(comicAdapter);
        super.bindData();
        loadPage(BaseXListViewActivity.TYPE_INIT);
    }

    int getCategoryId() {
        // Without a category, requests go out with category id 0.
        return category == null ? 0 : category.getId();
    }

    void loadPage(int type) {
        setRefreshing();
        presenter.loadPage(this, getCategoryId(), type);
    }

    @Override
    protected void pullDownToRefresh() {
        loadPage(BaseXListViewActivity.TYPE_REFRESH);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // Loading more calls the presenter directly, without the refreshing state that loadPage
        // sets.
        presenter.loadPage(this, getCategoryId(), BaseXListViewActivity.TYPE_LOAD_MORE);
    }

    @Override
    public void onComicListLoaded(ComicList comicList, int pageIndex, int type, boolean hasMore) {
        // Example: after page 2 the merged list holds the comics of pages 1 and 2, so clearing
        // first shows both pages with no repeats.
        comics.clear();
        comics.addAll(comicList.getComics());
        comicAdapter.notifyDataSetChanged();
        // The footer is updated only while the list view exists.
        if (getListView() != null) {
            handleFooterView(hasMore);
        }
        succeed();
    }

    @Override
    public void onLoadFailed(String message, int code, Exception e) {
        // Only the exception reaches fail; the message and code are dropped.
        fail(e);
    }

    @Override
    public void initData(int gId, TabViewPagerHelper.ICategory category, boolean restored) {
        this.category = category;
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        if (getListView() != null) {
            getListView().setPullRefreshEnable(enable);
        }
    }

    /**
     * A page shown again loads page 1 when asked to, or when it has nothing yet.
     */
    @Override
    public void refresh(int gId, TabViewPagerHelper.ICategory category, boolean forceRefresh, boolean isVisibleToUser) {
        if (category != null) {
            this.category = category;
        }
        // Nothing loads before the presenter and the list view exist. Example: a forced refresh of
        // a filled page reloads page 1, while an unforced one reloads only when comics is empty.
        if (presenter != null && getListView() != null && (forceRefresh || comics.isEmpty())) {
            loadPage(BaseXListViewActivity.TYPE_REFRESH);
        }
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    public void listToTop() {
        if (getListView() != null) {
            getListView().setSelection(0);
        }
    }
}
