package com.zallarix.ccplayer.servicemodules.comic;

import com.zallarix.ccplayer.servicemodules.comic.models.ComicList;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicListModel;

import java.util.List;

/**
 * Loads comic pages through its model and hands the view one list: the first page's categories
 * and the comics of every page loaded so far.
 */
public class ComicPresenter {

    private final ComicContract.ComicListView view;
    private final ComicListModel model;

    public ComicPresenter(ComicContract.ComicListView view, ComicListModel model) {
        this.view = view;
        this.model = model;
    }

    public void loadComicList(Object tag, int page, int categoryId, final int type, long lastId) {
        model.loadComicList(tag, page, categoryId, type, lastId, new ComicContract.LoadListener() {
            @Override
            public void onLoaded(List<ComicList> pages, boolean hasMore) {
                view.onComicListLoaded(merge(pages), pages.size(), type, hasMore);
            }

            @Override
            public void onLoadFailed(String message, int code, Exception e) {
                view.onLoadFailed(message, code, e);
            }
        });
    }

    /**
     * Loads the next page (or page 1 on a refresh) of a category.
     */
    public void loadPage(Object tag, int categoryId, int type) {
        loadComicList(tag, model.getPageFor(type), categoryId, type, model.getLastIdFor(type));
    }

    static ComicList merge(List<ComicList> pages) {
        ComicList merged = new ComicList();
        if (!pages.isEmpty()) {
            merged.getCategoryList().addAll(pages.get(0).getCategoryList());
        }
        for (ComicList page : pages) {
            merged.getComics().addAll(page.getComics());
        }
        return merged;
    }
}
