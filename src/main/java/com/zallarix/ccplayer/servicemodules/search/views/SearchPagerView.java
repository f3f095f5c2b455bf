/*
 * A search bar whose results sit in a tabbed pager. Its text-change handler decides when to tell
 * the listener that the keyword is empty, and whether to search at once or show the typed key for
 * confirmation. The pager reference comes from the inflated header and is set only in
 * initSubViews.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.widget.BaseSearchView;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.cyrovel.youxin.R;

public class SearchPagerView extends BaseSearchView {

    private PagerSlidingTabStripViewPager searchResultPager;

    public PagerSlidingTabStripViewPager getSearchResultPager() {
        return searchResultPager;
    }

    public SearchPagerView(Context context, boolean autoSearch) {
        super(context, autoSearch);
    }

    public SearchPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_search_pager, this, false);
    }

    @Override
    protected void initSubViews() {
        searchResultPager = (PagerSlidingTabStripViewPager) findViewById(R.id.pagerSlidingTabStripViewPager);
    }

    /**
     * This dereferences the pager, so it is valid only after initSubViews has run.
     */
    public int getCurrentItem() {
        return searchResultPager.getCurrentItem();
    }

    public interface OnSearchKeyChangeListener {
        public void onSearchKeyChanged(String key);
    }

    /**
     * The empty view is hidden first, so the test below can only count adapter rows. With
     * non-empty text, isOk holds only when the adapter exists and has rows; empty text always
     * passes. For example, typing "a" while 3 rows show, with autoSearch off, clears searchKey,
     * calls onEmptyKeyword and shows the key layout with "a".
     */
    @Override
    public void onTextChanged(Editable s) {
        if (emptyView != null) {
            if (!autoSearch && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            emptyView.setVisibility(GONE);
        }
        boolean isEmpty = s.toString().length() == 0;
        boolean isOk = true;
        if (!isEmpty) {
            if ((adapter == null || adapter.getCount() == 0) && (emptyView == null || emptyView.getVisibility() != VISIBLE)) {
                isOk = false;
            }
        }
        if (isOk) {
            if (onSearchListener != null) {
                searchKey = "";
                onSearchEmpty();
                onSearchListener.onEmptyKeyword();
            }
        }
        // In auto-search mode the key is read back from the edit text rather than from s, and a
        // search runs on every change.
        if (autoSearch) {
            searchKey = searchEditText.getText().toString();
            doSearch();
        } else {
            if (s.length() == 0) {
                searchKey = "";
                onSearchEmpty();
                updateKeyLayout(View.GONE, "");
            } else {
                updateKeyLayout(View.VISIBLE, s.toString());
            }
        }
    }


    /**
     * searchKey is set before the text, so it already holds the new key when setText runs. The
     * cursor is moved to the end of the new text and the key layout is hidden.
     */
    public void setSearchKey(String key) {
        searchKey = key;
        searchEditText.setText(key);
        searchEditText.setSelection(searchEditText.getText().toString().length());
        keyLayout.setVisibility(View.GONE);
    }
}
