/*
 * Unlock button that follows the collection owner so a follower-only entry can be opened. After a
 * login check it shows a processing dialog and calls the fragment's follow model. UnlockCallback
 * then closes the dialog and, on success, opens the reader.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;

class UnlockClickListener implements View.OnClickListener {
    final CatalogueListFragment fragment;
    final CollectionsDetailModel detailModel;
    final CollectionCategoryModel categoryModel;

    UnlockClickListener(CatalogueListFragment fragment, CollectionsDetailModel detailModel, CollectionCategoryModel categoryModel) {
        this.fragment = fragment;
        this.detailModel = detailModel;
        this.categoryModel = categoryModel;
    }

    @Override
    public void onClick(View view) {
        // 未登录需登录
        if (LoginControlActivity.checkLogin(fragment.getContext(), null, EBLogin.LOGIN_FOR_FOLLOW)) {
            // A true result from checkLogin ends the tap here, and the follow request is not sent.
            return;
        }
        // The dialog is shown before the request so that both callback outcomes have one to close.
        fragment.showProcessingDialog(true);
        fragment.followModel.follow(fragment.getContext(), detailModel.getUser(), new UnlockCallback(UnlockClickListener.this));
    }
}
