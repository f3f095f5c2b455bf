/*
 * A search view that shows strategy and post results in tabs, with a searching indicator and an
 * empty view switched around them. setPagedData builds one result page per model and hands the
 * pages to the tab pager, then setData fills the pages and sets tab titles whose counts are capped
 * at 99+. The show and hide methods keep the searching layout, the emptyView state and the tab
 * pager's visibility in step. refreshTabTitles reads models, so setData must have run before any
 * path that reaches it, such as updateEmptyState.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zallarix.ccplayer.servicemodules.search.models.SearchStrategyAndPostModel;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.BaseSearchView;
import com.zallarix.widget.tabbar.MyTabPagerView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合攻略和帖子的搜索
 */
public class MultipleSearchView extends BaseSearchView {

    private MyTabPagerView tabPager;
    private FrameLayout   searchingLayout;
    private List<String>  tabTitles   = new ArrayList<>();
    private List<String>  countTitles   = new ArrayList<>();

    private List<SearchStrategyAndPostModel> models;
    /**
     * Holds the pages made by setPagedData in the same order as the models, so pages.get(i) gets
     * the rows of models.get(i).
     */
    private final List<BaseSearchResultFragment> pages = new ArrayList<>();
    private int    currentTab = 0;

    public MultipleSearchView(Context context ) {
        super(context  );
    }

    public MultipleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleSearchView(Context mContext, boolean b) {
        super(mContext ,b);
    }

    @Override
    protected View createHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.multiple_search_view, this ,false);
    }

    @Override
    protected void initSubViews() {
        tabPager = (MyTabPagerView) findViewById(R.id.search_result_pager);
        tabPager.setVisibility(GONE );
        tabPager.setTabBarBg(R.color.title_bg_color );
        tabPager.setTabTextStyle(R.style.a30c, R.style.a30a);

        searchingLayout = (FrameLayout) findViewById(R.id.searching_ly);
    }


    public void refreshTabTitles(){
        countTitles.clear();
        for (SearchStrategyAndPostModel model : models) {
            int count ;
            String title;
            // Type 1 is labelled with the strategy string and any other type with the tiezi
            // string; both take the count from the model.
            if(model.getResultType() == 1){
                 count = model.getCount();
                 title = AppInfoUtil.getStringSafe(R.string.strategy );
            }else{
                 count = model.getCount();
                 title = AppInfoUtil.getStringSafe(R.string.tiezi );
            }

            // Counts above 99 are capped: 150 gives "(99+)" after the label, 99 gives "(99)" and 0
            // gives "(0)".
            String finalTitle = title +"(" + (count > 99 ? "99+" : "" + count ) + ")";
            countTitles.add(finalTitle ) ;
        }
        tabPager.setTabTitles(countTitles );
        tabPager.setCurrentItem(currentTab, false);
    }

    @Override
    public void updateKeyLayout(int state, String key) {
        if(!TextUtils.isEmpty(key )) {//有值
            // With a non-empty key, the tabs are visible only when state is 8 and hidden for any
            // other state.
            tabPager.setVisibility( state ==  8 ?  VISIBLE :  GONE );
        }else{//无值
            //无论当前状态如何，都得隐藏tab
            tabPager.setVisibility(GONE);
        }
        super.updateKeyLayout(state, key);
    }

    @Override
    public void hideKeyView() {
        super.hideKeyView();
        tabPager.setVisibility(GONE);
        showSearching();
    }

    @Override
    public void updateEmptyState() {
        super.updateEmptyState();
        hideSearching();
        // Shows the tabs and relabels them, which needs models to be set; if models is null, the
        // loop in refreshTabTitles fails.
        tabPager.setVisibility(VISIBLE);
        refreshTabTitles();
    }

    @Override
    public void showNetworkState() {
        super.showNetworkState();
        hideSearching();
    }

    @Override
    public void showNoResult() {
        hideSearching();
        super.showNoResult();
    }

    public void showSearching() {
        // emptyView gets state 1 while searching and state 2 when searching ends, both with GONE
        // as the second argument.
        emptyView.showState(1, View.GONE, null);
        searchingLayout.setVisibility(View.VISIBLE);
    }

    public void hideSearching() {
        emptyView.showState(2, View.GONE, null);
        searchingLayout.setVisibility(View.GONE);
    }

    public void setViewPagerTabBarVisibility(int visibility) {
        tabPager.setTabBarVisibility(visibility );
    }


    /**
     * Shows the results: the tab titles with their counts, and the rows of each tab when its page
     * exists (setPagedData creates the pages).
     */
    public void setData(List<SearchStrategyAndPostModel> models) {
        this.models = models;
        // Only indexes present in both lists are filled. With 2 pages and 3 models, the third
        // model's rows go to no page; with no pages yet, only the titles change.
        for (int i = 0; i < pages.size() && i < models.size(); i++) {
            pages.get(i).setItems(models.get(i).getItems());
        }
        tabPager.setVisibility(models.isEmpty() ? GONE : VISIBLE);
        refreshTabTitles();
    }

    /**
     * Creates one result page per model (strategy rows for type 1, post rows otherwise), then
     * shows the results.
     */
    public void setPagedData(List<SearchStrategyAndPostModel> models, FragmentManager fragmentManager) {
        // Old pages are dropped before new ones are built, so after this call pages matches models
        // one to one.
        pages.clear();
        List<Fragment> fragments = new ArrayList<>();
        for (SearchStrategyAndPostModel model : models) {
            BaseSearchResultFragment page = new BaseSearchResultFragment();
            boolean strategy = model.getResultType() == 1;
            page.setupResults(model.getResultType(),
                    AppInfoUtil.getStringSafe(strategy ? R.string.strategy : R.string.tiezi), strategy ? 4 : 5);
            pages.add(page);
            fragments.add(page);
        }
        tabPager.setFragments(fragmentManager, fragments);
        // setData runs last, after the fragments reach the pager, so the new pages receive their
        // rows.
        setData(models);
    }

    /**
     * Result pages given by the screen, one tab each, titled from the pages.
     */
    public void setFragments(FragmentManager fragmentManager, List<Fragment> fragments) {
        List<String> titles = new ArrayList<>();
        for (Fragment fragment : fragments) {
            // Each title comes from its page: getTitle for a BaseSearchResultFragment,
            // getSearchTitle for a BaseSearchResultWebFragment, and an empty string for any other
            // fragment.
            titles.add(fragment instanceof BaseSearchResultFragment ? ((BaseSearchResultFragment) fragment).getTitle()
                    : fragment instanceof BaseSearchResultWebFragment ? ((BaseSearchResultWebFragment) fragment).getSearchTitle() : "");
        }
        // The pages list is left as it was, so a later setData fills only pages made by an earlier
        // setPagedData.
        tabPager.setFragments(fragmentManager, fragments);
        tabPager.setTabTitles(titles);
    }

    public void showLoading() {
        showSearching();
    }

    public void hideLoading() {
        hideSearching();
    }

    public void showContent() {
        hideSearching();
        emptyView.setVisibility(GONE);
        tabPager.setVisibility(VISIBLE);
    }

    public void showLoadFailed() {
        showNetworkState();
    }

    public void showError() {
        showLoadFailed();
    }

    public void setEmptyTipsForNoData(String tips) {
        emptyView.setVisibility(VISIBLE);
        emptyView.showEmptyState(2, 0, tips, null);
    }

    public void setEmptyViewVisible(int visibility) {
        emptyView.setVisibility(visibility);
    }
}
