package com.zallarix.widget;

import android.database.DataSetObserver;

/**
 * Pushes adapter notifications into the HorizontalListView.
 */
class HorizontalListDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // onChanged marks dataChanged and keeps the current state, while onInvalidated calls reset
        // instead. Both clear hasNotifiedRunningLowOnData so the low-data notice can fire again,
        // unpress the touched child, and request a redraw and layout.
        listView.dataChanged = true;
        listView.hasNotifiedRunningLowOnData = false;
        listView.unpressTouchedChild();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.hasNotifiedRunningLowOnData = false;
        listView.unpressTouchedChild();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
