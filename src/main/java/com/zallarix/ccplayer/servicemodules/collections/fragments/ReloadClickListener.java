/*
 * Reload button for the failure view shown by ChoosePostRecommendCallback. It reaches the fragment
 * through that callback and calls loadPosts again.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ChoosePostRecommendCallback parent;

    ReloadClickListener(ChoosePostRecommendCallback choosePostRecommendCallback) {
        this.parent = choosePostRecommendCallback;
    }

    @Override
    public void onClick(View view) {
        parent.fragment.loadPosts();
    }
}
