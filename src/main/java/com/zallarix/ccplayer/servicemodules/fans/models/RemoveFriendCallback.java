/*
 * Handles the response to a remove-friend request. The returned relation is written onto the User
 * and passed to FansModel.updateRelation, which updates the caches and the unread count. onSuccess
 * posts a FollowChangeEvent and notifies the ActionCallback. On failure the callback gets the
 * error code and message.
 */
package com.zallarix.ccplayer.servicemodules.fans.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.AddFriendModel;
import com.lzy.okcallback.LzyResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

class RemoveFriendCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<AddFriendModel>> {

    /**
     * handleSuccess checks this for null before using it.
     */
    final FansDataSource.ActionCallback callback;
    final User user;
    final FansModel model;

    RemoveFriendCallback(FansModel model, FansDataSource.ActionCallback callback, User user) {
        this.model = model;
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void convertSuccessAfter(LzyResponse<AddFriendModel> object, Call call, Response response, boolean isFromCache) {
        this.handleRelationUpdated(object, call, response, isFromCache);
    }

    @Override
    public void onFailure(LzyResponse<AddFriendModel> object, Call call, Response response, Exception e) {
        this.handleError(object, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<AddFriendModel> object, Call call, Response response) {
        this.handleSuccess(object, call, response);
    }

    public void handleError(LzyResponse<AddFriendModel> lzyResponse, Call call, Response response, Exception e) {
        if (call != null) {
            callback.onFailure(ApiRequests.getErrorCode(lzyResponse), ApiRequests.getErrorMessage(lzyResponse));
        }

    }

    public void handleRelationUpdated(LzyResponse<AddFriendModel> lzyResponse, Call call, Response response, boolean isFromCache) {
        // Expects a response carrying data; unlike AddFriendCallback, all cache work is delegated
        // to the model.
        AddFriendModel addFriendModel = lzyResponse.getData();
        user.setRelation(addFriendModel.getRelation());
        model.updateRelation(user);
    }

    public void handleSuccess(LzyResponse<AddFriendModel> lzyResponse, Call call, Response response) {
        // Posted whether or not a callback was given, so subscribers such as FansPresenter still
        // update their rows.
        EventBus.getDefault().post(new FollowChangeEvent(user));
        if (callback != null) {
            callback.onSuccess(user);
        }
    }

}
