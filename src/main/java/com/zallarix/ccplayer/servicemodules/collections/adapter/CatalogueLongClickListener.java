/*
 * Long-click handler that opens the item menu only for the owner's collection and only for items
 * with a url.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.widgets.CatalogueView;

class CatalogueLongClickListener implements View.OnLongClickListener {
    final CatalogueAdapter adapter;
    final CollectionCategoryModel model;
    final CatalogueView view;
    final int position;
    CatalogueLongClickListener(CatalogueAdapter adapter, CollectionCategoryModel model, CatalogueView view, int position) {
        this.adapter = adapter;
        this.model = model;
        this.view = view;
        this.position = position;
    }
    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press; otherwise it passes on. State 1 is set before
        // the menu opens, and MenuDismissListener sets it back.
        if (adapter.detail.isMine() && !TextUtils.isEmpty(model.getUrl())) {
            this.view.setState(1);
            adapter.showItemMenu(model, this.view, position);
            return true;
        }
        return false;
    }
}
