/*
 * The common entry point the search presenters and FriendSearchHelper implement: a key plus an int
 * whose meaning each implementation sets.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

public interface SearchTrigger<T> {
    public void search(String key, int searchType);
}
