/*
 * Contract for loading a paged list of users and toggling follow state, with results reported
 * through ListCallback and ActionCallback.
 */
package com.zallarix.ccplayer.servicemodules.fans.models;

import android.content.Context;

import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.servicemodules.login.models.User;

public interface FansDataSource {

    void loadFans(Object tag, int requestType, int uid, int type, ListCallback callback);

    void follow(Context context, User user, ActionCallback callback);

    /**
     * FansPresenter.refreshIfEmpty uses this to decide whether to reload.
     */
    boolean isListEmpty();

    void promote(User user);

    interface ListCallback {
        /**
         * FansListResponseCallback sets emptyVisible to true when the response left a non-empty
         * order key.
         */
        void onLoadedWithMore(CommonModelList<User> data, boolean emptyVisible);

        /**
         * Used for cached data served on an initial load.
         */
        void onLoaded(CommonModelList<User> data);

        void onError(int errorCode, String errorMessage, Exception exception);
    }

    interface ActionCallback {
        void onSuccess(User user);
        void onFailure(int errorCode, String errorMessage);
    }
}
