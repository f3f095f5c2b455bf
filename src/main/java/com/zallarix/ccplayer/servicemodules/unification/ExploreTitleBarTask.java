/*
 * Runnable posted by ExploreFragment that shows its title bar and, when the link has a title bar
 * model, fills in the title and the add icon, hides the left image and routes right-image taps to
 * the fragment.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.unification.models.TitleBarModel;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

class ExploreTitleBarTask implements Runnable {
    final ExploreFragment fragment;

    ExploreTitleBarTask(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The bar is made visible even when no title bar model exists; it is only left
        // unconfigured in that case.
        fragment.mTitleBar.setVisibility(View.VISIBLE);
        final TitleBarModel titleBarModel = fragment.link.getTitleBarModel();
        if (titleBarModel != null) {

            fragment.mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            fragment.mTitleBar.setRightImage(R.drawable.top_icon_add);
            fragment.mTitleBar.setTitle(titleBarModel.getTitle());
            fragment.mTitleBar.hideLeftImage();
            fragment.mTitleBar.setRightImageView1OnClickListener(fragment);
        }
    }
}
