/*
 * On a hot keyword tap, switches the post fragment to its result list, sets the keyword, tells the
 * host context about the new keyword and then runs the search.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

class HotSearchListener implements HotSearchView.OnHotSearchListener {

    final SearchPostFragment fragment;

    HotSearchListener(SearchPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeywordClick(String keyword) {
        fragment.showResultList();
        fragment.setKeyword(keyword);
        // The cast requires the host context to implement OnSearchKeyChangeListener. A detached
        // fragment skips only this step.
        if (fragment.getContext() != null) {
            ((SearchPagerView.OnSearchKeyChangeListener) fragment.getContext()).onSearchKeyChanged(keyword);
        }
        fragment.onSearch();
    }
}
