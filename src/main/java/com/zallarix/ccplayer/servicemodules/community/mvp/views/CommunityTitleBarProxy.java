package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.community.activities.CommunityInfoActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.widget.HeadTitleBar;
import com.cyrovel.youxin.R;

/**
 * Title bar of the circle home: the community's head and name (a tap opens the games picker,
 * its arrow turns with it), the unread post-bar messages as a red point, the follow button and
 * the info button.
 */
public class CommunityTitleBarProxy {

    protected HeadTitleBar titleBarView;
    private int mUnreadCount;

    public void findViews(View view, boolean showTitleBarLeftImage) {
        titleBarView = (HeadTitleBar) view.findViewById(R.id.titleBar);
        if (showTitleBarLeftImage) {
            titleBarView.initLeftImage();
        }
    }

    public void setListener(View.OnClickListener onClickListener, boolean showTitleBarLeftImage) {
        titleBarView.setOnHeadIvClickListener(onClickListener);
        titleBarView.setLeftButtonClickListener(onClickListener);
        titleBarView.setRightImageView1OnClickListener(onClickListener);
        titleBarView.setProgressTextViewClickListener(onClickListener);
    }

    public void bindData(BaseFragment baseFragment) {
        titleBarView.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
        updateTitleBar(GlobalGame.getInstance().getSelectedGame(), true);
    }

    /**
     * Shows game in the bar and its follow state on the follow button.
     */
    public void update(BaseGame game) {
        updateTitleBar(game, true);
        if (game != null) {
            setRightTvText(game.getFollowedDesc());
        }
        changeRightTvLoading(false);
    }

    /**
     * The info button opens the community's info page.
     */
    public void handleOnClickListener(View v, Context context, Game game) {
        if (v.getId() == R.id.id_titleBar_right_iv1 && game != null) {
            CommunityInfoActivity.startToMe(context, game.getGId(), game);
        }
    }

    public int getRedPointViewVisibility() {
        return mUnreadCount > 0 ? View.VISIBLE : View.GONE;
    }

    public void setUnreadPostBarMsgCount(int count) {
        mUnreadCount = count;
        titleBarView.setRightRedPointVisiable(getRedPointViewVisibility());
    }

    public void changeArrowView(boolean open) {
        titleBarView.changeArrow(open);
    }

    /**
     * A null game leaves the bar as it was.
     */
    public void updateTitleBar(BaseGame game, boolean isShowNextArrow) {
        if (game != null) {
            titleBarView.setTitle(game.getGName());
            titleBarView.setGameHeadImg(game.getGIconPicUrl());
        }
    }

    public View getTitleBar() {
        return titleBarView;
    }

    public void hideBottomLine() {
        titleBarView.hideBottomLine();
    }

    public void showBottomLine() {
        titleBarView.showBottomLine();
    }

    public void setRightTvText(String content) {
        StateTextView followTv = titleBarView.getProgressTextView();
        if (followTv != null) {
            followTv.setText(content);
        }
    }

    /**
     * The follow button shows its progress while a follow request runs.
     */
    public void changeRightTvLoading(boolean showLoading) {
        StateTextView followTv = titleBarView.getProgressTextView();
        if (followTv != null) {
            followTv.setState(showLoading ? 1 : 0);
        }
    }
}
