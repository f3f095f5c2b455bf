package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * The "collection" tab of the PR flavour: the user's collected comics under a title bar.
 */
public class PrCollectionFragment extends PrMyCollectionListFragment {

    @Override
    protected void bindData() {
        super.bindData();
        if (mTitleBar != null) {
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
            mTitleBar.setLeftImageVisible(android.view.View.GONE);
            mTitleBar.setTitle(getString2(R.string.pr_collection));
        }
    }
}
