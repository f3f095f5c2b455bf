/*
 * Opens a single-page user search for a given key, passed as the "searchKey" extra.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseTitleBarFragment;

public class SearchUserActivity extends BaseSingleSearchActivity {


    public static void start(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchUserActivity.class);
        intent.putExtra("searchKey", searchKey);
        context.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        // The title is empty and there is no category. The single-search flag stops
        // SearchUserFragment.requestData from running the default recommendation load.
        fragment = SearchUserFragment.newInstanceWithSingle("", searchKey, null, true);
        return (BaseTitleBarFragment) fragment;
    }
}
