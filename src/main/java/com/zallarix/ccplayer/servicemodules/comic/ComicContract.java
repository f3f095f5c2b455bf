package com.zallarix.ccplayer.servicemodules.comic;

import com.zallarix.ccplayer.servicemodules.comic.models.ComicDirectory;
import com.zallarix.ccplayer.servicemodules.comic.models.ComicList;

import java.util.List;

/**
 * The comic pages and the models and presenters behind them.
 */
public interface ComicContract {

    interface LoadFailListener {
        void onLoadFailed(String message, int code, Exception e);
    }

    /**
     * What a comic list model reports: every page loaded so far, and whether the newest page says
     * more follow.
     */
    interface LoadListener extends LoadFailListener {
        void onLoaded(List<ComicList> pages, boolean hasMore);
    }

    /**
     * A page showing comic lists: comicList holds the categories of the first page and the comics
     * of every page loaded so far; pageIndex counts the pages.
     */
    interface ComicListView extends LoadFailListener {
        void onComicListLoaded(ComicList comicList, int pageIndex, int type, boolean hasMore);
    }

    interface DirectoryView extends LoadFailListener {
        void showDirectory(ComicDirectory comicDirectory);
    }
}
