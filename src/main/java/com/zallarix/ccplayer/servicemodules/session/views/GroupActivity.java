/*
 * Group chat list screen: the shared session list with a title bar holding add and search icons.
 * The right button opens contact selection for a new group, and the second image opens session
 * search with type 2.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.login.activities.LoginPanelActivity;
import com.zallarix.ccplayer.servicemodules.search.views.BaseSearchActivity;
import com.zallarix.ccplayer.servicemodules.search.views.SearchTypeSessionActivity;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class GroupActivity extends NormalSessionListViewActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findView() {
		super.findView();
		
	}
	
	/**
	 * Called from bindData after the base list is bound. SelectGroupActivity overrides it to
	 * remove the right icons.
	 */
	protected void setupTitleBar() {
		mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_TWO_PICS);
		mTitleBar.setRightImage(R.drawable.top_icon_add);
		mTitleBar.setRightImageView2Resource(R.drawable.top_icon_search);
		setTitleBarTitle(ResourceUtil.getString(R.string.group_chat));
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		setupTitleBar();
	}
	
	@Override
	protected void handleRightButtonClicked() {
		super.handleRightButtonClicked();
		// Contact selection opens only when showLoginIfVisitorTo returns false; otherwise that
		// call handles the visitor.
		if (!LoginPanelActivity.showLoginIfVisitorTo(this, SelectContactsActivity.class))
			SelectContactsActivity.startForGroup(this, -1, 0, 1);
    }

    @Override
    protected void handleRightImageView2Clicked() {
        super.handleRightImageView2Clicked();
        BaseSearchActivity.launch(this, SearchTypeSessionActivity.class, 2, "");
    }

	@Override
	public String getAnalyticsTitle() {
		return getString(R.string.group_list_page);
	}
}
