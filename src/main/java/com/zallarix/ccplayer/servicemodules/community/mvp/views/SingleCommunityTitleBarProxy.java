/*
 * Configures a HeadTitleBar for the single-community screen. findViews binds the bar, and it must
 * run before any other method, because each of them dereferences titleBarView. setListener defers
 * all styling and wiring through View.post. Whether the title and head image start visible depends
 * on AppConfig.hasLoginFeature, and with login enabled SingleCommunityViewImpl later toggles them
 * through setTitleAndHeadImage. Several proxy hooks, such as unread count, arrow and right-text
 * updates, are empty here.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.community.activities.CommunityInfoActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class SingleCommunityTitleBarProxy extends CommunityTitleBarProxy {

    @Override
    public void findViews(View view, boolean showTitleBarLeftImage) {
        // The showTitleBarLeftImage flag is not used here; only setListener acts on it.
        titleBarView = (HeadTitleBar) view.findViewById(R.id.titleBar);
    }

    @Override
    public void setListener(final View.OnClickListener onClickListener, final boolean showTitleBarLeftImage) {
        // Everything below runs later on the UI thread, so the bar is not yet styled or wired when
        // setListener returns.
        titleBarView.post(new Runnable() {
            @Override
            public void run() {
                titleBarView.setTitleBarViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
                titleBarView.setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
                titleBarView.setRightImage(R.drawable.top_icon_more);
                // Tints the "more" icon black as its base color and text_grey for the last state
                // argument, with the two middle state colors left null.
                StateDrawableUtil.setImageTintWithDisabledAndSelected(AppContext.getInstance(),
                        titleBarView.getRightImage(),
                        R.drawable.top_icon_more,
                        AppInfoUtil.getColor(R.color.black),
                        null,
                        null,
                        AppInfoUtil.getColor(R.color.text_grey));
                // Seeds title and head image from the globally selected game; a null game leaves
                // them as they are.
                updateTitleBar(GlobalGame.getInstance().getSelectedGame(), false);
                if (!showTitleBarLeftImage) {
                    titleBarView.hideLeftImage();
                }
                // Without the login feature the "more" button is hidden and title and head image
                // stay visible for good. With it they start hidden and are revealed by scrolling.
                if(!AppConfig.hasLoginFeature()){
                    titleBarView.hideRightImage();
                    setTitleAndHeadImage(View.VISIBLE);
                }else {
                    setTitleAndHeadImage(View.GONE);
                }
                // Both buttons share one listener; handleOnClickListener tells them apart by view
                // id.
                titleBarView.setLeftButtonClickListener(onClickListener);
                titleBarView.setRightImageView1OnClickListener(onClickListener);
            }
        });
    }

    @Override
    public void bindData(BaseFragment baseFragment) {
        // do nothing
    }

    /**
     * Applies one View visibility constant to the title text and the head image together.
     */
    public void setTitleAndHeadImage(int visibility) {
        titleBarView.getTitleTv().setVisibility(visibility);
        titleBarView.setHeadImageVisible(visibility);
    }

    @Override
    public void handleOnClickListener(View v, Context context, Game game) {
        // The left view finishes the host only when the context is an Activity. The right icon
        // opens CommunityInfoActivity, so game must be non-null on that path. Any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.id_titleBar_left_view:
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case R.id.id_titleBar_right_iv1:
                CommunityInfoActivity.startToMe(context, game.getGId(), game);
                break;
        }
    }

    @Override
    public int getRedPointViewVisibility() {
        // The red point is always hidden on this bar.
        return View.GONE;
    }

    @Override
    public void setUnreadPostBarMsgCount(int count) {
        // do nothing
    }

    @Override
    public void changeArrowView(boolean hasPost) {
        // do nothing
    }

    @Override
    public void updateTitleBar(BaseGame game, boolean isShowNextArrow) {
        // A null game changes nothing; otherwise the name and icon URL replace the current title
        // and head image.
        if (game != null) {
            titleBarView.setTitle(game.getGName());
            titleBarView.setGameHeadImg(game.getGIconPicUrl());
        }
    }

    @Override
    public View getTitleBar() {
        return titleBarView;
    }

    @Override
    public void hideBottomLine() {
        titleBarView.hideBottomLine();
    }

    @Override
    public void showBottomLine() {
        titleBarView.showBottomLine();
    }

    @Override
    public void setRightTvText(String content) {

    }

    @Override
    public void changeRightTvLoading(boolean showLoading) {

    }
}
