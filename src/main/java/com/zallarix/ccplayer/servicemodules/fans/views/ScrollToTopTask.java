package com.zallarix.ccplayer.servicemodules.fans.views;

/**
 * Scrolls the fans list back to its first row, once the list has been laid out.
 */
class ScrollToTopTask implements Runnable {
    final FansFragment fragment;

    ScrollToTopTask(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getListView() != null) {
            fragment.getListView().setSelection(0);
        }
    }
}
