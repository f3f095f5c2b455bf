/*
 * Handles a choice in the bottom option dialog for one item of a collection category. The first
 * option opens post selection at the item's overall position, the second opens authority settings
 * for that single category, and the third asks the owning dialog to submit a delete request. The
 * category, detail, page and index are captured when the dialog is loaded and reused for every
 * click.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import com.zallarix.ccplayer.servicemodules.optiondialog.BottomOptionDialog;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionAuthSettingActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.SelectPostActivity;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.Option;

import java.util.ArrayList;
import java.util.List;

class CollectionOptionListener implements BottomOptionDialog.OnOptionClickListener {
    final CollectionsListAdapter owner;
    final CollectionCategoryModel category;
    final CollectionsDetailModel detail;
    final int page;
    final int index;

    CollectionOptionListener(CollectionsListAdapter owner, CollectionCategoryModel category, CollectionsDetailModel detail, int page, int index) {
        this.owner = owner;
        this.category = category;
        this.detail = detail;
        this.page = page;
        this.index = index;
    }

    @Override
    public void onOptionClick(int position, Option option) {
        // If either model is null, every option is ignored.
        if (category == null || detail == null) {
            return;
        }
        switch (position) {
            case 0:
                if (detail != null) {
                    // 20 items per page
                    int itemIndex = (page - 1) * 20 + index;
                    SelectPostActivity.start(owner.context, detail.getId(), false, itemIndex, 1, category.getId());
                }
                break;
            case 1:
                // The settings screen takes a list, so the single category is wrapped in a new
                // one-element list.
                List<CollectionCategoryModel> models = new ArrayList<>();
                models.add(category);
                CollectionAuthSettingActivity.start(owner.context, detail.getId(), models, true);
                break;
            case 2:
                owner.submitCategoryAction(category, detail.getId());
                break;
        }
    }
}
