/*
 * Click listener that holds a recommendation, its list parent and its position, and forwards each
 * click to the adapter's shared handler.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

class ItemClickListener implements View.OnClickListener {
    final RecommendAdapter.ViewHolder holder;
    final Recommend recommend;
    final ViewGroup parent;
    final int position;

    ItemClickListener(RecommendAdapter.ViewHolder holder, Recommend recommend, ViewGroup parent, int position) {
        this.holder = holder;
        this.recommend = recommend;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The parent must be an AdapterView; any other ViewGroup makes this cast throw
        // ClassCastException when the click arrives.
        holder.adapter.handleClickListener(view, recommend, (AdapterView) parent, position);
    }
}
