/*
 * Adds a title bar and a send-post button to the community page. It makes both proxies in onCreate
 * before the parent's onCreate, then calls each one in findView, bindData and setListener, around
 * the parent's own steps. Title changes, arrow turns, the picker anchor and info-button taps are
 * passed to the title-bar proxy.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.IFollowGame;

/**
 * The community page with a title bar of its own (the circle page outside the home tabs): the
 * page of GameFragmentNewViewImpl plus CommunityTitleBarProxy, and its own send-post button.
 */
public class CommunityViewImpl extends GameFragmentNewViewImpl {

    protected CommunityTitleBarProxy mTitleBarProxy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each proxy is made only if none exists yet, so one set earlier is kept.
        if (mTitleBarProxy == null) {
            mTitleBarProxy = new CommunityTitleBarProxy();
        }
        if (mSendPostViewProxy == null) {
            SendPostViewProxy sendPostViewProxy = new SendPostViewProxy();
            sendPostViewProxy.attach(this, false);
            setSendPostProxy(sendPostViewProxy);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void findView(View view) {
        // The send-post proxy finds its views before the parent does; the title bar finds its
        // views after the parent.
        mSendPostViewProxy.findView(view);
        super.findView(view);
        initTitleBarProxy(view);
    }

    protected void initTitleBarProxy(View view) {
        mTitleBarProxy.findViews(view, mShowTitleBarLeftImage);
    }

    @Override
    public void bindData() {
        super.bindData();
        // Runs after the parent's bindData; the proxy fills the bar from the globally selected
        // game.
        mTitleBarProxy.bindData(mBaseFragment);
    }

    @Override
    public void setListener() {
        super.setListener();
        mSendPostViewProxy.setListener();
        // The fragment handles clicks on every title-bar button.
        mTitleBarProxy.setListener(mBaseFragment, mShowTitleBarLeftImage);
    }

    @Override
    public void updateTitle(BaseGame game) {
        mTitleBarProxy.update(game);
    }

    /**
     * The games picker opens under the title bar.
     */
    public void setArchView(IFollowGame.IFollowGameView<?, ?> followGameView) {
        if (followGameView != null) {
            // The picker is anchored to the title-bar view; a null picker is ignored.
            followGameView.setArchView(mTitleBarProxy.getTitleBar());
        }
    }

    public void updateGameTabBar(BaseGame game, boolean closePopupWindow) {
        mTitleBarProxy.updateTitleBar(game, closePopupWindow);
        // After the bar is updated, the page's current game changes to this game.
        updateCurrentGame(game);
    }

    public void changeArrowView(boolean isShow) {
        mTitleBarProxy.changeArrowView(isShow);
    }

    @Override
    public void handleOnClickListener(View v, Context context, Game game) {
        super.handleOnClickListener(v, context, game);
        // The parent handles the click first; the title bar then reacts only to its info button.
        mTitleBarProxy.handleOnClickListener(v, context, game);
    }
}
