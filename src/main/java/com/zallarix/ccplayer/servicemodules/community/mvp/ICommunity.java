/*
 * Defines the MVP contracts for a single community screen, grouping the model, a result callback,
 * the presenter and the view. The model loads a Community from the network and exposes its Game.
 * The presenter relays refresh requests and red-point visibility. The view, bound to a
 * BaseFragment, receives fragment lifecycle, intent and activity-result events, and drives a
 * tabbed pager of categories.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.models.Community;
import com.zallarix.ccplayer.servicemodules.community.models.Game;

import java.io.Serializable;

public interface ICommunity {

    /**
     * Data side: fetches a community and keeps the latest result, so getGame reflects the most
     * recently loaded Community.
     */
    interface ICommunityModel extends IBaseModel {

        void onDestroy();

        Game getGame();

        /**
         * CommunityModelImpl sends the second argument as the game id and the third as the request
         * type, so callers must pass values in that order whatever the names here say.
         */
        void getCommunity(Object tag, int type, int count, int followType);
    }

    /**
     * Callback for a community load; both outcomes carry a Community object instead of an error
     * value.
     */
    interface IGetCommunity {
        void onSuccess(Community community);
        void onFail(Community community);
    }

    interface  ICommunityPresenter extends IBasePresenter{
        void onDestroy();

        void updateGameIconRedPointViewVisibility(boolean visible);

        Game getGame();

        /**
         * isForceRefresh and hideRedPoint are carried through to the view's prepareRefresh, which
         * takes the same pair.
         */
        void refresh(BaseGame game, int gTypeId, int type, boolean isForceRefresh, boolean hideRedPoint);

        /**
         * Reports the index of the pager page currently shown.
         */
        int getCurrentItem();
    }

    /**
     * M is the screen's data type and P its presenter; M must be Serializable.
     */
    interface ICommunityView<M extends Serializable, P extends IBasePresenter> extends IBaseView<M, P> {

        void attach(BaseFragment fragment);

        void setGId(int id);

        void setGame(BaseGame game);

        Object getOkGoTag();

        void onCreate(Bundle savedInstanceState);

        void onViewStateRestored(Bundle savedInstanceState);

        void bindData();

        /**
         * Fills the screen for a game and a tab category; isResume separates a return to the
         * screen from a first load.
         */
        void initData(BaseGame game, TabViewPagerHelper.ICategory categoryModel, boolean isResume);

        void onDestroy();

        void findView(View view);

        void updateCurrentGame(BaseGame game);

        void updateGameIconRedPointViewVisibility(boolean visible);

        void setListener();

        /**
         * Prepares the view to reload for the given game, with optional forcing and red-point
         * hiding.
         */
        void prepareRefresh(BaseGame mCurrentGame, boolean isRefreshForce, boolean hideRedPoint);

        void hideRedPoint(TabViewPagerHelper.ICategory categoryModel);

        void updateCurrentIndex(int position);

        int getCurrentItem();

        void onNewIntent(Intent intent);

        void handleOnAttachFragment(Fragment fragment);

        void handleOnSaveInstanceState(Bundle outState);

        void handleOnActivityResult(int requestCode, int resultCode, Intent intent);

        Activity getActivity();

        /**
         * Returns the RedPoint state the view produces when it handles a red point.
         */
        RedPoint handleRedPoint();

        void scrollToTopAndRefresh(BaseGame baseGame);

        TabViewPagerHelper getTabPagerHelper();

        void requestViewPagerDisallowInterceptTouchEvent(boolean isIntercept);

        /**
         * Click handling receives the application context and the current Game rather than reading
         * them from the view.
         */
        void handleOnClickListener(View v, Context appContext, Game game);
    }
}
