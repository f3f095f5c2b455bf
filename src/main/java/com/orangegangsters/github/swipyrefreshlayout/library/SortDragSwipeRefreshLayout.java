/*
 * Turns XListView into a list whose rows can be dragged to reorder: createListView supplies a
 * DragSortListView carrying the platform list id, and getListView returns the inherited listView
 * field as that type.
 */
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;

import com.zallarix.widget.xlistview.LoadMoreListView;
import com.zallarix.widget.xlistview.XListView;
import com.mobeta.android.dslv.DragSortListView;

public class SortDragSwipeRefreshLayout extends XListView {

    public SortDragSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadMoreListView createListView() {
        DragSortListView listView = new DragSortListView(getContext(), null);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public DragSortListView getListView() {
        // The cast throws ClassCastException if listView holds anything other than a
        // DragSortListView.
        return (DragSortListView)this.listView;
    }
}
