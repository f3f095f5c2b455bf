/*
 * Hides the listener's progress bar; ProgressLoadingListener posts it through runOnUiThread when a
 * load fails.
 */
package com.zallarix.lib.localalbum;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final ProgressLoadingListener listener;

    HideProgressRunnable(ProgressLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progressBar.setVisibility(View.GONE);
    }
}
