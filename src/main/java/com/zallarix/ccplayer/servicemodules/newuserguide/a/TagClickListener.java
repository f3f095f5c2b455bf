/*
 * Click handler for one tag row: flips the tag's selection, redraws just that row's views instead
 * of the whole list, changes the adapter's selected count by one and reports the new state.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.a;

import android.view.View;

import com.adapters.listview.common.ViewHolder;
import com.zallarix.widget.TagView;

class TagClickListener implements View.OnClickListener {
    final TagAdapter adapter;
    final TagView.Tag tag;
    final ViewHolder holder;


    TagClickListener(TagAdapter adapter, TagView.Tag tag, ViewHolder holder) {
        this.adapter = adapter;
        this.tag = tag;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        tag.setSelected(!tag.isSelected());
        adapter.updateTagViews(holder, tag);
        // Must follow the toggle so the sign matches the new state: selecting adds 1, deselecting
        // subtracts 1.
        adapter.selectedCount += tag.isSelected() ? 1 : -1;
        adapter.notifySelection();
    }
}
