/*
 * Chat room list screen on the shared session list, with a single right image used for search.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.search.views.BaseSearchActivity;
import com.zallarix.ccplayer.servicemodules.search.views.SearchTypeSessionActivity;
import com.zallarix.util.ResourceUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class GroupGameActivity extends NormalSessionListViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void bindData() {
        super.bindData();
        setupTitleBar();
    }

    /**
     * With RIGHT_ONE_IMAGE the search icon sits in the right button slot. Its clicks therefore
     * arrive in handleRightButtonClicked, not in the second image handler.
     */
    protected void setupTitleBar() {
        mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_search);
        setTitleBarTitle(ResourceUtil.getString(R.string.chat_room));
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        // Search type is 3 here, against 1 and 2 in the sibling list screens.
        BaseSearchActivity.launch(this, SearchTypeSessionActivity.class, 3, "");
    }

    @Override
    public String getAnalyticsTitle() {
        return getString(R.string.group_game_list_page);
    }

}
