/*
 * Restores a catalogue item's display state when its option menu closes. The state is 3 for the
 * last-read category and 0 otherwise, replacing the 1 set by the long-click handler.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.DialogInterface;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.widgets.CatalogueView;

class MenuDismissListener implements DialogInterface.OnDismissListener {
    final CatalogueAdapter adapter;
    final CatalogueView view;
    final CollectionCategoryModel model;
    MenuDismissListener(CatalogueAdapter adapter, CatalogueView view, CollectionCategoryModel model) {
        this.adapter = adapter;
        this.view = view;
        this.model = model;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        view.setState(model.isLastRead() ?
                3 : 0);
    }
}
