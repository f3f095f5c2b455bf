package com.zallarix.ccplayer.servicemodules.comic.models;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.comic.ComicContract;
import com.zallarix.ccplayer.servicemodules.comic.ComicRequests;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the comics of one category (or tag) page by page and keeps every page loaded so far. A
 * page repeats no comic of the pages before it.
 */
public class ComicListModel {

    final List<ComicList> comicLists = new ArrayList<>();
    private int tagId;

    public ComicListModel() {
    }

    public ComicListModel(int tagId) {
        this.tagId = tagId;
    }

    /**
     * The page a load of this type asks for: 1 for a refresh, else the one after the pages loaded.
     */
    public int getPageFor(int loadType) {
        return BaseXListViewActivity.isTypeRefresh(loadType) ? 1 : comicLists.size() + 1;
    }

    /**
     * The comic a load of this type starts after: none for a refresh, else the last one loaded.
     */
    public long getLastIdFor(int loadType) {
        if (BaseXListViewActivity.isTypeRefresh(loadType) || comicLists.isEmpty()) {
            return 0L;
        }
        return comicLists.get(comicLists.size() - 1).getLastId();
    }

    public void loadComicList(Object tag, int page, int categoryId, int loadType, long lastId, ComicContract.LoadListener listener) {
        ComicRequests.getComicList(tag, categoryId, tagId, page, lastId, createCallback(listener, loadType));
    }

    protected com.lzy.okcallback.ModelCallback<LzyResponse<ComicList>> createCallback(ComicContract.LoadListener listener, int loadType) {
        return new ComicListCallback(this, listener, loadType);
    }

    /**
     * A cached first page is shown while the request runs, as long as nothing was loaded yet.
     */
    void onCacheLoaded(LzyResponse<ComicList> response, int loadType, ComicContract.LoadListener listener) {
        if (response != null && response.getData() != null && comicLists.isEmpty()
                && BaseXListViewActivity.isTypeRefresh(loadType)) {
            List<ComicList> cached = new ArrayList<>();
            cached.add(response.getData());
            listener.onLoaded(cached, ComicList.hasMore(response.getData()));
        }
    }

    /**
     * A reply without data counts as an empty page, so the page list never holds null.
     */
    void onResponseConverted(LzyResponse<ComicList> response) {
        if (response != null && response.getData() == null) {
            response.setData(new ComicList());
        }
    }

    /**
     * Drops the comics that an earlier page already holds (new comics shift the pages while the
     * user scrolls).
     */
    void onComicListConverted(ComicList comicList) {
        Set<Integer> shown = new HashSet<>();
        for (ComicList page : comicLists) {
            for (Comic comic : page.getComics()) {
                shown.add(comic.getId());
            }
        }
        List<Comic> fresh = new ArrayList<>();
        for (Comic comic : comicList.getComics()) {
            if (shown.add(comic.getId())) {
                fresh.add(comic);
            }
        }
        comicList.setComics(fresh);
    }
}
