/*
 * A bottom option dialog for a collection item. loadCategory installs a click listener bound to
 * the category, item, page and position, and setItems fills the options and shows the dialog.
 * Option clicks reach that listener, which may call back into submitCategoryAction to send the
 * delete request.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.optiondialog.BottomOptionDialog;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;

import java.util.List;

public class CollectionsListAdapter extends BottomOptionDialog {

    public CollectionsListAdapter(Context context) {
        super(context);
    }

    public void setItems(List<BottomOptionDialog.OptionItem> optionItems) {
        setOptions(optionItems);
        show();
    }

    @Override
    protected void onOptionSelected(int position) {

    }

    public void loadCategory(CollectionCategoryModel category, CollectionsDetailModel collectionsModel, int position, int page) {
        // Page and position are passed to the listener constructor in swapped order, page first,
        // to match its parameter list.
        super.setOptionClickListener(new CollectionOptionListener(this, category, collectionsModel, page, position));
    }

    void submitCategoryAction(CollectionCategoryModel category, int collectionId) {
        ApiRequests.deleteCollectionItem(context, collectionId, category.getId(), new CollectionRequestCallback(this, collectionId, category));
    }
}
