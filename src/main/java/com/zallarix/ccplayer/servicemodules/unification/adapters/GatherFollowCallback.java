/*
 * Receives the result of a follow request started by GatherFollowClickListener and repaints that
 * listener's follow view, but only while the view still belongs to the same user.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class GatherFollowCallback implements FansDataSource.ActionCallback {
    final GatherFollowClickListener gatherFollowClickListener;
    final View view;

    GatherFollowCallback(GatherFollowClickListener gatherFollowClickListener, View view) {
        this.gatherFollowClickListener = gatherFollowClickListener;
        this.view = view;
    }

    @Override
    public void onSuccess(User returnUser) {
        // The tapped view's tag holds the uid set when the row was bound; if the row has been
        // rebound to another user since, the result is dropped. The tag must be an Integer or this
        // cast throws.
        if (((Integer) view.getTag()).intValue() == returnUser.getUid()) {
            gatherFollowClickListener.followView.setTextAndState(returnUser.isFollowed() ? "已关注" : "+关注", !returnUser.isFollowed());
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // On failure the label and state are rebuilt from the listener's own user object rather
        // than from any returned data.
        if (((Integer) view.getTag()).intValue() == gatherFollowClickListener.user.getUid()) {
            gatherFollowClickListener.followView.setTextAndState(gatherFollowClickListener.user.isFollowed() ? "已关注" : "+关注", !gatherFollowClickListener.user.isFollowed());
        }
    }
}
