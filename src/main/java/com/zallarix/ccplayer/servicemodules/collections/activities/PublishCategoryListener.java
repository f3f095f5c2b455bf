/*
 * Category tap handler on the publish screen. It stores the tapped category on the detail object
 * held by the activity's presenter.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import com.zallarix.ccplayer.servicemodules.collections.adapter.CategoryAdapter;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;

class PublishCategoryListener implements CategoryAdapter.OnCategoryClickListener {
    final CollectionPublishActivity activity;

    PublishCategoryListener(CollectionPublishActivity collectionPublishActivity) {
        this.activity = collectionPublishActivity;
    }

    @Override
    public void onCategoryClick(CollectionCategoryModel collectionCategoryModel) {
        // Each tap replaces the stored category with the tapped one, whatever its selected state.
        this.activity.presenter.getDetail().setCategoryModel(collectionCategoryModel);
    }
}
