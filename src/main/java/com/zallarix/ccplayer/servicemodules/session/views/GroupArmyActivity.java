/*
 * Group list screen built on the shared session list, titled from R.string.army, with a create
 * icon and a search icon on the right. The create icon leads to GroupArmyCreateActivity once the
 * visitor check passes. The search icon opens session search with type 1.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.login.activities.LoginPanelActivity;
import com.zallarix.ccplayer.servicemodules.search.views.BaseSearchActivity;
import com.zallarix.ccplayer.servicemodules.search.views.SearchTypeSessionActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupArmyCreateActivity;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class GroupArmyActivity extends NormalSessionListViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setupTitleBar();
    }

    /**
     * Runs after super.bindData. Unlike the group chat screen, it also sets the left view type and
     * sets the title on the title bar directly.
     */
    protected void setupTitleBar() {
        mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_TWO_PICS);
        mTitleBar.setTitle(getString(R.string.army));
        mTitleBar.setRightImage(R.drawable.top_icon_cjbp);
        mTitleBar.setRightImageView2Resource(R.drawable.top_icon_search);
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        // The create screen opens only when showLoginIfVisitorTo returns false.
        if (!LoginPanelActivity.showLoginIfVisitorTo(this, GroupArmyCreateActivity.class))
            GroupArmyCreateActivity.launch(this, -1, 0);
    }

    @Override
    protected void handleRightImageView2Clicked() {
        super.handleRightImageView2Clicked();
        BaseSearchActivity.launch(this, SearchTypeSessionActivity.class, 1, "");
    }
	
	@Override
	public String getAnalyticsTitle() {
		return getString(R.string.group_army_list_page);
	}
}
