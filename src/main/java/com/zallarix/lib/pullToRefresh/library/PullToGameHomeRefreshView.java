package com.zallarix.lib.pullToRefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.community.customviews.GameHomeView;

/**
 * Pull to refresh around the circle home's GameHomeView.
 */
public class PullToGameHomeRefreshView extends PullToRefreshBase<GameHomeView> {

    public PullToGameHomeRefreshView(Context context) {
        super(context);
    }

    public PullToGameHomeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToGameHomeRefreshView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected GameHomeView createRefreshableView(Context context, AttributeSet attrs) {
        GameHomeView view = new GameHomeView(context, attrs);
        view.setId(R.id.ptr_game_home_view);
        return view;
    }

    /** The head is fully shown and the current page is at its top. */
    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().isHeadTop() && getRefreshableView().isChildTop();
    }
}
