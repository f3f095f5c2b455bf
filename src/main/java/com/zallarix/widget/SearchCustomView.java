package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrovel.youxin.R;

/**
 * A search bar above a content area that the caller fills with its own layout
 * (addContentLayout); a prompt text can stand in for empty results.
 */
public class SearchCustomView extends BaseSearchView {

    /** Told the keyword of each search; an empty keyword arrives as "". */
    public interface OnSearch {
        void search(String key);
    }

    private ViewGroup contentLayout;
    private TextView promptView;
    private View progressView;

    public SearchCustomView(Context context) {
        super(context);
    }

    public SearchCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.search_custom_view, null);
    }

    @Override
    protected void initSubViews() {
        contentLayout = (ViewGroup) findViewById(R.id.search_content_layout);
        promptView = (TextView) findViewById(R.id.search_prompt_tv);
        progressView = findViewById(R.id.search_progress);
    }

    /** Inflates the layout into the content area and returns its root. */
    public View addContentLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, contentLayout, true);
        return contentLayout.getChildAt(contentLayout.getChildCount() - 1);
    }

    public void setOnSearch(final OnSearch onSearch) {
        setOnSearch(onSearch == null ? null : new OnSearchListener() {
            @Override
            public void onSearch(String key) {
                onSearch.search(key);
            }

            @Override
            public void onEmptyKeyword() {
                onSearch.search("");
            }
        });
    }

    public void startSearch() {
        promptView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    public void finishSearch() {
        progressView.setVisibility(View.GONE);
    }

    public void showPrompt(String prompt) {
        promptView.setText(prompt);
        promptView.setVisibility(View.VISIBLE);
    }

    /** The prompt text view, for a list to use as its empty view. */
    public View getPrompt() {
        return promptView;
    }
}
