/*
 * Click handler for the follow screen's retry control: each click calls requestData on the
 * FollowFragment given at construction.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.view.View;

class FollowRetryListener implements View.OnClickListener {
    final FollowFragment fragment;

    FollowRetryListener(FollowFragment followFragment) {
        fragment = followFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requestData();
    }
}
