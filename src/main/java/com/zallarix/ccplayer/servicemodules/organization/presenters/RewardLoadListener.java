/*
 * Relays the start, error and loaded outcomes of the paged reward request made by loadRewards to
 * the presenter's repositoryCallback. That field is set only by the Listener constructor.
 */
package com.zallarix.ccplayer.servicemodules.organization.presenters;

import com.zallarix.ccplayer.servicemodules.collections.callbacks.CommentCallbacks;

class RewardLoadListener implements CommentCallbacks.Listener {

    final RewardPresenter presenter;

    RewardLoadListener(RewardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart2() {
        presenter.repositoryCallback.onStart2();
    }

    @Override
    public void onError(String msg, int errCode, Exception e) {
        presenter.repositoryCallback.onError(msg, errCode, e);
    }

    @Override
    public void onLoaded(boolean hasMore) {
        presenter.repositoryCallback.onLoaded(hasMore);
    }
}
