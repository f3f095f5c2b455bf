package com.zallarix.ccplayer.servicemodules.comic.fragments;

/**
 * Scrolls the directory to the chapter being read, after the list has been redrawn.
 */
class SelectPositionRunnable implements Runnable {

    final ComicDirectoryFragment fragment;
    final int index;

    SelectPositionRunnable(ComicDirectoryFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        if (fragment.getListView() != null) {
            fragment.getListView().setSelection(index);
        }
    }
}
