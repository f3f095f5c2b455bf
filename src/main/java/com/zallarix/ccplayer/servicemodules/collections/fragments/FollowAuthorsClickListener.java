/*
 * Click handler that closes the catalogue fragment's dialog, shows a processing dialog and
 * requests the authors' user records. FollowAuthorsCallback then updates relations and opens the
 * reader. Both models are kept so the callback can reach the collection and the tapped entry.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;

import java.util.ArrayList;

class FollowAuthorsClickListener implements View.OnClickListener {
    final CatalogueListFragment fragment;
    final CollectionsDetailModel detailModel;
    final CollectionCategoryModel categoryModel;

    FollowAuthorsClickListener(CatalogueListFragment fragment, CollectionsDetailModel detailModel, CollectionCategoryModel categoryModel) {
        this.fragment = fragment;
        this.detailModel = detailModel;
        this.categoryModel = categoryModel;
    }

    @Override
    public void onClick(View view) {
        fragment.dismissDialog();
        fragment.showProcessingDialog(true);
        ArrayList<Integer> ids = new ArrayList<>();
        // Only authors whose isFollowed() is true are added; when there are none, the request is
        // sent with an empty id list.
        for (User user : detailModel.getAuthors()) {
            if (user.isFollowed()) {
                ids.add(user.getId());
            }
        }
        ApiRequests.getUsersByIds(fragment.getContext(), ids, new FollowAuthorsCallback(FollowAuthorsClickListener.this));
    }
}
