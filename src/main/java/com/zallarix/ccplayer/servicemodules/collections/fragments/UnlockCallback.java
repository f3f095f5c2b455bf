/*
 * Completes the follow request from UnlockClickListener. Success closes the processing dialog and
 * opens the article reader at the tapped catalogue entry; failure only closes the dialog and
 * ignores the code and message.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import com.zallarix.ccplayer.servicemodules.community.activities.BrowseSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.login.models.User;

class UnlockCallback implements FansDataSource.ActionCallback {
    final UnlockClickListener parent;

    UnlockCallback(UnlockClickListener unlockClickListener) {
        this.parent = unlockClickListener;
    }

    @Override
    public void onSuccess(User user) {
        parent.fragment.hideProcessingDialog();
        // Uses the same reader arguments as the other paths into the article: the whole catalogue,
        // the entry id and the collection id.
        BrowseSubjectArticleActivity.startToMe(parent.fragment.getContext(),
                parent.detailModel.getCatalogueList(),
                parent.categoryModel.getId(),
                parent.detailModel.getId());
    }

    @Override
    public void onFailure(int code, String msg) {
        parent.fragment.hideProcessingDialog();
    }
}
