package com.zallarix.ccplayer.servicemodules.comic.models;

import com.zallarix.ccplayer.servicemodules.comic.ComicContract;
import com.lzy.okcallback.LzyResponse;

/**
 * The comic home's model: its first page brings the categories, shown as tabs; the comics
 * themselves are not filtered.
 */
public class ComicModel extends ComicListModel {

    @Override
    protected com.lzy.okcallback.ModelCallback<LzyResponse<ComicList>> createCallback(ComicContract.LoadListener listener, int loadType) {
        return new ComicListCallbackLite(this, listener, loadType);
    }
}
