/*
 * Handles the reply to the user lookup started by FollowAuthorsClickListener. On conversion it
 * copies each returned user's relation onto the matching collection authors and the owner. It then
 * stores the new relations in the local user cache, adding good-friend entries where needed. On
 * success it closes the processing dialog and opens the article reader at the tapped catalogue
 * entry; on failure it only closes the dialog.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.settings.UserCache;
import com.zallarix.ccplayer.servicemodules.community.activities.BrowseSubjectArticleActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsEvent;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.lzy.okcallback.LzyResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

class FollowAuthorsCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<CommonModelList<User>>> {
    final FollowAuthorsClickListener clickListener;

    FollowAuthorsCallback(FollowAuthorsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(LzyResponse<CommonModelList<User>> response, Call call, Response httpResponse, Exception e) {
        clickListener.fragment.hideProcessingDialog();
    }

    @Override
    public void convertSuccessAfter(LzyResponse<CommonModelList<User>> response, Call call, Response httpResponse, boolean isFromCache) {
        CommonModelList<User> users = response.getData();
        // Each inner pass updates the collection owner when it is met and stops at the first
        // returned user that matches the current author. The owner check comes first, so it wins
        // when both match.
        for (User user : clickListener.detailModel.getAuthors()) {
            for (User u : users.getData()) {
                if (clickListener.detailModel.getUser().getId() == u.getId()) {
                    clickListener.detailModel.getUser().setRelation(u.getRelation());
                    updateUserRelation(clickListener.detailModel.getUser());
                    // continue keeps scanning the returned users for the current author. Because
                    // the owner is matched again on every outer pass, its relation is written once
                    // per author.
                    continue;
                }

                if (user.getId() == u.getId()) {
                    user.setRelation(u.getRelation());
                    updateUserRelation(user);
                    break;
                }

            }
        }
    }

    /**
     * Writes one user's relation to the cache. An already cached user gets the relation on the
     * cached object and through RelationSync, while an unknown user is saved whole. A relation of
     * 500 also stores a good-friend entry with gid 500 and posts a contacts event for that uid.
     */
    private void updateUserRelation(User user) {
        User u = UserCache.getInstance().getUserByUid(user.getUid());
        if (u != null) {
            u.setRelation(user.getRelation());
            RelationSync.updateRelation(user.getUid(), user.getRelation());
        } else {
            UserCache.getInstance().saveUser(user);
        }
        if (user.getRelation() == 500) {
            GoodFriend gf = new GoodFriend(user);
            gf.setGid(500);
            UserCache.getInstance().saveGoodFriend(gf);
            EventBus.getDefault().post(ContactsEvent.create(user.getUid(), 0));
        }
    }

    @Override
    public void onSuccess(LzyResponse<CommonModelList<User>> data, Call call, Response httpResponse) {
        clickListener.fragment.hideProcessingDialog();
        BrowseSubjectArticleActivity.startToMe(clickListener.fragment.getContext(),
                clickListener.detailModel.getCatalogueList(),
                clickListener.categoryModel.getId(),
                clickListener.detailModel.getId());
    }
}
