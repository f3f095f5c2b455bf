/*
 * A standalone RecommendFragment with its own title bar. The left text shows the tab type name
 * from AppConfigManager, and the right search icon opens post search.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.view.View;

import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.search.views.SearchActivity;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class RecommendFragmentOnly extends RecommendFragment {

    @Override
    protected void bindData() {
        super.bindData();
        // The bar is made visible and rebuilt after the parent's bindData, so these settings
        // override the parent's.
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_TEXT, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_search);
        mTitleBar.getLeftTv().setText(AppConfigManager.getInstance().getTabTypeOf(this));
    }

    @Override
    public void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        // Board id stays 0 in multi-game mode, otherwise it is the selected game's id.
        int boardId = 0;
        if (!AppConfig.isMultiGame()) {
            boardId = GlobalGame.getInstance().getCurrentSelectedGId();
        }
        SearchActivity.startToMe(getActivity(), boardId, "tiezi");
    }

    @Override
    public void requestData() {
        // Always loads with the fixed arguments 0 and "", whatever earlier loads used.
        getData(0, "");
    }
}
