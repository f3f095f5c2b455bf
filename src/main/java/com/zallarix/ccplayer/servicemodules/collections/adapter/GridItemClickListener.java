/*
 * Handles taps on a grid cell by opening the tapped CollectionModel's URL in a web screen. The
 * context comes from the outer adapter, reached through the grid holder.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

import java.util.ArrayList;

/**
 * gridview item 点击事件
 *
 */

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionGroupAdapter.CollectionGridHolder holder;

    final ArrayList models;

    GridItemClickListener(CollectionGroupAdapter.CollectionGridHolder collectionGridHolder, ArrayList arrayList) {
        holder = collectionGridHolder;
        models = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        // The position indexes the same list the grid adapter was built from, so the two line up;
        // a null entry is ignored.
        CollectionModel model = (CollectionModel) models.get(position);
        if (model != null) {
            WebActivity.start(holder.outer.context, model.getUrl());
        }
    }
}
