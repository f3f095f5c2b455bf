/*
 * Search screen for story covers, opened with a search key. It builds a
 * SearchStoryCoverListFragment from that key and hands that fragment the activity results
 * returning to this screen. It also declares itself a BaseActivity.HandlerProvider.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.search.views.BaseSingleSearchActivity;
import com.zallarix.ccplayer.servicemodules.story.fragments.SearchStoryCoverListFragment;

public class SearchStoryCoverActivity extends BaseSingleSearchActivity implements BaseActivity.HandlerProvider{

    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchStoryCoverActivity.class);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        searchFragment = SearchStoryCoverListFragment.newInstance(null, null, searchKey);
        return (BaseTitleBarFragment) searchFragment;
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while searchFragment is a SearchStoryCoverListFragment; the
        // instanceof test also rejects a null fragment.
        if (searchFragment instanceof SearchStoryCoverListFragment) {
            ((SearchStoryCoverListFragment)  searchFragment).handleOnActivityResult(requestCode, resultCode, data);
        }
    }
}
