package com.zallarix.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Feeds every touch to the list's gestureDetector; a touch counts as consumed only when the
 * detector reports it handled it.
 */
class HorizontalListTouchListener implements View.OnTouchListener {

    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return listView.gestureDetector.onTouchEvent(motionEvent);
    }
}
