/*
 * Sends a click on the row at position to dispatchItemClick, with a null parent and the adapter's
 * item id for that position.
 */
package com.zallarix.widget;

import android.view.View;

class ListItemClickListener implements View.OnClickListener {

    final ListViewWithoutScroll listView;
    final int position;

    ListItemClickListener(ListViewWithoutScroll listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listView.dispatchItemClick(null, v, position,
                listView.adapter.getItemId(position));
    }
}
