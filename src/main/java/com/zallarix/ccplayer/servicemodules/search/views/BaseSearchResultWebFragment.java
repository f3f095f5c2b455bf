package com.zallarix.ccplayer.servicemodules.search.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.community.TiebaControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.me.fragments.BasePullRefreshWebViewFragment;
import com.zallarix.ccplayer.servicemodules.search.models.SearchTieziModel;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.Logger2;
import com.cyrovel.youxin.R;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Html5代替BaseSearchResultFragment, 用作搜帖子功能
 */
public class BaseSearchResultWebFragment extends BasePullRefreshWebViewFragment{

    protected int searchType;
    protected String searchTitle;
    protected BaseSearchResultFragment.LoadListener loadListener;
    protected List<SearchTieziModel> items;
    private View    promptView;
    private TextView promptText;
    private String searchQuery;
    /**
     * Becomes true in onPageFinished. Until then, setResults only sets pendingResults and does not
     * call the page.
     */
    private boolean pageLoaded = false;
    private boolean pendingResults = false;
    protected int sourceType;

    private int page=0;
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_search_web_result, container, false);
    }

    public void setupSearch(int searchType, String title, int sourceType) {
        this.searchType = searchType;
        this.searchTitle = title;
        this.sourceType = sourceType;
        this.items = new ArrayList<>();
    }

    @Override
    public void setTitleBarTitle(String title) {
        this.searchTitle = title;
    }

    public void setLoadListener(BaseSearchResultFragment.LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public String getSearchTitle() {
        return this.searchTitle;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Each bindData reloads the page, which leads to onPageFinished again and flushes any
        // pending results.
        loadUrl("file:///android_asset/h5/list.html");
    }

    private String rgbaFormat = "rgba(%d, %d, %d, %.1f)";
    /**
     * The color used until findView calls applyThemeColor, which gives "rgba(9, 187, 7, 1.0)".
     */
    private String themeRgba  = String.format(Locale.US, rgbaFormat, 9, 187, 7, 1.0f);

    private void applyThemeColor() {
        int theme = ConfigHelper.getInstance().getThemeColor();
        // Unpacks an ARGB int with alpha in the top byte. For example, 0xFF09BB07 gives r=9,
        // g=187, b=7 and alpha 255/255 = 1.0. Locale.US keeps the decimal point a period, so the
        // CSS string parses.
        int r = (theme >> 16) & 0xFF;
        int g = (theme >>  8) & 0xFF;
        int b = (theme      ) & 0xFF;
        // alpha is a float so the division keeps the fraction. %.1f then rounds it, so alpha 128
        // gives 0.50196, which formats as "0.5".
        float a = (theme >> 24) & 0xFF;
        a /= 255;
        themeRgba = String.format(Locale.US, rgbaFormat, r, g, b, a);
    }

    @Override
    public void findView(View baseView) {
        super.findView(baseView);

        promptView = baseView.findViewById(R.id.prompt_ll);
        promptText = (TextView) baseView.findViewById(R.id.tv_detail);
        refreshEmptyView();
        applyThemeColor();
    }

    public void setResults(ArrayList<SearchTieziModel> results) {
        // A null list is ignored, and the current items stay shown.
        if (results == null)
            return;

        this.items = results;

        // Before the page has loaded, the results are only stored and flagged. onPageFinished
        // pushes them later.
        if (!pageLoaded) {
            pendingResults = true;
        } else {
            String json = SearchTieziModel.forMatHtmlListDataNew(this.items);
            loadJavascript(buildSearchScript(json, searchQuery, themeRgba));
            refreshEmptyView();
        }
    }

    public void appendResults(ArrayList<SearchTieziModel> results) {
        if ( null != results ){
            // Adds the batch to items and then sends the whole list again, not only the new batch,
            // because L.search receives the full data each time.
            items.addAll(results);
            String json = SearchTieziModel.forMatHtmlListDataNew(this.items);
            loadJavascript(buildSearchScript(json, searchQuery, themeRgba));
        }
    }

    public void refreshEmptyView() {
        if (promptView != null) {

            if (items == null || items.size() == 0) {
                promptText.setText("没有搜索结果");
                promptView.setVisibility(View.VISIBLE);
                // An empty result hides the WebView, and the prompt text takes its place.
                webView.setVisibility(View.GONE);
            } else {
                promptView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPullDownRefresh() {
        super.onPullDownRefresh();
        if (loadListener != null)
            loadListener.onRefresh(this.searchType);
    }

    @Override
    protected void onPullUpLoadMore() {
        super.onPullUpLoadMore();

        if (loadListener != null) {

            int lastId;
            // Uses the same cursor as the list fragment: the last post's id, or 0 when there are
            // none.
            int index = this.items.size() - 1;

            if (index < 0)
                lastId = 0;
            else {
                SearchTieziModel item = this.items.get(index);
                lastId = item.getId();
            }

            loadListener.onLoadMore(this.searchType,lastId);
        }
    }

    public void retryRefresh() {
        // Retrying only stops the refresh spinner. A new request comes from the next pull.
        stopRefresh();
    }

    public void retryLoadMore() {
        stopLoadMore();
    }

    @Override
    public void onPageFinished(WebView webView, final String url) {
        super.onPageFinished(webView, url);
        // Sets the emoji path on every page load, before any pending results are pushed.
        setEmojiPath();
        pageLoaded = true;
        if (pendingResults) {
            loadJavascript(buildSearchScript(SearchTieziModel.forMatHtmlListDataNew(this.items),
                    searchQuery, themeRgba));
            pendingResults = false;
            refreshEmptyView();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
        return handleUrlEvent(url);
    }

    private boolean handleUrlEvent(String url) {
        Logger2.debug("handleEditMessage", url);

        if (!TextUtils.isEmpty(url)) {
            String EVENT_HEADER = "event://";
            String EVENT_DETAIL = "detail?";
            String EVENT_USER   = "user?";
            String EVENT_IMAGE  = "image?";
            if (url.startsWith(EVENT_HEADER)) {
                url = url.substring(EVENT_HEADER.length());
                if (url.startsWith(EVENT_DETAIL)) {
                    int tiezi = Integer.valueOf(url.substring(EVENT_DETAIL.length()));
                    WebSubjectArticleActivity.startToMe(getContext(), tiezi, 0, 0,0, 0);
                } else if (url.startsWith(EVENT_USER)) {
                    int user = Integer.valueOf(url.substring(EVENT_USER.length()));
                    VisitUserActivity.start(getActivity(), user);
                } else if (url.startsWith(EVENT_IMAGE)) {
                    String subUrl = url.substring(EVENT_IMAGE.length());
                    int andIndex = subUrl.indexOf('&');
                    int sharpIndex = subUrl.indexOf('#');
                    int tiezi = Integer.valueOf(subUrl.substring(0, andIndex));
                    int image = Integer.valueOf(subUrl.substring(andIndex + 1, sharpIndex));
                    showImageViewer(tiezi, image);
                }
            }
            return true;
        }
        return false;
    }

    private void showImageViewer(int tiezi, int image) {
        if (items == null || items.size() == 0) {
            return;
        }
        for (SearchTieziModel item : items) {
            // Matches the post id from the event against gettId(), and only the first match opens
            // the viewer.
            if (item.gettId() == tiezi) {
                TiebaControlUtil.toShowImageWindowActvt(getActivity(), webView, image, item.getPictures(), item.getAuthorUid());
                break;
            }
        }
    }

    protected void setEmojiPath() {
        loadJavascript("javascript:(function() { L.emojiPath = '../emoji/';})()");
    }

    private String buildSearchScript(String json, String query,String color)
    {
        // the query is placed inside a JS string literal, so escape it
        String safeQuery = query == null ? null : query.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        // The JSON is inserted as a raw JavaScript value, and the query and color as quoted
        // strings. The result looks like javascript:L.search([...],"abc","rgba(9, 187, 7, 1.0)").
        // A null query becomes the text null inside the quotes.
        String script = "javascript:L.search(" + json + ",\"" + safeQuery + "\",\"" + color + "\")";
        return script;
    }

}
