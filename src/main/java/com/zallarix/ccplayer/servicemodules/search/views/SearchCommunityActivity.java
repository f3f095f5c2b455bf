/*
 * Opens a search screen for game communities whose page is a SearchCommunityFragment.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;

/**
 * Description :搜索游戏社区
 */
public class SearchCommunityActivity extends BaseSingleSearchActivity {

    public static void start(Context context, String key) {
        Intent intent = new Intent(context, SearchCommunityActivity.class);
        intent.putExtra("searchKey", key);
        context.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The page is kept in searchPage and also returned as the screen's fragment, so it must be
        // a BaseTitleBarFragment.
        searchPage = SearchCommunityFragment.newInstance();
        return (BaseTitleBarFragment) searchPage;
    }

}
