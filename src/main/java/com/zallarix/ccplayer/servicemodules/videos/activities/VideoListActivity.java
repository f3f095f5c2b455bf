/*
 * Hosts a VideoListFragment for one category and game. Both ids are read from the intent extras
 * "id" and "gid", defaulting to 0, and createFragment passes them on with a null third argument,
 * so the intent must be read before the fragment is created.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.videos.fragments.VideoListFragment;

public class VideoListActivity extends BaseActivityFragment {

    private int categoryId;
    private int gameId;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        categoryId = intent.getIntExtra("id", 0);
        gameId = intent.getIntExtra("gid", 0);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return VideoListFragment.newInstance(categoryId, gameId, null);
    }

}
