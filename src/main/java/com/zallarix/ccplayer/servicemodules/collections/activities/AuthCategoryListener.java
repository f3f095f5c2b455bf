/*
 * Handles a category tap on the auth setting screen using the activity's shared categories list. A
 * tap that leaves a category selected changes nothing here; a tap that leaves one unselected may
 * switch the screen to free.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import com.zallarix.ccplayer.servicemodules.collections.adapter.CategoryAdapter;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;

class AuthCategoryListener implements CategoryAdapter.OnCategoryClickListener {
    final CollectionAuthSettingActivity activity;

    AuthCategoryListener(CollectionAuthSettingActivity collectionAuthSettingActivity) {
        this.activity = collectionAuthSettingActivity;
    }

    @Override
    public void onCategoryClick(CollectionCategoryModel collectionCategoryModel) {
        if (!collectionCategoryModel.isSelected()) {
            // fall back to free when no category is selected any more
            int count = 0;
            // The scan stops at the first selected category, so count equals the list size only
            // when none is selected; an empty list also reaches selectFree. Example: three
            // unselected categories end with count 3.
            while (count < this.activity.categories.size() && !this.activity.categories.get(count).isSelected()) {
                count++;
            }
            if (count >= this.activity.categories.size()) {
                this.activity.selectFree();
            }
        }
    }
}
