package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.community.activities.CreateCommunityActivity;
import com.zallarix.util.SwipyRefreshLayout2;

class CreateGameHandler implements SwipyRefreshLayout2.SwipyRefreshRequestListener {

    final WebActivity activity;
    CreateGameHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void request(Object data, SwipyRefreshLayout2.SwipyRefreshDirection direction) {

        CreateCommunityActivity.startToMe(activity.getContext());
        activity.finish();
    }
}
