/*
 * Builds a search box over an inflated layout and turns typed queries into callbacks on a
 * SearchListener. init inflates the layout and wires the ClearEditText with a text watcher, an
 * Enter-key listener and a clear listener. It then looks up the tag widgets through findViews.
 * Enter on the keyboard leads to performSearch, which trims the text, stores it in searchKey and,
 * depending on autoSearch, searches, clears and shows the empty state, or warns about an empty
 * query. The host drives the tag list, hot-tag label and create-tag tip through setters after
 * construction.
 */
package com.zallarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.widget.flowlayout.TagAdapter;
import com.zallarix.widget.flowlayout.TagFlowLayout;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;

public class LabelSearchView extends RelativeLayout {

    protected ClearEditText searchEditText;
    /**
     * Holds the trimmed text from the last performSearch, or the untrimmed string passed to
     * setEditText.
     */
    protected String searchKey;
    /*标签容器*/
    protected TagFlowLayout tagFlowLayout;
    View rootView;
    SearchListener searchListener;
    protected boolean focusOnStart = false;
    TagAdapter tagAdapter;
    protected TextView hotTagTv;
    protected View createTagTipView;
    protected TextView createTagTipTv;
    /**
     * True lets an empty query clear results; false requires a non-empty query and hides the
     * keyboard before searching.
     */
    boolean autoSearch = true;

    public LabelSearchView(Context context) {
        super(context);
        init();
    }

    public LabelSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.label_search_view, null);
    }

    protected void findViews() {
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.tagFlowLayout);
        hotTagTv = (TextView) findViewById(R.id.hotTagTv);
        createTagTipView = findViewById(R.id.createTagTipView);
        createTagTipTv = (TextView) findViewById(R.id.createTagTipTv);
    }

    /**
     * Subclasses can change the inflated layout through createView and the extra lookups through
     * findViews; search_et must exist in that layout, because the cast and setters below rely on
     * it.
     */
    protected void init() {
        rootView = createView();
        addView(rootView);
        searchEditText = (ClearEditText) findViewById(R.id.search_et);
        searchEditText.setClearIcon(R.drawable.login_text_close);
        searchEditText.setHint(AppInfoUtil.getStringSafe(R.string.search_tag));
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // textWatcher is already set here, because field initializers run before the constructor
        // body calls init.
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.setClearListener(new LabelSearchClearListener(this));
        if(focusOnStart) {
            searchEditText.setFocusable(true);
            InputMethodUtil.showSoftInput(searchEditText);
        }
        // Runs after addView so that findViewById can reach the inflated children.
        findViews();
    }

    /**
     * Holds the view weakly, so the listener alone does not keep it reachable; onKey acts only
     * while isViewAlive reports the reference still set.
     */
    public static class SearchKeyListener implements OnKeyListener {
        private WeakReference<LabelSearchView> view;

        public SearchKeyListener(LabelSearchView view) {
            this.view = new WeakReference<LabelSearchView>(view);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only an Enter key-down is handled; the matching key-up and all other keys return
            // false, so default handling continues.
            if (isViewAlive() && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                if(!view.get().autoSearch) {
                    view.get().searchEditText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) view.get().getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.get().searchEditText.getWindowToken(), 0);
                    }
                }
                view.get().performSearch();

                return true;
            }

            return false;
        }

        protected boolean isViewAlive(){
            if(view == null){
                return false;
            }

            if(view.get() == null){
                return false;
            }
            return true;
        }
    }

    private TextWatcher textWatcher = new LabelSearchTextWatcher(this);

    public TextWatcher getDefaultTextWatcher(){
        return textWatcher;
    }

    /**
     * Reads and trims the field (for example "  cat " becomes "cat"), stores the result in
     * searchKey and branches on it. Empty text with autoSearch calls onClear and the empty-view
     * delegates. Empty text without autoSearch shows a toast and calls no listener. Non-empty text
     * goes to notifySearch, after hiding the keyboard when autoSearch is false.
     */
    public void performSearch() {
        searchKey = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            if (autoSearch) {
                if (searchListener != null) {
                    searchListener.onClear();
                }
                notifyEmptyView();
            } else {
                ToastUtil.show("搜索内容不能为空");
            }
        } else {
            if (!autoSearch)
                hideKeyboard();
            notifySearch(searchKey);
        }
    }

    public void hideKeyboard() {
        searchEditText.clearFocus();
        InputMethodUtil.hideSoftInput(searchEditText);
    }

    /**
     * Protected hook for subclasses; with no listener set, the query is dropped silently.
     */
    protected void notifySearch(String keyword) {
        if (searchListener != null) {
            searchListener.onSearch(keyword);
        }
    }

    public interface SearchListener {
        /**
         * 输入框内容为空时的回调，用于清除搜索结果
         */
        void onClear();

        /**
         * 触发搜索
         */
        void onSearch(String keyWord);
    }

    public void setOnSearch(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface EmptyViewDelegate {
        void doWhileEmptyView();
    }

    private EmptyViewDelegate emptyViewDelegate;

    /** As EmptyViewDelegate, told the view the empty state shows in and whether the network is down. */
    public interface ShowEmptyViewDelegate {
        void showEmptyView(RelativeLayout relativeLayout, boolean isNoNetwork);
    }

    /**
     * Receives this layout and the network state; it is set independently of emptyViewDelegate,
     * and both fire when both are set.
     */
    private ShowEmptyViewDelegate showEmptyViewDelegate;

    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void showTagFlowLayout() {
        tagFlowLayout.setVisibility(VISIBLE);
    }

    public void setEditTextHint(String str) {
        searchEditText.setHint(str);
    }

    /**
     * Stores the string as searchKey without trimming and moves the cursor to the end; null or
     * empty text skips setSelection.
     */
    public void setEditText(String str) {
        searchKey = str;
        searchEditText.setText(str);
        if(!TextUtils.isEmpty(str)){
            searchEditText.setSelection(str.length());
        }
    }

    public ClearEditText getClearEditText(){
        return searchEditText;
    }

    /**
     * Calls the plain delegate first, then the one that shows the empty state; either may be
     * absent.
     */
    protected void notifyEmptyView() {
        if(emptyViewDelegate != null){
            emptyViewDelegate.doWhileEmptyView();
        }
        if(showEmptyViewDelegate != null){
            // isNoNetwork is the negation of NetworkUtil.isNetworkAvailable at the moment of the
            // call.
            showEmptyViewDelegate.showEmptyView(this, !NetworkUtil.isNetworkAvailable());
        }
    }

    /**
     * Overloaded by parameter type, so passing null needs a cast to pick which delegate to clear.
     */
    public void setShowEmptyViewDelegate(EmptyViewDelegate emptyViewDelegate){
        this.emptyViewDelegate = emptyViewDelegate;
    }

    public void setShowEmptyViewDelegate(ShowEmptyViewDelegate showEmptyViewDelegate){
        this.showEmptyViewDelegate = showEmptyViewDelegate;
    }

    public void setHotTagTvVisible(int visible){
        hotTagTv.setVisibility(visible);
    }

    public void setCreateTagTipViewVisible(int visible){
        createTagTipView.setVisibility(visible);
    }

    public void setTagFlowLayoutAdapter(TagAdapter tagAdapter){
        this.tagAdapter = tagAdapter;
        tagFlowLayout.setAdapter(tagAdapter);
    }

    public void setTagOnClickListener(TagFlowLayout.OnTagClickListener tagOnClickListener){
        tagFlowLayout.setOnTagClickListener(tagOnClickListener);
    }
}
