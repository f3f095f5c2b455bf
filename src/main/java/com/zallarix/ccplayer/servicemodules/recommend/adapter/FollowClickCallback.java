/*
 * Receives the result of a follow request started from RecommendAdapter.handleClickListener, which
 * sets the button to state 1 before calling follow. On failure the button is put back to state 0;
 * on success it keeps state 1.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class FollowClickCallback implements FansDataSource.ActionCallback {
    final RecommendAdapter adapter;
    final StateTextView stateTextView;

    FollowClickCallback(RecommendAdapter recommendAdapter, StateTextView stateTextView) {
        this.adapter = recommendAdapter;
        this.stateTextView = stateTextView;
    }

    @Override
    public void onFailure(int code, String msg) {
        stateTextView.setState(0);
    }

    @Override
    public void onSuccess(User fans) {
    }
}
