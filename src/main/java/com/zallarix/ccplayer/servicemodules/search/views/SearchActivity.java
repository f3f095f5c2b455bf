/*
 * A search screen with one tab per search category that forwards the typed key to the tab
 * fragments. bindData builds the tabs through TabViewPagerHelper from gId and the global
 * categories, and this activity, as the helper's callback, creates or reuses each tab's fragment
 * by category. A search sets the key on every fragment but starts the search only on the visible
 * tab; the other tabs refresh when they are selected. A key that the app config maps to a URL
 * opens that page instead and closes this screen.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.search.models.GlobalSearchItemModel;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * Description :搜索页
 */
public class SearchActivity extends BaseActivity implements TabViewPagerHelper.PagerCallback , SearchPagerView.OnSearchKeyChangeListener {

    private int gId ;
    private String type;
    private SearchPagerView pagerView;

    public static void startToMe(Context context, int gId, String type) {
        start(context, gId, type);
    }

    public static void start(Context context, int gId, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        // These extra keys must match the ones read back in getIntentData.
        intent.putExtra("gId", gId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        // Without a gId extra, the id is 0.
        gId = intent.getIntExtra("gId" ,0 );
        type = intent.getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pagerView = new SearchPagerView(this  ,false );
        setContentView(pagerView);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created in bindData; onSearch, resetSearch and onSearchKeyChanged read it, so bindData must
     * have run before them.
     */
    private TabViewPagerHelper tabHelper ;

    @Override
    protected void bindData() {
        super.bindData();
        pagerView.setEditTextHint("搜索" );

        tabHelper = new TabViewPagerHelper(this ,1 );
        tabHelper.setLayoutRes(R.layout.tab_top );
        tabHelper.bindViewPager(pagerView.getSearchResultPager() ,getSupportFragmentManager() );
        tabHelper.initFragmentsByGroup(gId , GlobalSearchItemModel.getCategories() ,true );
    }

    @Override
    protected void setListener() {
        pagerView.setOnSearch(new SearchActivityListener(this ) );
    }

    public void onSearch(String key) {
        // A key that AppConfigManager maps to a URL opens that URL in WebActivity and ends this
        // screen without searching any tab.
        if (tryOpenUrl(key)) {
            finish();
            return;
        }
        List fragments = tabHelper.getFragments() ;
        SearchPageContract contract ;
        for (int i = 0; i < fragments.size(); i++) {
            // Each tab fragment must implement SearchPageContract, or this cast throws. Every tab
            // gets the key so it is current when selected, but only the visible tab searches now.
            contract = (SearchPageContract) fragments.get(i);
            contract.setKeyword(key);
            if(i == pagerView.getCurrentItem() ){//搜索当前页面
                contract.onSearch();
            }
        }
    }

    public boolean tryOpenUrl(String key ){
        String url = AppConfigManager.getInstance().getSearchUrl(key);
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(this, url);
            return true;
        }
        return false;
    }

    public void resetSearch(){
        List fragments = tabHelper.getFragments() ;
        SearchPageContract contract ;
        for (int i = 0; i < fragments.size(); i++) {
            contract = (SearchPageContract) fragments.get(i);
            contract.setKeyword("" );
            // Every tab loses its key, but only the visible tab clears its results.
            if(i == pagerView.getCurrentItem() ){
                contract.onClear();
            }
        }
    }




    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory tab, List<Fragment> fragments) {
        TabViewPagerHelper.CategoryFragment categoryFragment = null;
        for (Fragment fragment : fragments) {
            // Matches on category type and returns the first fragment found, or null when none
            // matches.
            if (((TabViewPagerHelper.CategoryFragment) fragment).getCategory().getCateType() == tab.getCateType()){
                categoryFragment = (TabViewPagerHelper.CategoryFragment) fragment;
                break;
            }
        }
        return categoryFragment;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory tab) {
        TabViewPagerHelper.CategoryFragment categoryFragment ;
        // Tab key 4 builds a post search page, 1 a video page, 8 a user page, and any other key
        // the general search page with gId; each starts with the current search key.
        if(tab.getKey() == 4){
            Community community = new Community();
            PostTabModel postTabModel = new PostTabModel();
            // The community's gid is set to the selected game only when the config is not in
            // all-games mode; otherwise it stays as constructed.
            if(!AppConfig.isAllGames()) {
                community.setGid(GlobalGame.getInstance().getCurrentSelectedGId());
            }
            categoryFragment  = SearchPostFragment.newInstance(community,postTabModel,true, pagerView.getSearchKey()) ;
        }else if(tab.getKey() == 1){
            categoryFragment = SearchVideoFragment.newInstance(pagerView.getSearchKey());
        }else if(tab.getKey() == 8){
            categoryFragment = SearchUserFragment.newInstance("", pagerView.getSearchKey(), tab);
        }else {
            categoryFragment = GlobalSearchFragment.newInstance(gId ,tab, pagerView.getSearchKey());
        }
        return categoryFragment;
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory tab, TabViewPagerHelper.CategoryFragment fragment, boolean firstIn, int page) {
        // Every selection, first or not, refreshes the fragment, and firstIn is passed through to
        // it.
        fragment.refresh(0 ,tab, firstIn, true);
    }

    @Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {

    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; when it handles it, the activity stays open.
        if(VideoPlayerStandard.handleBack() ){
            return ;
        }
        super.onBackPressed();
    }

    @Override
    public void onSearchKeyChanged(String s) {
        // Typing updates the key on every tab and on the pager view but starts no search.
        List fragments = tabHelper.getFragments() ;
        for (int i = 0; i < fragments.size(); i++) {
            SearchPageContract contract = (SearchPageContract) fragments.get(i);
            contract.setKeyword(s );
        }
        pagerView.setSearchKey(s);
    }

    @Override
    public String getAnalyticsTitle() {
        return "搜索";
    }
}
