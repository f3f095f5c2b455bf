/*
 * Forwards a long press on the row at position to onItemLongClickListener, with a null parent and
 * the adapter's item id.
 */
package com.zallarix.widget;

import android.view.View;

class ListItemLongClickListener implements View.OnLongClickListener {

    final ListViewWithoutScroll listView;
    final int position;

    ListItemLongClickListener(ListViewWithoutScroll listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean handled = false;
        if (listView.onItemLongClickListener != null) {
            listView.onItemLongClickListener.onItemLongClick(null, v, position,
                    listView.adapter.getItemId(position));
            // Returns true only when a listener exists, so without one the long press is left
            // unconsumed.
            handled = true;
        }
        return handled;
    }
}
