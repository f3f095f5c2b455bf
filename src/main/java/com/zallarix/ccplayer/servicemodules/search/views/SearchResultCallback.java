package com.zallarix.ccplayer.servicemodules.search.views;

/**
 * A screen that shows search results: each answer, each failure, and a redraw of what it shows.
 */
public interface SearchResultCallback {

    void onSuccess(Object result, String keyword, int type);

    void onFailure(int code, String message);

    void notifyDataSetChanged();
}
