/*
 * Forwards a tap on a catalogue item to the adapter's itemClickListener with the bound category
 * and the adapter's detail read at tap time; nothing happens while no listener is set.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;

class CatalogueClickListener implements View.OnClickListener {
    final CatalogueAdapter adapter;
    final CollectionCategoryModel model;
    CatalogueClickListener(CatalogueAdapter adapter, CollectionCategoryModel model) {
        this.adapter = adapter;
        this.model = model;
    }
    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onClick(view, model, adapter.detail);
        }
    }
}
