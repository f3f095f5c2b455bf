/*
 * Bridge handler that opens CreateCommunityActivity through startToMe and then finishes the
 * hosting WebActivity; incoming data is ignored and no reply is sent through the callback.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.community.activities.CreateCommunityActivity;
import com.zallarix.util.BridgeWebViewClient;

class CreateGameHandler implements BridgeWebViewClient.BridgeHandler {

    final WebActivity activity;
    CreateGameHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void request(Object data, BridgeWebViewClient.CallBackFunction direction) {

        CreateCommunityActivity.startToMe(activity.getContext());
        activity.finish();
    }
}
