package com.zallarix.ccplayer.servicemodules.search.models;

/**
 * Something a local search can match: true when the search text matches it.
 */
public interface OnSearchType {

    boolean onSearchType(String text);
}
