package com.zallarix.widget;

/**
 * Runnable that only calls requestLayout on the list, so a layout pass can be queued as a posted
 * task.
 */
class HorizontalListLayoutRunnable implements Runnable {

    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
