/*
 * Base search bar: a subclass supplies the header layout through createHeaderView. initViews looks
 * up the edit text, back view, divider, optional empty view and optional key layout in it, styles
 * them from the app config and finishes with initSubViews. Enter in the edit text runs doSearch,
 * which trims the text and either reports an empty keyword or passes the key to the
 * OnSearchListener. With autoSearch on, onTextChanged searches on every change; with it off, typed
 * text is shown in the key layout until Enter. searchKey holds the last key set by these paths.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;

/**
 * 搜索View的基类
 */
public abstract class BaseSearchView extends RelativeLayout {
    protected View keyLayout;
    protected EmptyView emptyView;
    protected ClearEditText searchEditText;
    protected OnSearchListener onSearchListener;
    protected String searchKey;
    protected boolean autoSearch;
    protected ListAdapter adapter;
    /**
     * Field initializers run before any constructor body, so the Context and AttributeSet
     * constructors see true here, and the focusOnShow constructor overwrites it before calling
     * initViews.
     */
    protected boolean focusOnShow = true;

    private TextView keyTextView;

    private TextWatcher textWatcher = new BaseSearchTextWatcher(this);

    private boolean keyListViewVisible = false;

    protected TimeoutTaskDelegate timeoutDelegate = null;

    View headerView;

    /**
     * 用于初始化子类的操作
     */
    protected abstract void initSubViews();

    /**
     * 触发搜索动作
     */
    public interface OnSearchListener {
        void onSearch(String key);
        void onEmptyKeyword();
    }

    public BaseSearchView(Context context) {
        super(context);
        initViews();
    }

    public BaseSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseSearchView(Context context, boolean focusOnShow) {
        super(context);
        this.focusOnShow = focusOnShow;
        initViews();
    }

    protected abstract View createHeaderView();

    /**
     * createHeaderView and initSubViews are called from here during construction, before a
     * subclass's own field initializers have run, so those overrides cannot rely on subclass
     * fields.
     */
    protected void initViews() {
        headerView = createHeaderView();
        addView(headerView);
        // These lookups run after the header is added, so the ids must exist in the header view;
        // only the empty view and the key layout may be missing, and the rest are used without
        // null checks.
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        View layout = findViewById(R.id.base_search_view);
        layout.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
        searchEditText = (ClearEditText) findViewById(R.id.search_et);
        ViewGroup backView = (ViewGroup) findViewById(R.id.back_view);
        int w = ScreenUtils.dp2px(40.0f);
        int h = (int) getResources().getDimension(R.dimen.title_bar_height);
        ViewLayoutUtils.setViewSize(getContext(), backView, w, h, ScreenUtils.dp2px(5.0f), ScreenUtils.dp2px(20.0f));
        findViewById(R.id.line_horizontal).setBackgroundColor(AppConfigManager.getInstance().getThemeColor());
        keyLayout = findViewById(R.id.key_ll);
        if (null != keyLayout) {
            // keyTextView is looked up only together with the key layout, and updateKeyLayout
            // touches it only when keyLayout is non-null.
            keyTextView = (TextView) findViewById(R.id.key_tv);
        }

        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        backView.setOnClickListener(new BaseSearchClickListener(this));
        searchEditText.addTextChangedListener(textWatcher);

        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.setClearListener(new BaseSearchClearListener(this));
        if (emptyView != null) {
            emptyView.setOnClickListener(new BaseSearchEmptyClickListener(this));
        }
        if (keyLayout != null) {
            keyLayout.setOnClickListener(new BaseSearchKeyClickListener(this));
        }
        // Focus and the soft keyboard are requested only when focusOnShow is set; the Context and
        // AttributeSet constructors always leave it set.
        if (focusOnShow) {
            searchEditText.setFocusable(true);
            InputMethodUtil.openSoftInput(searchEditText);
        }
        searchEditText.setTextColor(AppConfigManager.getInstance().getTitleBarTextColor());
        layout.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
        // The back view's first child must be an ImageView.
        ImageView backIv = (ImageView) backView.getChildAt(0);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), backIv, R.drawable
                .top_icon_back, AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.top_icon_search);
        Drawable tintDrawable = StateDrawableUtil.createTintedDrawable(searchEditText, drawable, AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey), PorterDuff.Mode.SRC_ATOP);
        ViewLayoutUtils.setCompoundDrawable(searchEditText, tintDrawable, ScreenUtils.dp2px(30.0f), ScreenUtils.dp2px(30.0f), ScreenUtils.dp2px(5.0f));
        // Runs last, so subclasses find every field above already bound.
        initSubViews();
    }

    public void onTextChanged(Editable s) {
        if (emptyView != null) {
            if (!autoSearch && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            // The empty view ends up hidden on every change, whatever the mode.
            emptyView.setVisibility(View.GONE);
        }
        // With the empty view hidden just above, this is true only when the adapter has rows; the
        // previous results are then reset through onSearchEmpty and onEmptyKeyword before the new
        // text is handled.
        boolean hasOwnAdapter = adapter != null && adapter.getCount() != 0
                || emptyView != null && emptyView.getVisibility() == View.VISIBLE;
        if (hasOwnAdapter) {
            if (onSearchListener != null) {
                searchKey = "";
                onSearchEmpty();
                onSearchListener.onEmptyKeyword();
            }
        }
        if (autoSearch) {
            searchKey = searchEditText.getText().toString();
            doSearch();
        } else if (s.length() == 0) {
            searchKey = "";
            onSearchEmpty();
            updateKeyLayout(View.GONE, "");
        } else {
            updateKeyLayout(View.VISIBLE, s.toString());
        }

    }

    public TextWatcher getDefaultTextWatcher() {
        return textWatcher;
    }

    /**
     * 触发搜索动作
     */
    public void doSearch() {
        // Whitespace is trimmed first, so "  cat " searches for "cat" and text made only of spaces
        // counts as empty.
        searchKey = searchEditText.getText().toString().trim();

        if (TextUtils.isEmpty(searchKey)) {
            if (autoSearch) {
                // In auto mode an empty key goes to the timeout delegate, the listener and
                // onSearchEnd, and the empty view is hidden; manual mode shows a toast instead.
                if (null != timeoutDelegate) {
                    timeoutDelegate.onTimeout();
                }
                if (onSearchListener != null) {
                    onSearchListener.onEmptyKeyword();
                }
                onSearchEnd();
                if (null != emptyView) {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.show("搜索内容不能为空");
            }
        } else {
            if (!autoSearch) {
                updateKeyLayout(View.GONE, "");
            }
            // Manual mode hides the key layout and the keyboard before notifying; auto mode leaves
            // both, so the keyboard stays up while typing.
            if (!autoSearch) {
                hideKeyboard();
            }
            notifySearch(searchKey);
            // onSearchStart runs only in manual mode, and only when the empty view was showing at
            // that moment.
            if (emptyView != null && !autoSearch && emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
                onSearchStart();
            }
        }
    }

    protected void onSearchStart() {

    }

    protected void onSearchEnd() {

    }

    public void hideKeyboard() {
        searchEditText.clearFocus();
        InputMethodUtil.closeSoftInput(searchEditText);
    }

    public void updateKeyLayout(int visibility, String str) {
        if (keyLayout != null) {
            String key = searchEditText.getText().toString().trim();
            // When keyListViewVisible is on and the text is not blank, the arguments are ignored
            // and the layout stays visible with the trimmed text, so doSearch's GONE call still
            // leaves "cat" showing.
            if (keyListViewVisible && !TextUtils.isEmpty(key)) {
                keyLayout.setVisibility(View.VISIBLE);
                keyTextView.setText(key);
            } else {
                keyLayout.setVisibility(visibility);
                keyTextView.setText(str);
            }
        }
    }

    protected void notifySearch(String key) {
        if (onSearchListener != null) {
            onSearchListener.onSearch(key);
        }
    }

    public void setOnSearch(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
    }

    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void hideKeyView() {
        if (keyLayout != null) {
            updateKeyLayout(View.GONE, "");
        }
    }

    /**
     * 更新empty view 状态
     */
    public void updateEmptyState() {
        if (emptyView != null) {
            // The empty view is hidden only when the adapter has rows and is otherwise left as it
            // is, while the key layout is always hidden.
            if (adapter != null && adapter.getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            }
            updateKeyLayout(View.GONE, "");
        }
    }

    public void showNetworkState() {
        if (emptyView != null) {
            // Offline, the empty view is shown through showEmpty, the key layout is hidden and
            // onSearchEmpty is called; online, the no-result text is shown.
            if (NetworkUtil.isConnected()) {
                showNoResult();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showEmpty(2, 0, null);
                updateKeyLayout(View.GONE, "");
                onSearchEmpty();
            }
        }
    }

    public void showNoResult() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmptyState(2, 0, AppInfoUtil.getStringSafe(R.string.no_search_result_tips), null);
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void setEditTextHint(String str) {
        // Both branches yield the same hint, so the argument never changes it; setEditTextHint2
        // sets any hint.
        String hint = TextUtils.equals("搜索", str) ? str : "搜索";
        searchEditText.setHint(hint);
    }

    public void setEditTextHint2(String str) {
        searchEditText.setHint(str);
    }

    public void setEditText(String search) {
        // searchKey takes the text untrimmed, unlike doSearch; the cursor moves to the end only
        // for non-empty text.
        searchKey = search;
        searchEditText.setText(search);
        if (!TextUtils.isEmpty(search)) {
            searchEditText.setSelection(search.length());
        }
    }

    public ClearEditText getClearEditText() {
        return searchEditText;
    }

    /**
     * Empty hook for subclasses; it runs when the key is cleared or the network is down.
     */
    public void onSearchEmpty() {

    }

    public void setMode(PullToRefreshBase.Mode mode){

    }

    public static class SearchKeyListener implements OnKeyListener {

        /**
         * Held weakly so the listener on the edit text does not by itself keep the search view
         * reachable; onKey does nothing once the reference is cleared.
         */
        private WeakReference<BaseSearchView> viewRef;

        public SearchKeyListener(BaseSearchView view) {
            viewRef = new WeakReference<BaseSearchView>(view);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (!isViewAlive()) {
                return false;
            }
            // Only the key-down of Enter searches, so the matching key-up does not run a second
            // search; returning true consumes the event.
            if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (!viewRef.get().autoSearch) {
                    viewRef.get().searchEditText.clearFocus();
                    InputMethodManager imm = (InputMethodManager) viewRef.get().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(viewRef.get().searchEditText.getWindowToken(),
                                0);
                    }
                }
                viewRef.get().doSearch();
                return true;
            }
            return false;
        }

        protected boolean isViewAlive() {
            return !(viewRef == null || viewRef.get() == null);
        }
    }

    public void setKeyListViewVisible(boolean visible) {
        keyListViewVisible = visible;
    }

    protected void hideAllSearchViews() {
        // Both views must exist; if either one is missing, neither is hidden.
        if (emptyView != null && keyLayout != null) {
            emptyView.setVisibility(View.GONE);
            keyLayout.setVisibility(View.GONE);
        }

    }

    public void setTimeOutTaskDelegate(TimeoutTaskDelegate delegate) {
        timeoutDelegate = delegate;
    }

    /**
     * Called only from doSearch, when auto mode meets an empty key.
     */
    public interface TimeoutTaskDelegate {
        public void onTimeout();
    }
}
