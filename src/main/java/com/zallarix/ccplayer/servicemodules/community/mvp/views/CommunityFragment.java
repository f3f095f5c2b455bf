/*
 * Community tab built on GameFragmentNew. An instance initializer installs a CommunityViewImpl as
 * the inherited community view, and findView links it to the inherited follow-game view. The
 * fragment registers on the event bus in setListener and unregisters in onDestroy. A game tab
 * change updates the bar and reloads data for that game, and tapping the title or head image turns
 * the arrow and tells the presenter to open. Followed games are fetched only for logged-in users.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.servicemodules.community.IGetRootView;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.settings.AppConfig;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;

public class CommunityFragment extends GameFragmentNew implements IGetRootView {
    CommunityViewImpl mCommunityViewImpl;

   

    {
        mCommunityViewImpl = new CommunityViewImpl();
        mCommunityView = mCommunityViewImpl;
    }

    private View mRootView;

    @Override
    public void findView(View rootView) {
        super.findView(rootView);
        mRootView = rootView;
        // The link is made after super.findView, which is where the inherited follow-game view
        // finds its widgets.
        mCommunityViewImpl.setArchView(mFollowGameView);
    }

    @Override
    protected void setListener() {
        super.setListener();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_community;
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createFrameLayoutWrapperView();
    }

    @Override
    public void updateGameTabBar(BaseGame baseGame, boolean closePopupWindow) {
        mCommunityViewImpl.updateGameTabBar(baseGame, closePopupWindow);
        // The tab bar is updated first, then data for the newly chosen game is reloaded.
        refreshData(baseGame);
    }

    @Override
    public void changeArrowView(boolean isShow) {
        mCommunityViewImpl.changeArrowView(isShow);
    }

    @Override
    public void getData(int loadType) {
        // loadType is not used; a logged-in user gets a request for page 0, and a logged-out user
        // gets no request.
        if (AppConfig.isLoggedIn())
            mPresenter.getFollowGames(this, 0, true);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        clickTitleView(v);
    }


    protected void clickTitleView(View v) {

        // Both the title text and the head image open the chooser, turning the arrow to its shown
        // position first.
        if (v.getId() == R.id.title_tv || v.getId() == R.id.head_iv) {
            changeArrowView(true);
            mPresenter.onOpen();
        }

    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public String getAnalyticsTitle() {
        return "社区详情";
    }


}
