/*
 * Handles the response to an add-friend request for one user. On a converted success it copies the
 * returned relation onto the User and updates the cached user, or stores a new one. For relation
 * 500 it also saves a GoodFriend entry and posts a ContactsEvent. onSuccess posts a
 * FollowChangeEvent, toasts the response description and notifies the ActionCallback. On failure
 * the callback gets the error code and message.
 */
package com.zallarix.ccplayer.servicemodules.fans.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsEvent;
import com.zallarix.ccplayer.servicemodules.session.models.AddFriendModel;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

class AddFriendCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<AddFriendModel>> {
    /**
     * May be null; both places that use it check for that first.
     */
    final FansDataSource.ActionCallback callback;
    final User user;
    final FansModel model;

    AddFriendCallback(FansModel model, FansDataSource.ActionCallback callback, User user) {
        this.model = model;
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void convertSuccessAfter(LzyResponse<AddFriendModel> tag, Call call, Response response, boolean isFromCache) {
        this.handleRelationSaved(tag, call, response, isFromCache);
    }

    @Override
    public void onFailure(LzyResponse<AddFriendModel> tag, Call call, Response response, Exception e) {
        this.handleError(tag, call, response, e);
    }

    @Override
    public void onSuccess(LzyResponse<AddFriendModel> tag, Call call, Response response) {
        this.handleSuccess(tag, call, response);
    }

    public void handleError(LzyResponse<AddFriendModel> lzyResponse, Call call, Response response, Exception e) {
        if (callback != null) {
            callback.onFailure(ApiRequests.getErrorCode(lzyResponse), ApiRequests.getErrorMessage(lzyResponse));
        }
        // The toast runs whether or not a callback was given, and the null check keeps it from
        // dereferencing a missing response.
        ToastUtil.show(lzyResponse == null ? "" : lzyResponse.getDesc());
    }

    public void handleRelationSaved(LzyResponse<AddFriendModel> lzyResponse, Call call, Response response, boolean isFromCache) {
        // Expects a response carrying data; the server's relation overwrites the one on the same
        // User instance the caller passed in.
        AddFriendModel addFriendModel = lzyResponse.getData();
        user.setRelation(addFriendModel.getRelation());

        User cacheUser = UserCache.getInstance().getUser(user.getUid());
        // If the user is already cached, only its relation changes and RelationSync gets the new
        // value; otherwise the whole User is saved, so either way the cache ends up with the
        // updated relation.
        if (cacheUser != null) {
            cacheUser.setRelation(user.getRelation());
            RelationSync.updateRelation(user.getUid(), user.getRelation());
        } else {
            UserCache.getInstance().saveUser(this.user);
        }

        // Only relation 500 also stores a GoodFriend with gid 500 and posts a ContactsEvent for
        // this uid; for any other relation the cache update above is the only side effect.
        if (addFriendModel.getRelation() == 500) {
            GoodFriend goodFriend = new GoodFriend(this.user);
            goodFriend.setGid(500);

            UserCache.getInstance().saveGoodFriend(goodFriend);
            EventBus.getDefault().post(ContactsEvent.create(user.getUid(), 0));
        }
    }

    public void handleSuccess(LzyResponse<AddFriendModel> lzyResponse, Call call, Response response) {
        // Posted whether or not a callback was given; FansPresenter subscribes to this event to
        // rebind or reorder its list.
        EventBus.getDefault().post(new FollowChangeEvent(user));
        ToastUtil.show(lzyResponse.getDesc());
        if (callback != null) {
            callback.onSuccess(user);
        }
    }

}
